/*
 * Runs one server call. newTask wraps request in a Task, and request builds the URL from the base
 * setting plus path(), runs a blocking GET, and hands the JSON body to the subclass's parse.
 * Subclasses supply only path() and parse, and may override request to add caching.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.R;
import com.garvira.application.SecureApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import flow.frame.async.Task;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call of the lucky-dog server: a GET of a path under the setting server_base_url, its JSON
 * answer made into T.
 */
abstract class BaseApi<T> {

    /**
     * One client for all apis, so every call shares its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected abstract String path();

    protected abstract T parse(JSONObject json) throws JSONException;

    public Task<T> newTask() {
        // request is passed as a reference and not called here, so making a Task sends nothing.
        return new Task<>(this::request);
    }

    protected T request() throws IOException, JSONException {
        // path() has no leading slash, so the base URL setting must end with one. This needs the
        // application to have been created.
        String url = SecureApplication.getAppContext().getString(R.string.server_base_url) + path();
        // try-with-resources closes the response, and with it the body, on every path out.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status becomes an IOException, so parse only ever sees successful
                // bodies.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The whole body is read as one string. Malformed JSON throws JSONException to the
            // caller.
            return parse(new JSONObject(response.body().string()));
        }
    }
}
