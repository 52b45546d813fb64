/*
 * Lists every junk type in enum declaration order, with one plain text row per type showing that
 * type's title resource.
 */
package com.ralrobex.function.clean.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrobex.function.clean.bean.CleanGroupType;

/**
 * The clean screen's cover list: the kinds of junk the scan looks for.
 */
public class CleanAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return CleanGroupType.values().length;
    }

    @Override
    public Object getItem(int position) {
        return CleanGroupType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The enum's constants are fixed, so a position always names the same type and can serve
        // as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every row comes from the same single-TextView
        // system layout.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(CleanGroupType.values()[position].getTitleRes());
        return row;
    }
}
