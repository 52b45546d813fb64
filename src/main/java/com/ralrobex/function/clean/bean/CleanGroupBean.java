/*
 * Holds one junk kind's items in a mutable list that callers change in place. The group's size and
 * checked state are worked out from the items on every call.
 */
package com.ralrobex.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of junk found by the scan and the items of it.
 */
public class CleanGroupBean {
    private final CleanGroupType type;
    private final List<CleanItem> children = new ArrayList<CleanItem>();

    public CleanGroupBean(CleanGroupType type) {
        this.type = type;
    }

    public CleanGroupType getType() {
        return type;
    }

    public List<CleanItem> getChildren() {
        return children;
    }

    /**
     * Summed afresh on every call: items of 100 and 250 bytes give 350, and an empty group gives
     * 0.
     */
    public long getSize() {
        long size = 0;
        for (CleanItem item : children) {
            size += item.getSize();
        }
        return size;
    }

    /** True when every item of the group is checked (and it has any). */
    public boolean isAllChecked() {
        for (CleanItem item : children) {
            if (!isChecked(item)) {
                return false;
            }
        }
        // An empty group is not all checked, so its box shows unchecked.
        return !children.isEmpty();
    }

    public void setAllChecked(boolean checked) {
        for (CleanItem item : children) {
            setChecked(item, checked);
        }
    }

    /**
     * Every item must be a CleanSubItem or a CleanCacheBase; any other CleanItem fails the cast.
     */
    public static boolean isChecked(CleanItem item) {
        return item instanceof CleanSubItem ? ((CleanSubItem) item).isChecked() : ((CleanCacheBase) item).isChecked();
    }

    public static void setChecked(CleanItem item, boolean checked) {
        if (item instanceof CleanSubItem) {
            ((CleanSubItem) item).setChecked(checked);
        } else {
            ((CleanCacheBase) item).setChecked(checked);
        }
    }
}
