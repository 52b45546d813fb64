/*
 * Adapts a CleanSysCacheInfo into a SYS sub-item. Title, size, path and name are all read from the
 * wrapped info on each call, and only the checked flag is stored here. toSysItems converts a whole
 * list into such items.
 */
package com.ralrobex.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanSubSysCache extends CleanSubItem {

    private boolean checked;
    private CleanSysCacheInfo sysCache;


    public CleanSubSysCache(CleanSysCacheInfo sysCache) {
        super(CleanSubItemType.SYS);
        this.sysCache = sysCache;
    }

    @Override
    public String getTitle() {
        return sysCache.getLabel();
    }

    @Override
    public long getSize() {
        return sysCache.getCacheSize();
    }

    /**
     * Intentionally empty: size always comes from the wrapped info, so values passed here are
     * discarded.
     */
    @Override
    public void setSize(long size) {}

    @Override
    public String getPath() {
        return sysCache.getPath();
    }

    public String getCachePath() {
        return sysCache.getPath();
    }

    /**
     * System cache entries always count as low warning, whatever their contents.
     */
    @Override
    public boolean isLowWarn() {
        return true;
    }

    @Override
    public String getName() {
        return sysCache.getPath();
    }

    /**
     * Each item wraps info.copy() rather than the source object and starts checked. An empty
     * source gives an empty list, and a null source throws NullPointerException.
     */
    public static ArrayList<CleanSubItem> toSysItems(List<CleanSysCacheInfo> src) {
        ArrayList<CleanSubItem> list = new ArrayList<CleanSubItem>();

        for (CleanSysCacheInfo info : src) {
            CleanSubSysCache subSysCache = new CleanSubSysCache(info.copy());
            subSysCache.setChecked(true);
            list.add(subSysCache);
        }
        return list;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
