/*
 * Fetches the user's balance from the server and builds a UserInfo from the JSON answer.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's balance.
 */
public class UserInfoApi extends BaseApi<UserInfo> {

    @Override
    protected String path() {
        return "luckydog/user";
    }

    @Override
    protected UserInfo parse(JSONObject json) throws JSONException {
        // A missing token, cash or currency field throws JSONException.
        return new UserInfo(json);
    }
}
