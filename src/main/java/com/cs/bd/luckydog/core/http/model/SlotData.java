/*
 * Parses a slot answer: the slot's key, then every element of "prizes" in order as a PrizeInfo.
 */
package com.cs.bd.luckydog.core.http.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot machine as the server gives it: its key and its prizes.
 */
public class SlotData {

    private final ModelKey key;
    private final List<PrizeInfo> prizes = new ArrayList<>();

    public SlotData(JSONObject json) throws JSONException {
        key = new ModelKey(json.getJSONObject("key"));
        // A missing "prizes" array throws, so a slot always has a list, which may be empty.
        JSONArray array = json.getJSONArray("prizes");
        for (int i = 0; i < array.length(); i++) {
            // One malformed prize aborts the whole SlotData, so no partial slot is returned.
            prizes.add(new PrizeInfo(array.getJSONObject(i)));
        }
    }

    public ModelKey getKey() {
        return key;
    }

    public List<PrizeInfo> getPrizes() {
        // This returns the slot's own list, not a copy.
        return prizes;
    }
}
