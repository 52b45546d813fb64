/*
 * A plain junk item whose title doubles as its cache title and whose size can be changed after it
 * is built. Its path list starts empty and is handed out as the live list, so callers fill it in
 * place.
 */
package com.ralrobex.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk item found on the storage (a residue or ad folder, an APK, a temporary file) or a
 * running app whose memory is freed (name = its package, no paths).
 */
public class CleanFileItem extends CleanCacheBase {
    private final String title;
    private final String name;
    /**
     * getPathSet returns this list itself, not a copy.
     */
    private final ArrayList<String> pathSet = new ArrayList<String>();
    private long size;

    public CleanFileItem(String title, String name, long size) {
        this.title = title;
        this.name = name;
        this.size = size;
    }

    @Override
    public String getCacheTitle() {
        return title;
    }

    @Override
    public List<String> getPathSet() {
        return pathSet;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }
}
