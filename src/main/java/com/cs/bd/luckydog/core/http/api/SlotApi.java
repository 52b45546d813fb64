/*
 * Fetches the current slot once and reuses the answer: request returns the kept SlotData until
 * clearCache drops it, and the next request fetches again.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.model.SlotData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The current slot machine. The answer is kept by this api until clearCache().
 */
public class SlotApi extends BaseApi<SlotData> {

    /**
     * Volatile, so an answer kept by one thread is seen by the others.
     */
    private volatile SlotData cache;

    @Override
    protected String path() {
        return "luckydog/slot";
    }

    @Override
    protected SlotData parse(JSONObject json) throws JSONException {
        return new SlotData(json);
    }

    @Override
    protected SlotData request() throws IOException, JSONException {
        // The field is read once into a local, so a clearCache between the check and the return
        // cannot make this return null.
        SlotData data = cache;
        if (data == null) {
            // A failing fetch throws before anything is kept, so the next call tries again.
            data = super.request();
            cache = data;
        }
        return data;
    }

    public void clearCache() {
        // Only the next request goes to the network. Values returned earlier stay with their
        // callers.
        cache = null;
    }
}
