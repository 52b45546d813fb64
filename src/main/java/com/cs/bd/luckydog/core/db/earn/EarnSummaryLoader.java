/*
 * Builds an earnings summary by reading every RewardRecord row through SignedRecordFilter. Only
 * rows that pass verification go into the running totals and per-source counts. Rows that also
 * fall inside the day of the inherited time field are added to separate today figures.
 */
package com.cs.bd.luckydog.core.db.earn;

import android.content.Context;

import com.cs.bd.luckydog.core.db.RewardRecord;
import com.cs.bd.luckydog.core.db.SignedRecord;
import com.cs.bd.luckydog.core.db.SignedRecordFilter;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.CursorIterator;

import flow.frame.util.TimeUtil;
import flow.frame.util.func.Callback;

public class EarnSummaryLoader extends DbLoader {

  @Override public Object load(DbManager dbManager) throws DbException {
    return buildSummary(dbManager);
  }

  public EarnSummaryLoader(Context context) {
    super(context);
  }

  /**
   * The today window is half-open: with start at 0, end is 86,400,000 ms, so a record stamped
   * exactly 86,400,000 counts only in the totals. If dayStart returns -1, both bounds are -1 and
   * nothing counts as today. invalidCount ends up as the number of rows that failed verification.
   */
  public EarnSummary buildSummary(DbManager dbManager) throws DbException {
    final EarnSummary summary = new EarnSummary();
    final long start = TimeUtil.dayStart(time);
    final long end = ((start != -1) ? (start + 24 * 60 * 60 * 1000) : -1);
    summary.time = time;
    final CursorIterator iterator = dbManager.selector(RewardRecord.class).queryIterator();
    summary.invalidCount = SignedRecordFilter.filterVerified(signer, iterator, new Callback<SignedRecord>() {
      @Override public void call(SignedRecord signedRecord) {
        RewardRecord record = (RewardRecord) signedRecord;
        summary.addTotal(record.getValType(), record.getValDeltaDecimal());
        summary.recordCount++;
        summary.addFromCount(record.getValFrom(), 1);
        if (start != -1 && end != -1 && record.getTimestamp() >= start
            && record.getTimestamp() < end) {
          summary.addToday(record.getValType(), record.getValDeltaDecimal());
          summary.addTodayFromCount(record.getValFrom(), record.getValType(), 1);
        }
      }
    });

    return summary;
  }
}
