/*
 * Asks the server to draw a prize for one slot and answers with the slot as it stands after the
 * draw.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.model.SlotData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery of one prize of one slot machine; keys are {slot id, prize id}.
 */
public class LotteryApi extends BaseApi<SlotData> {

    /**
     * Index 0 is the slot id and index 1 the prize id. An array with fewer than two entries fails
     * in path().
     */
    private final int[] keys;

    public LotteryApi(int[] keys) {
        this.keys = keys;
    }

    @Override
    protected String path() {
        // For example, keys {3, 7} give "luckydog/lottery?slot=3&prize=7".
        return "luckydog/lottery?slot=" + keys[0] + "&prize=" + keys[1];
    }

    @Override
    protected SlotData parse(JSONObject json) throws JSONException {
        return new SlotData(json);
    }
}
