/*
 * RecyclerView adapter that lists IBasicCPUData items, optionally after adCount leading rows that
 * each show the entry view from an EntryHolder. Call setAdSource and setActivityContext before the
 * first ad row is created, because the entry view is built from both. appendItems grows the list
 * and a remaining counter. onBindViewHolder lowers that counter the first time each item position
 * binds, and asks the listener to load more once it falls below threshold. Item clicks go to the
 * listener; entry clicks go to AdLauncher.
 */
package com.garvira.ui.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.ralrobex.util.ScreenUtil;
import com.kwad.sdk.api.KsEntryElement;
import com.garvira.statistic.UsageStatistic;
import com.garvira.statistic.base.StatisticHelper;
import com.garvira.ui.activity.main.SubAdSimpleActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Number of leading ad rows; 0 means none, and only setAdSource can make it nonzero.
     */
    private int adCount = 0;
    private Context activityContext;
    private EntryHolder entryHolder;
    private List<IBasicCPUData> items;
    private int adPosition;

    /**
     * Items appended minus item positions bound for the first time. Example with 10 items and
     * threshold 3: after 8 distinct binds it is 2 and onLoadMore fires, at 1 it fires again, and
     * at 0 it stops.
     */
    private int remainingCount;

    public interface AdItemListener {
        void onItemClick(View view, int placeholder, IBasicCPUData iBasicCPUData);

        void onItemImpression(View view, int subCategory, IBasicCPUData iBasicCPUData);

        void onLoadMore();
    }

    private AdItemListener listener;

    public NativeAdAdapter(Context context, int threshold) {
        this.items = new ArrayList<>();
        this.context = context;
        this.threshold = threshold;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the first adCount positions as ad rows; type 1 is every other position.
        return isAdPosition(position) ? 0 : 1;
    }

    public boolean isAdPosition(int position) {
        return adCount != 0 && position < adCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View adView = createAdView(entryHolder);
            RecyclerView.ViewHolder adViewHolder = new AdViewHolder(adView);
            // Ad rows are forced to at least the full screen width.
            adViewHolder.itemView.setMinimumWidth(ScreenUtil.getScreenWidth(parent.getContext()));
            return adViewHolder;
        } else {
            NativeCPUView nativeCPUView = new NativeCPUView(parent.getContext());
            if (nativeCPUView.getParent() != null) {
                ((ViewGroup) nativeCPUView.getParent()).removeView(nativeCPUView);
            }
            return new CpuViewHolder(nativeCPUView);
        }

    }

    public void setAdSource(EntryHolder entry, int adCount) {
        // A zero count is ignored, so an earlier source and count stay in effect.
        if (adCount != 0) {
            this.entryHolder = entry;
            this.adCount = adCount;
        }
    }

    public void setActivityContext(Context context) {
        this.activityContext = context;
    }

    public void appendItems(List<IBasicCPUData> cpuDatas) {
        if (cpuDatas != null) {
            this.items.addAll(cpuDatas);
            // The whole data set is refreshed, not only the appended range.
            notifyDataSetChanged();
            remainingCount += cpuDatas.size();
        }
    }

    /**
     * Used only as the value reported to UsageStatistic when the entry view is clicked.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CpuViewHolder) {
            NativeCPUView view = (NativeCPUView) holder.itemView;
            // The tag holds the adapter position; the click listener subtracts adCount from it to
            // get the item index.
            view.setTag(Integer.valueOf(position));
            view.setOnClickListener(itemClickListener);
            // With ads present, position p binds items[p - adCount]; for example, with one ad,
            // position 3 binds items[2].
            IBasicCPUData itemData =
                    adCount == 0 ? items.get(position) :
                            (items.size() > 0 ? items.get(position - adCount) : null);
            if (adCount != 0) {
                Log.d("onBindViewHolder: ", "size:" + getItemCount());
                Log.d("onBindViewHolder: ", "position:" + position);
            }
            // Null only when ads are present and the item list is empty.
            if (itemData != null) {
                view.setItemData(itemData);
                itemData.onImpression(view);
                // Only items whose type is "ad", ignoring case, count as an ad impression.
                if ("ad".equalsIgnoreCase(itemData.getType())) {
                    StatisticHelper.reportAdImpression(view.getContext());
                }
                if (listener != null) {
                    // Receives the adapter position, whereas onItemClick receives the item index.
                    listener.onItemImpression(view, position, itemData);
                }
            }

            // HashSet.add returns false for a position that was bound before, so scrolling back
            // does not count it again.
            if (boundPositions.add(Integer.valueOf(position))) {
                impressionCount++;
                remainingCount--;

                // A threshold of zero or less turns off load-more requests.
                if (threshold > 0) {
                    if (remainingCount > 0 && remainingCount < threshold && listener != null) {
                        listener.onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.i("getItemCount: ", "" + items.size());
        // Ad rows come first, followed by all items.
        return items.size() + adCount;
    }


    public void setListener(AdItemListener listener) {
        this.listener = listener;
    }

    private View createAdView(EntryHolder holder) {
        View entryView = holder.entryElement.getEntryView(activityContext, new KsEntryElement.OnFeedClickListener() {
            @Override
            public void handleFeedClick(int entryType, int position, View view) {
                UsageStatistic.reportKsEntryAction(adPosition);
                AdLauncher.LaunchParams launchParams =
                        new AdLauncher.LaunchParams();
                // If the context is not an Activity, launchParams.activity stays null.
                if (activityContext instanceof Activity) {
                    launchParams.activity = (Activity) activityContext;
                }
                launchParams.targetClass = SubAdSimpleActivity.class;
                launchParams.sharedView = view;
                // Request code 0 is used for every entry click.
                AdLauncher.launchActivity(0, launchParams);
            }
        });
        Log.d("getKsEntryView: ", "" + entryView.getWidth());
        return entryView;
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class CpuViewHolder extends RecyclerView.ViewHolder {

        public CpuViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** 需要加载ad数据并刷新的阀值 */
    private final int threshold;
    /** 已在界面显示的条数 */
    private int impressionCount = 0;
    /** 记录已经在界面显示的position */
    private final HashSet<Integer> boundPositions = new HashSet<>();

    /**
     * One listener is shared by every item view and reads the position from the view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag - adCount;
                // Tags that fall on an ad row or past the list end give an index out of range and
                // are ignored.
                if (position >= 0 && position < items.size()) {
                    IBasicCPUData item = items.get(position);
                    if (item != null) {
                        if (listener != null) {
                            listener.onItemClick(view, position, item);
                        }
                    }
                }
            }
        }
    };
}
