/*
 * Stores one reward as a signed row: SignedRecord signs and verifies the text that content()
 * builds from the four fields. The delta stays as text and becomes a BigDecimal only when it is
 * read.
 */
package com.cs.bd.luckydog.core.db;

import java.math.BigDecimal;

/**
 * One reward, as a row of the database: a change (decimal text) of a value type (4 cash, 5 tokens),
 * where it came from, and when (ms).
 */
public class RewardRecord extends SignedRecord {

    private int valType;
    private String valDelta;
    private int valFrom;
    private long timestamp;

    /**
     * Has package access only, so just code in this package can make an empty record and fill it
     * in.
     */
    RewardRecord() {
    }

    public RewardRecord(int valType, String valDelta, int valFrom, long timestamp) {
        this.valType = valType;
        this.valDelta = valDelta;
        this.valFrom = valFrom;
        this.timestamp = timestamp;
    }

    @Override
    protected String content() {
        // The field order and the '|' separator are part of every signature. For example, (4,
        // "1.50", 2, 1000) signs "4|1.50|2|1000". Reordering the fields or reformatting the delta
        // makes stored records fail verify().
        return valType + "|" + valDelta + "|" + valFrom + "|" + timestamp;
    }

    public int getValType() {
        return valType;
    }

    public BigDecimal getValDeltaDecimal() {
        // A delta that is not decimal text makes this throw NumberFormatException.
        return new BigDecimal(valDelta);
    }

    public int getValFrom() {
        return valFrom;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
