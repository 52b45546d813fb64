/*
 * Reads the junk clean's ignore list from one private preferences file, one string set per kind of
 * path, and keeps the last clean's freed size in memory. Callers get the shared helper through
 * getInstance, then read the ignored paths by kind or all together.
 */
package com.ralrobex.function.clean;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The junk clean's kept data: the ignore list (paths the scan leaves out, by kind: app caches,
 * extra caches such as system caches, residue and ad folders), kept in its own preferences file,
 * and the size the last clean freed.
 */
public class CleanDataHelper {
    public static final String PREFS_NAME = "clean_ignore_list";
    public static final String KEY_CACHE = "ignore_cache";
    public static final String KEY_CACHE_EXTRA = "ignore_cache_extra";
    public static final String KEY_RESIDUE = "ignore_residue";
    public static final String KEY_AD = "ignore_ad";

    private static CleanDataHelper sInstance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * Kept only in memory, so it starts at zero in each new helper; volatile so a size set on one
     * thread is seen by readers on another.
     */
    private volatile long cleanSize;

    private CleanDataHelper(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One helper per application (a new application instance gets its own). */
    public static synchronized CleanDataHelper getInstance(Context context) {
        // A different application context builds a new helper with its own prefs, and that
        // helper's cleanSize starts again at zero.
        if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
            sInstance = new CleanDataHelper(context);
        }
        return sInstance;
    }

    /** Each getter returns a new list of the ignored paths, which the caller may change. */
    public List<String> getCacheItems() {
        return read(KEY_CACHE);
    }

    public List<String> getCacheExtraItems() {
        return read(KEY_CACHE_EXTRA);
    }

    public List<String> getResidueItems() {
        return read(KEY_RESIDUE);
    }

    public List<String> getAdItems() {
        return read(KEY_AD);
    }

    /** Every ignored path, of all kinds. */
    public Set<String> getIgnoredPaths() {
        Set<String> paths = new HashSet<String>();
        for (String key : new String[]{KEY_CACHE, KEY_CACHE_EXTRA, KEY_RESIDUE, KEY_AD}) {
            // A path stored under more than one key appears once, because the set drops
            // duplicates.
            paths.addAll(read(key));
        }
        return paths;
    }

    private List<String> read(String key) {
        // Copies the stored set into a new list, so callers can change it without touching the set
        // the preferences return; a missing key gives an empty list.
        return new ArrayList<String>(prefs.getStringSet(key, new HashSet<String>()));
    }

    public long getCleanSize() {
        return cleanSize;
    }

    public void setCleanSize(long cleanSize) {
        this.cleanSize = cleanSize;
    }
}
