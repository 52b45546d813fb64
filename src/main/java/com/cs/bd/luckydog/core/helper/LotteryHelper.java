/*
 * Process-wide registry of cached lottery requests, one per slot-id and prize-id pair. getLottery
 * turns the two ids into a string key. On first use, the cache's creator turns that key back into
 * two ints to build a LotteryApi task. cancelAll invalidates the tasks the cache holds.
 */
package com.cs.bd.luckydog.core.helper;

import android.content.Context;

import com.cs.bd.luckydog.core.http.api.LotteryApi;
import com.cs.bd.luckydog.core.http.model.ModelKey;
import com.cs.bd.luckydog.core.http.model.SlotData;

import flow.frame.async.cache.CachedTask;
import flow.frame.util.DataUtil;
import flow.frame.util.KeyedCache;
import flow.frame.util.func.Callback;
import flow.frame.util.func.Func2;

public class LotteryHelper {

    private static volatile LotteryHelper instance;

    private final Context appContext;
    private final KeyedCache<CachedTask<SlotData>, String> lotteryCache;

    /**
     * Double-checked lazy singleton on a volatile field. The context matters only on the first
     * call, and only its application context is kept.
     */
    public static LotteryHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LotteryHelper.class) {
                if (instance == null) {
                    instance = new LotteryHelper(context.getApplicationContext());
                }
            }

        }

        return instance;
    }

    private LotteryHelper(Context context) {
        this.appContext = context.getApplicationContext();
        lotteryCache = new KeyedCache<>();
        lotteryCache.setCreator(
                new Func2<Class<? extends CachedTask<SlotData>>, String, CachedTask<SlotData>>() {
                    @Override
                    public CachedTask<SlotData> call(
                            Class<? extends CachedTask<SlotData>> type, String key) {
                        // Keys have the form "slotId_prizeId", so "3_12" becomes {3, 12}. Anything
                        // that does not split into exactly two parts throws.
                        String[] keyPair = key.split("_");
                        if (DataUtil.sizeOf(keyPair) != 2) {
                            throw new IllegalStateException();
                        }
                        int[] keys = DataUtil.toInts(keyPair);
                        LotteryApi lotteryApi = new LotteryApi(keys);
                        return lotteryApi.newTask().cached("LotteryHelper");
                    }
                }
        );
    }

    public CachedTask<SlotData> getLottery(ModelKey slotKey, ModelKey prizeKey) {
        String key = slotKey.getId() + "_" + prizeKey.getId();
        // The type argument is null because the creator ignores it and builds from the key alone.
        return lotteryCache.get(null, key);
    }

    public void cancelAll() {
        lotteryCache.forEach(
                new Callback<CachedTask<SlotData>>() {
                    @Override
                    public void call(CachedTask<SlotData> task) {
                        // Invalidates each task without removing it from the cache.
                        task.invalidate(null);
                    }
                }
        );
    }
}
