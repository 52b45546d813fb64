/*
 * Marks its rows as SUB_ITEM and records whether they hold an app's cache or a system cache.
 * Subclasses supply the path, the warning flag and where the check is kept.
 */
package com.ralrobex.function.clean.bean;

/**
 * A cache entry that can be checked for cleaning and is deleted by its path.
 */
public abstract class CleanSubItem extends CleanItem {
    private final CleanSubItemType subItemType;

    public CleanSubItem(CleanSubItemType subItemType) {
        super(CleanChildType.SUB_ITEM);
        this.subItemType = subItemType;
    }

    public CleanSubItemType getSubItemType() {
        return subItemType;
    }

    public abstract String getPath();

    public abstract boolean isLowWarn();

    public abstract boolean isChecked();

    public abstract void setChecked(boolean checked);
}
