/*
 * Reads only the "key" object of a slot reference from a JSON answer.
 */
package com.cs.bd.luckydog.core.http.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slot machine that a server page refers to, by its key.
 */
public class SlotInfo {

    private final ModelKey key;

    public SlotInfo(JSONObject json) throws JSONException {
        key = new ModelKey(json.getJSONObject("key"));
    }

    public ModelKey getKey() {
        return key;
    }
}
