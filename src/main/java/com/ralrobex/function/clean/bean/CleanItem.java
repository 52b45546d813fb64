/*
 * Abstract base for cleanable entries, tagging each with a CleanChildType that isItem and
 * isSubItem test, while subclasses supply size and title.
 */
package com.ralrobex.function.clean.bean;

public abstract class CleanItem {
    private String name;
    private CleanChildType childType;

    public CleanItem(
            CleanChildType childType) {
        this.childType = childType;
    }

    public final CleanChildType getChildType() {
        return childType;
    }

    public abstract void setSize(long size);
    public abstract long getSize();
    public abstract String getTitle();

    public String getName() {
        return name;
    }

    /**
     * Calls equals on childType, so an item constructed with a null type throws
     * NullPointerException here.
     */
    public boolean isItem(){
        return childType.equals(CleanChildType.ITEM);
    }
    public boolean isSubItem(){
        return childType.equals(CleanChildType.SUB_ITEM);
    }
}
