/*
 * Holds one junk type and an untyped list of entries, and exposes the list's size and its entry at
 * a position.
 */
package com.ralrobex.function.clean.group;

import com.ralrobex.function.clean.bean.CleanGroupType;

import java.util.List;

/**
 * A group of the ignore list: the kind of junk and the ignored paths of it.
 */
public class CleanGroup {
    /**
     * The caller's list is kept by reference, so its later changes show through getItemCount and
     * getItem.
     */
    private final List items;
    private final CleanGroupType type;

    public CleanGroup(List items, CleanGroupType type) {
        this.items = items;
        this.type = type;
    }

    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public CleanGroupType getType() {
        return type;
    }
}
