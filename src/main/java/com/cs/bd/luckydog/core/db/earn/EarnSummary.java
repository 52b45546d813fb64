/*
 * Accumulates per-key sums from verified reward records into plain public maps, which callers read
 * directly. Each add method creates the entry on first use and adds to it afterwards. The today
 * maps mirror the overall ones for the day that holds time.
 */
package com.cs.bd.luckydog.core.db.earn;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Totals of the verified reward records: per value type, record counts per source, and the same for
 * the day holding time; invalidCount counts the records that failed verification.
 */
public class EarnSummary {

    /**
     * This is the instant the summary was computed for. The today maps refer to the day containing
     * it.
     */
    public long time;
    public int recordCount;
    public int invalidCount;
    public final Map<Integer, BigDecimal> total = new HashMap<>();
    public final Map<Integer, Integer> fromCount = new HashMap<>();
    /**
     * Keyed by value type, summing only the deltas from that day.
     */
    public final Map<Integer, BigDecimal> today = new HashMap<>();
    /** Today's record counts per source, then per value type. */
    public final Map<Integer, Map<Integer, Integer>> todayFromCount = new HashMap<>();

    public void addTotal(int valType, BigDecimal delta) {
        add(total, valType, delta);
    }

    public void addFromCount(int valFrom, int count) {
        count(fromCount, valFrom, count);
    }

    public void addToday(int valType, BigDecimal delta) {
        add(today, valType, delta);
    }

    /**
     * The inner map for a source is created the first time that source appears, so a source with
     * no records today has no entry.
     */
    public void addTodayFromCount(int valFrom, int valType, int count) {
        Map<Integer, Integer> counts = todayFromCount.get(valFrom);
        if (counts == null) {
            counts = new HashMap<>();
            todayFromCount.put(valFrom, counts);
        }
        count(counts, valType, count);
    }

    private static void add(Map<Integer, BigDecimal> map, int key, BigDecimal delta) {
        BigDecimal sum = map.get(key);
        // The first delta for a key is stored as is, and later ones are added to it. For example,
        // addTotal(4, 1.50) then addTotal(4, 0.25) leaves 1.75 under key 4.
        map.put(key, sum == null ? delta : sum.add(delta));
    }

    private static void count(Map<Integer, Integer> map, int key, int count) {
        Integer sum = map.get(key);
        // Counts work the same way: addFromCount(2, 1) twice leaves 2 under key 2.
        map.put(key, sum == null ? count : sum + count);
    }
}
