/*
 * Fills a database with four records signed with the app's key, then changes one of them without
 * signing it again. It checks what EarnSummaryLoader totals by value type, by source and for
 * today.
 */
package com.cs.bd.luckydog.core.db.earn;

import android.content.Context;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.db.RewardRecord;
import com.cs.bd.luckydog.core.db.SignedRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import core.xmate.db.DbManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EarnSummaryLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SignedRecord.Signer signer = new SignedRecord.Signer(context.getString(R.string.luckydog_record_key).getBytes());
    private final long now = System.currentTimeMillis();
    private DbManager db;

    @Before
    public void saveRecords() throws Exception {
        db = new DbManager(context, "earn.db");
        // The arguments are value type, delta, source and time.
        save(4, "0.50", 1, now);
        save(5, "1000", 2, now);
        // Two days back, so it counts in the overall totals but not in today's.
        save(5, "500", 2, now - 2 * 24 * 60 * 60 * 1000L);
        save(5, "7777", 3, now);
        // Changed outside the app: its signature no longer matches.
        context.openOrCreateDatabase("earn.db", Context.MODE_PRIVATE, null)
                .execSQL("UPDATE RewardRecord SET valDelta = ? WHERE valFrom = ?", new Object[] {"77777", 3});
    }

    @Test
    public void totalsRecordsSignedWithTheAppsKeyWithTodaysApartAndCountsTheChangedOne() throws Exception {
        EarnSummary summary = (EarnSummary) new EarnSummaryLoader(context).load(db);

        // Three records verify and the changed record from source 3 does not, so its delta appears
        // in no total.
        assertEquals(3, summary.recordCount);
        assertEquals(1, summary.invalidCount);
        assertEquals(new BigDecimal("0.50"), summary.total.get(4));
        // 1000 from today plus the 500 from two days ago.
        assertEquals(new BigDecimal("1500"), summary.total.get(5));
        // Source 2 has two records, one today and one two days ago.
        assertEquals(Integer.valueOf(2), summary.fromCount.get(2));
        assertEquals(new BigDecimal("1000"), summary.today.get(5));
        // Keyed by source, then by value type: source 2 has one type-5 record today.
        assertEquals(Integer.valueOf(1), summary.todayFromCount.get(2).get(5));
    }

    private void save(int valType, String delta, int from, long time) throws Exception {
        db.save(new RewardRecord(valType, delta, from, time).setSigner(signer).sign());
    }
}
