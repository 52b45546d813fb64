// Stand-in for the maker's A/B test client: asks the A/B config server (its address is the app's
// server_base_url setting; stubs/localserver answers it) for the configs of one A/B type, parses
// each with the caller's parser and answers on the main thread with the HTTP code (200 = success).
package com.ralrobex.function.remote.abtest;

import android.content.Context;

import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import flow.frame.async.TaskScheduler;

public final class AbTestRequester {

    public interface Callback<T> {
        void onResponse(AbTestResponse<T> response, int resultCode);
    }

    public interface Parser<T> {
        T parse(JSONObject json);
    }

    private AbTestRequester() {
    }

    public static <T> void requestDefault(Context context, int abType, Callback<T> callback, Parser<T> parser) {
        request(context, abType, false, callback, parser);
    }

    /** Without a network a request that requires one is answered at once with code -1. */
    public static <T> void request(Context context, int abType, boolean requireOnline,
                                   Callback<T> callback, Parser<T> parser) {
        Context app = context.getApplicationContext();
        if (requireOnline && !NetUtil.isNetWorkAvailable(app)) {
            TaskScheduler.post(() -> callback.onResponse(null, -1));
            return;
        }
        String url = app.getString(R.string.server_base_url) + "abtest?type=" + abType;
        TaskScheduler.execute(() -> {
            AbTestResponse<T> response = null;
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        JSONArray array = new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("configs");
                        List<T> configs = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            T config = parser.parse(array.getJSONObject(i));
                            if (config != null) {
                                configs.add(config);
                            }
                        }
                        response = new AbTestResponse<>(configs);
                    }
                }
            } catch (Exception e) {
                code = -1;
            }
            AbTestResponse<T> answer = response;
            int resultCode = code;
            TaskScheduler.post(() -> callback.onResponse(answer, resultCode));
        });
    }
}
