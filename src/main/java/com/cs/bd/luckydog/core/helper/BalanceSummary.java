/*
 * Holds the balance values a view shows, set and read field by field with no checks of its own.
 */
package com.cs.bd.luckydog.core.helper;

/**
 * The user's balance as shown: tokens, cash in a currency, and the progress (0 to 1) of the animation
 * that shows a change.
 */
public class BalanceSummary {

    private long token;
    private double cash;
    private String currency;
    /**
     * The animation's fraction, from 0 at its start to 1 at its end.
     */
    private double progress;

    public void setToken(long token) {
        this.token = token;
    }

    /**
     * Cash and currency are set in one call, so an amount never stays paired with another
     * currency's symbol.
     */
    public void setCash(double cash, String currency) {
        this.cash = cash;
        this.currency = currency;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public long getToken() {
        return token;
    }

    public double getCash() {
        return cash;
    }

    public String getCurrency() {
        return currency;
    }

    public double getProgress() {
        return progress;
    }
}
