/*
 * Every query is passed through to the wrapped adapter, so counts, ids, items and views are
 * exactly its own, and the list only talks to this wrapper. The one behaviour of its own is the
 * observer set up in the constructor, which turns the wrapped adapter's change notice into a
 * change notice of this adapter.
 */
package com.ralrobex.common.ui.floatlistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * Wraps a list's own expandable adapter for FloatingGroupExpandableListView; a change of the
 * wrapped adapter's data redraws the list.
 */
public class FloatingGroupAdapter extends BaseExpandableListAdapter {
    private final ExpandableListAdapter adapter;

    public FloatingGroupAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
        // Registered once for the wrapper's lifetime; it relays onChanged, so the list re-reads
        // counts and views whenever the wrapped data changes.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are whatever the wrapped adapter reports, since the ids themselves come from
        // it.
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is handed on unchanged, so recycling of row views is decided by the wrapped
        // adapter.
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }
}
