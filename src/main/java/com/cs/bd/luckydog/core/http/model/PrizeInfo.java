/*
 * Parses one prize object of a slot answer. Every field is required, and any missing one fails the
 * whole parse.
 */
package com.cs.bd.luckydog.core.http.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One prize of a slot machine: its key, its type (4 cash, 5 tokens) and its value as text.
 */
public class PrizeInfo {

    private final ModelKey key;
    private final int type;
    private final String value;

    public PrizeInfo(JSONObject json) throws JSONException {
        // The key is a nested object, read by ModelKey.
        key = new ModelKey(json.getJSONObject("key"));
        type = json.getInt("type");
        // The value is kept as text, just as RewardRecord keeps its delta.
        value = json.getString("value");
    }

    public ModelKey getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
