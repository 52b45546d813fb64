/*
 * Marks its items as ITEM rows and keeps their check flag. Subclasses supply the cache title and
 * the list of paths the item stands for.
 */
package com.ralrobex.function.clean.bean;

import java.util.List;

/**
 * A junk item made of one or more paths, checked for cleaning unless the user unchecks it.
 */
public abstract class CleanCacheBase extends CleanItem {
    private boolean checked = true;

    public CleanCacheBase() {
        super(CleanChildType.ITEM);
    }

    public abstract String getCacheTitle();

    public abstract List<String> getPathSet();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
