/*
 * Checks how NativeAdAdapter maps a bound row to its data item when ad entry rows come before the
 * feed. The adapter and its entry source are both set up with a count of 2, three stub items are
 * appended, and row 4 is bound and clicked. The listener must then receive the third item itself,
 * not a copy or a neighbour.
 */
package com.garvira.ui.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.kwad.sdk.api.KsEntryElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAdapterTest {

    /** With two ad entries on top, the last row shows the last item and its click hands that on. */
    @Test
    public void clickedRowHandsOnItsOwnItem() {
        NativeAdAdapter adapter = new NativeAdAdapter(RuntimeEnvironment.getApplication(), 2);
        EntryHolder entry = new EntryHolder();
        entry.entryElement = new KsEntryElement();
        adapter.setAdSource(entry, 2);
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(new Item());
        }
        adapter.appendItems(items);
        IBasicCPUData[] clicked = new IBasicCPUData[1];
        adapter.setListener(new NativeAdAdapter.AdItemListener() {
            @Override
            public void onItemClick(View view, int placeholder, IBasicCPUData data) {
                clicked[0] = data;
            }

            @Override
            public void onItemImpression(View view, int subCategory, IBasicCPUData data) {
            }

            @Override
            public void onLoadMore() {
            }
        });

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        // Position 4 minus the two leading entry rows gives index 2, the last of the three items.
        adapter.onBindViewHolder(row, 4);
        // The click must travel from the row's view through the adapter to onItemClick, where the
        // item is captured.
        row.itemView.performClick();

        assertSame(items.get(2), clicked[0]);
    }

    /**
     * Minimal feed item of type "news" whose impression and click hooks do nothing, so only the
     * adapter's listener records anything.
     */
    private static class Item implements IBasicCPUData {
        @Override
        public String getType() {
            return "news";
        }

        @Override
        public void onImpression(View view) {
        }

        @Override
        public void handleClick(View view) {
        }
    }
}
