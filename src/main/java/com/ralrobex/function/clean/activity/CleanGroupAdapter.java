/*
 * Feeds an ExpandableListView with the ignore list. Each group row shows the junk kind's title and
 * how many paths it holds, and each child row shows a path's last name above the full path. Both
 * kinds of row reuse one layout with its icon and check box hidden, and no child can be selected.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.function.clean.group.CleanGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * The ignore list's groups (kind of junk and count) and their ignored paths.
 */
public class CleanGroupAdapter extends BaseExpandableListAdapter {
    private final ArrayList<CleanGroup> groups;
    private final Context context;

    public CleanGroupAdapter(ArrayList<CleanGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItemCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions that shift whenever the list changes, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CleanGroup group = groups.get(groupPosition);
        return bindRow(convertView, parent, context.getString(group.getType().getTitleRes()), String.valueOf(group.getItemCount()));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The item becomes text through String.valueOf, so a null item shows as the text null
        // instead of failing.
        String path = String.valueOf(groups.get(groupPosition).getItem(childPosition));
        return bindRow(convertView, parent, new File(path).getName(), path);
    }

    /**
     * Inflates a row only when the list has none to recycle; a recycled row is fully rebound,
     * since every view it uses is set again here.
     */
    private View bindRow(View row, ViewGroup parent, String title, String detail) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_clean_row, parent, false);
        }
        // The ignore list has nothing to check or picture, so the shared row's icon and box are
        // hidden.
        row.findViewById(R.id.clean_row_icon).setVisibility(View.GONE);
        row.findViewById(R.id.clean_row_check).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.clean_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.clean_row_size)).setText(detail);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
