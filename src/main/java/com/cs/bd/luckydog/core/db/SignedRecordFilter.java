/*
 * Streams signed records from a database cursor and checks each one against a signer. Records that
 * pass go to a callback, and records that fail are counted.
 */
package com.cs.bd.luckydog.core.db;

import core.xmate.db.DbException;
import core.xmate.db.sqlite.CursorIterator;

import flow.frame.util.IoUtil;
import flow.frame.util.func.Callback;
import flow.frame.util.func.Callbacks;

public class SignedRecordFilter {
    /**
     * Returns how many rows failed verify(). The iterator is closed in every case. A
     * RuntimeException that wraps a DbException is unwrapped, so callers see the checked
     * DbException instead.
     */
    public static int filterVerified(SignedRecord.Signer signer, CursorIterator iterator,
                                     Callback<SignedRecord> consumer) throws DbException {
        int count = 0;
        try {
            SignedRecord record;
            while ((record = (SignedRecord) iterator.moveToNext()) != null) {
                if (record.setSigner(signer).verify()) {
                    Callbacks.call(consumer, record.clone());
                } else {
                    count++;
                }
            }
        } catch (RuntimeException e) {
            if (e.getCause() instanceof DbException) {
                throw (DbException) e.getCause();
            } else {
                throw e;
            }
        } finally {
            IoUtil.close(iterator);
        }
        return count;
    }
}
