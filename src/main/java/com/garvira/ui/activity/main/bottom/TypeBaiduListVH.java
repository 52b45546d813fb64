/*
 * A static list keeps every loaded item for the life of the process. A new holder replays all of
 * them into its view, and later pages are appended both to the list and, while the newest holder
 * is still reachable, to its view.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.ViewGroup;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.garvira.ui.view.adapter.NativeCPUView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Home-tab holder of the Baidu news list: each loaded page (setCpuDataList) is added to the rows
 * shown.
 */
public class TypeBaiduListVH {
    private static final List<IBasicCPUData> cpuDataList = new ArrayList<>();
    /**
     * Points only at the most recently constructed holder, so earlier holders stop getting new
     * rows.
     */
    private static WeakReference<TypeBaiduListVH> shown = new WeakReference<>(null);

    private final ViewGroup listView;

    public TypeBaiduListVH(ViewGroup listView) {
        this.listView = listView;
        shown = new WeakReference<>(this);
        for (IBasicCPUData item : cpuDataList) {
            addRow(item);
        }
    }

    public static void setCpuDataList(List<IBasicCPUData> list) {
        // A null list throws here, and the same list passed twice is kept, and shown, twice.
        cpuDataList.addAll(list);
        TypeBaiduListVH holder = shown.get();
        if (holder != null) {
            for (IBasicCPUData item : list) {
                holder.addRow(item);
            }
        }
    }

    private void addRow(IBasicCPUData item) {
        NativeCPUView row = new NativeCPUView(listView.getContext());
        row.setItemData(item);
        row.setOnClickListener(item::handleClick);
        listView.addView(row);
        item.onImpression(row);
    }
}
