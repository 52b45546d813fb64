/*
 * Parses the balance answer. All three fields are required, and a missing one throws
 * JSONException.
 */
package com.cs.bd.luckydog.core.http.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's balance on the server: tokens, and cash (decimal text) in a currency given by its symbol.
 */
public class UserInfo {

    private final long token;
    private final String cash;
    private final String currency;

    public UserInfo(JSONObject json) throws JSONException {
        token = json.getLong("token");
        // Cash stays as text, so callers choose how to turn it into a number.
        cash = json.getString("cash");
        currency = json.getString("currency");
    }

    public long getToken() {
        return token;
    }

    public String getCash() {
        return cash;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        // Includes every field, for logging the answer.
        return "UserInfo{token=" + token + ", cash=" + cash + ", currency=" + currency + "}";
    }
}
