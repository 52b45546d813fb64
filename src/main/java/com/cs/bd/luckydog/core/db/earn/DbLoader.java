package com.cs.bd.luckydog.core.db.earn;

import android.content.Context;

import com.cs.bd.luckydog.core.db.SignedRecord;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

/**
 * Reads something out of the lucky-dog database as of time (now, when made). Records verify only
 * against signer, which the holder of the signing key sets; none is set here.
 */
public abstract class DbLoader {

    protected final Context context;
    protected long time = System.currentTimeMillis();
    protected SignedRecord.Signer signer;

    public DbLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract Object load(DbManager dbManager) throws DbException;
}
