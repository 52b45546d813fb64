/*
 * Holds one shared cached task for slot-machine data and resets it when the server reports a
 * different slot. refreshIfNeeded compares the id from a SlotInfo with the id inside the cached
 * SlotData. On a mismatch it clears the API cache and invalidates the task.
 */
package com.cs.bd.luckydog.core.helper;

import android.content.Context;

import com.cs.bd.luckydog.core.http.api.SlotApi;
import com.cs.bd.luckydog.core.http.model.ModelKey;
import com.cs.bd.luckydog.core.http.model.SlotData;
import com.cs.bd.luckydog.core.http.model.SlotInfo;
import com.cs.bd.luckydog.core.util.LogUtil;

import flow.frame.async.cache.CachedTask;

public class SlotHelper {

    private static volatile SlotHelper instance;

    private final Context appContext;
    private final SlotApi slotApi;
    private final CachedTask<SlotData> slotData;

    public static SlotHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SlotHelper.class) {
                if (instance == null) {
                    instance = new SlotHelper(context.getApplicationContext());
                }
            }

        }

        return instance;
    }

    private SlotHelper(Context context) {
        this.appContext = context.getApplicationContext();
        slotApi = new SlotApi();
        // The task is created once here, so every caller of getSlotData shares the same instance.
        slotData = slotApi.newTask().cached("SlotHelper");
    }

    public CachedTask<SlotData> getSlotData() {
        return slotData;
    }

    public void refreshIfNeeded(SlotInfo slotInfo) {
        ModelKey servKey = (slotInfo != null) ? slotInfo.getKey() : null;
        SlotData cached = this.slotData.getCached();
        ModelKey cacheKey = (cached != null) ? cached.getKey() : null;

        // Nothing happens when either side has no key, including before any data is cached; only
        // two known, differing ids trigger the reset.
        if (servKey != null && cacheKey != null && servKey.getId() != cacheKey.getId()) {
            slotApi.clearCache();
            this.slotData.invalidate(null);

            LogUtil.d("SlotHelper", "refreshIf: 老虎机缓存和详情页的老虎机不再一致，强制刷新");
        }
    }
}
