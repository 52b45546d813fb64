/*
 * Saves two reward records, one signed with the filter's key and one with a different key. It
 * checks that filterVerified hands only the first to the callback and returns the count of records
 * that failed.
 */
package com.cs.bd.luckydog.core.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import core.xmate.db.DbManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignedRecordFilterTest {

    @Test
    public void passesRecordsSignedWithTheKeyAndCountsTheOthers() throws Exception {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication(), "filter.db");
        SignedRecord.Signer signer = new SignedRecord.Signer("test key".getBytes());
        // The arguments are value type, delta, source and time, as in the loader test.
        db.save(new RewardRecord(5, "100", 1, 1000L).setSigner(signer).sign());
        db.save(new RewardRecord(5, "900", 1, 2000L)
                .setSigner(new SignedRecord.Signer("another key".getBytes())).sign());

        List<SignedRecord> passed = new ArrayList<>();
        int failed = SignedRecordFilter.filterVerified(signer,
                db.selector(RewardRecord.class).queryIterator(), passed::add);

        assertEquals(1, failed);
        assertEquals(1, passed.size());
        // The record that passed is the one with delta 100, not the one signed with the other key.
        assertEquals(new BigDecimal("100"), ((RewardRecord) passed.get(0)).getValDeltaDecimal());
    }
}
