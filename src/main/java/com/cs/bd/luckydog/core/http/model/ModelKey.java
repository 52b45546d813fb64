/*
 * Reads an integer "id" out of a JSON object, for the models that carry a key.
 */
package com.cs.bd.luckydog.core.http.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's key of a slot machine or a prize, as {"id": n}.
 */
public class ModelKey {

    private final int id;

    public ModelKey(JSONObject json) throws JSONException {
        // A missing or non-numeric id throws JSONException.
        id = json.getInt("id");
    }

    public int getId() {
        return id;
    }
}
