/*
 * Backs the clean screen's expandable list with the scan's groups, held by reference so the rows
 * show whatever the groups hold at the time. Group rows show the kind's title and the summed size
 * of its items. Child rows show an item's title, its size and, for an app cache, the app's icon.
 * Every check box click writes the flag into the beans, redraws the list and posts a
 * CleanNoneCheckedEvent, so the screen learns whether anything is left to clean.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.function.clean.bean.CleanGroupBean;
import com.ralrobex.function.clean.bean.CleanItem;
import com.ralrobex.function.clean.bean.CleanSubAppCache;
import com.ralrobex.function.clean.event.CleanNoneCheckedEvent;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.util.imageloader.ImageCacheManager;

import java.util.List;

/**
 * The scan's groups with their items, each with its size and a check box: a group's box checks
 * or unchecks all its items. A change tells the clean screen whether anything is still checked.
 */
public class CleanListAdapter extends BaseExpandableListAdapter {
    private final List<CleanGroupBean> groups;
    private final Context context;

    public CleanListAdapter(List<CleanGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CleanGroupBean group = groups.get(groupPosition);
        // The group's box shows checked only when every item is. For example, with two of three
        // items checked the box is unchecked, and a click then checks all three.
        return bindRow(convertView, parent, context.getString(group.getType().getTitleRes()), group.getSize(),
                null, group.isAllChecked(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        group.setAllChecked(((CheckBox) v).isChecked());
                        onCheckedChanged();
                    }
                });
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CleanItem item = groups.get(groupPosition).getChildren().get(childPosition);
        // Only an app's cache sub item carries a package, so only those rows get an icon; other
        // rows pass null and their icon is hidden.
        String packageName = item instanceof CleanSubAppCache ? ((CleanSubAppCache) item).getPackageName() : null;
        View row = bindRow(convertView, parent, item.getTitle(), item.getSize(), packageName,
                CleanGroupBean.isChecked(item), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleanGroupBean.setChecked(item, ((CheckBox) v).isChecked());
                        onCheckedChanged();
                    }
                });
        // Indents child rows with a left padding of four times the top padding. Because it comes
        // from the top padding and not the current left one, rebinding a recycled row gives the
        // same indent instead of a growing one.
        row.setPadding(row.getPaddingTop() * 4, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        return row;
    }

    private View bindRow(View row, ViewGroup parent, String title, long size, String packageName,
                         boolean checked, View.OnClickListener onCheck) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_clean_row, parent, false);
        }
        ImageView icon = (ImageView) row.findViewById(R.id.clean_row_icon);
        // The drawable is cleared for rows without a package, so a recycled row does not keep an
        // earlier app's icon.
        icon.setImageDrawable(packageName == null ? null : ImageCacheManager.getIcon(context, packageName));
        icon.setVisibility(packageName == null ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.clean_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.clean_row_size)).setText(FileSizeFormatter.format(size).getText());
        CheckBox box = (CheckBox) row.findViewById(R.id.clean_row_check);
        box.setVisibility(View.VISIBLE);
        box.setChecked(checked);
        // The listener is replaced on each bind, so a recycled box always acts on the item it
        // shows now.
        box.setOnClickListener(onCheck);
        return row;
    }

    /**
     * Reads every item instead of keeping a count, so the answer holds however the flags were
     * changed. notifyDataSetChanged redraws the group boxes whose all-checked state may have
     * flipped.
     */
    private void onCheckedChanged() {
        boolean anyChecked = false;
        for (CleanGroupBean group : groups) {
            for (CleanItem item : group.getChildren()) {
                anyChecked |= CleanGroupBean.isChecked(item);
            }
        }
        notifyDataSetChanged();
        SecureApplication.getGlobalEventBus().post(anyChecked ? CleanNoneCheckedEvent.NOT_NOTE : CleanNoneCheckedEvent.NOTE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
