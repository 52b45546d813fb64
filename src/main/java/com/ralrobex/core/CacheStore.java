/*
 * One process-wide map keyed by string, locked on the class by both methods; get returns null for
 * an unknown key, and put under an existing key replaces the value.
 */
package com.ralrobex.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next within the process (e.g. the running apps to boost).
 */
public final class CacheStore {

    private static final Map<String, Object> sValues = new HashMap<>();

    private CacheStore() {
    }

    public static synchronized Object get(String key) {
        return sValues.get(key);
    }

    public static synchronized void put(String key, Object value) {
        sValues.put(key, value);
    }
}
