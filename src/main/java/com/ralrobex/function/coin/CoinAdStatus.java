/*
 * Process-wide static state in two parts. The session fields live only in memory and are cleared
 * by reset. The persisted values sit in the app preferences: today's home red-packet show count
 * paired with the day it belongs to, the last show time, the first-clean flag and the coin total.
 * The daily count needs no reset job, because a stored day that differs from today makes the count
 * read as 0. The per-install first-clean flag and the per-page rewardEnabled flag are both closed
 * by markRewardRequested.
 */
package com.ralrobex.function.coin;

import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * State of the coin (red-packet) reward flow: the session flags the done pages read and write, the
 * home red packet's shows per day and the coins earned.
 */
public class CoinAdStatus {
    /** Home red packets per day. */
    public static final int DAILY_HONGBAO_LIMIT = 5;
    private static final String KEY_SHOW_COUNT = "key_coin_show_count";
    private static final String KEY_SHOW_DAY = "key_coin_show_day";
    private static final String KEY_SHOW_TIME = "key_coin_show_time";
    private static final String KEY_FIRST_CLEAN_REWARDED = "key_coin_first_clean_rewarded";
    private static final String KEY_COINS = "key_coin_total";

    /**
     * These session fields are lost when the process dies and come back at Java defaults, so
     * rewardEnabled starts false until reset or prepareCleanReward opens it.
     */
    private static int recommendState;
    private static int showScene;
    private static int state;
    private static int comeFrom;
    private static int enterFrom;
    private static int intoWay;
    private static int outWay;
    private static int pagesShown;
    private static boolean rewardEnabled;
    private static boolean rewardClicked;
    private static boolean pending;

    private static AppPreferences prefs() {
        return AppComponents.getInstance().getPreferences();
    }

    /** Starts a new session: its flags cleared, its reward open. */
    public static void reset() {
        // Only the in-memory fields change here. Coins, the daily count and the first-clean flag
        // in preferences are untouched.
        recommendState = 0;
        showScene = 0;
        state = 0;
        comeFrom = 0;
        enterFrom = 0;
        intoWay = 0;
        outWay = 0;
        pagesShown = 0;
        rewardEnabled = true;
        rewardClicked = false;
        pending = false;
    }

    public static int getRecommendState() {
        return recommendState;
    }

    public static void setRecommendState(int value) {
        recommendState = value;
    }

    public static void setShowScene(int scene) {
        showScene = scene;
    }

    public static void setState(int value) {
        state = value;
    }

    public static void setComeFrom(int from) {
        comeFrom = from;
    }

    public static void recordEnter(int from) {
        enterFrom = from;
    }

    public static void setIntoWay(int way) {
        intoWay = way;
    }

    public static void setOutWay(int way) {
        outWay = way;
    }

    public static void recordPageShown() {
        pagesShown++;
    }

    /** A clean's done page may reward again. */
    public static void prepareCleanReward() {
        rewardEnabled = true;
    }

    public static boolean isRewardEnabled() {
        return rewardEnabled;
    }

    /** The first clean rewards once per install. */
    public static boolean isFirstCleanRewardEnabled() {
        // The flag is absent on a new install, so the default false makes the first clean
        // rewardable.
        return !prefs().getBoolean(KEY_FIRST_CLEAN_REWARDED, false);
    }

    /** A reward was asked for: this done page's and the first clean's reward are used up. */
    public static void markRewardRequested() {
        // Both flags close together, so any requested reward also uses up the first-clean reward
        // for good.
        rewardEnabled = false;
        prefs().putBoolean(KEY_FIRST_CLEAN_REWARDED, true);
    }

    public static boolean isRewardClicked() {
        return rewardClicked;
    }

    public static void setRewardClicked(boolean clicked) {
        rewardClicked = clicked;
    }

    /** Whether the coin flow is under way, so leaving a page goes back to it instead of home. */
    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean value) {
        pending = value;
    }

    private static String today() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // The day follows the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static int showCountToday() {
        // The stored count counts only when its stored day is today. A count from an earlier day
        // reads as 0.
        return today().equals(prefs().getString(KEY_SHOW_DAY, "")) ? prefs().getInt(KEY_SHOW_COUNT, 0) : 0;
    }

    public static void updateShowCount() {
        // Example: stored day yesterday with count 5 reads as 0, so today's day and a count of 1
        // are written.
        int count = showCountToday() + 1;
        prefs().putString(KEY_SHOW_DAY, today());
        prefs().putInt(KEY_SHOW_COUNT, count);
    }

    public static void updateShowTime() {
        // Wall-clock milliseconds, so changing the device clock shifts this value.
        prefs().putLong(KEY_SHOW_TIME, System.currentTimeMillis());
    }

    /** Home red packets left today. */
    public static int getRemainingCount() {
        // Example: 2 shows today leave 3. The max keeps a count above the limit from giving a
        // negative number.
        return Math.max(0, DAILY_HONGBAO_LIMIT - showCountToday());
    }

    public static boolean canShowHongbao() {
        return getRemainingCount() > 0;
    }

    public static int getCoins() {
        return prefs().getInt(KEY_COINS, 0);
    }

    static void addCoins(int coins) {
        // Package-private, so code outside this package cannot add coins. The new total is read,
        // added to and written back.
        prefs().putInt(KEY_COINS, getCoins() + coins);
    }
}
