/*
 * Carries one system cache's label, size and path as plain fields. copy builds a new info with the
 * same values, and the no-argument constructor leaves all three at null or zero.
 */
package com.ralrobex.function.clean.bean;

/**
 * One app's system (internal) cache: the app's label, the cache size and folder. An empty info
 * (no path) stands for all system caches.
 */
public class CleanSysCacheInfo implements Cloneable {
    private String label;
    private long cacheSize;
    private String path;

    public CleanSysCacheInfo() {
    }

    public CleanSysCacheInfo(String label, long cacheSize, String path) {
        this.label = label;
        this.cacheSize = cacheSize;
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public String getPath() {
        return path;
    }

    public CleanSysCacheInfo copy() {
        return new CleanSysCacheInfo(label, cacheSize, path);
    }
}
