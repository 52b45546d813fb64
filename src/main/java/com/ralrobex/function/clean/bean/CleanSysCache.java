/*
 * A system cache entry whose title also serves as its only path. Size is stored directly, and
 * getName always reports the fixed "SystemCache".
 */
package com.ralrobex.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanSysCache extends CleanCacheBase {

    private String title;
    private long size;
    private ArrayList<String> pathSet = new ArrayList<String>();

    @Override
    public String getCacheTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 标题即缓存路径，路径集合只含这一项
    @Override
    public List<String> getPathSet() {
        // Rebuilds the same list object on every call, so a reference returned earlier changes
        // too. toString shows whatever the last call left there, which is empty before the first
        // call.
        pathSet.clear();
        pathSet.add(title);
        return pathSet;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "CleanSysCacheBean [mTitle=" + title
                + ", mSize=" + size + ", mPathSet=" + pathSet + "]";
    }

    @Override
    public String getName() {
        return "SystemCache";
    }

}
