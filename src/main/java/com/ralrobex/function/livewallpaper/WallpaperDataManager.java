/*
 * A process-wide singleton that loads the wallpaper catalogue. requestChildModules sends one GET
 * to server_base_url plus "wallpaper/modules" on OkHttp's background threads, parses the JSON into
 * ChildModulesBean lists and publishes them through LiveData. Observers of getChildModules get
 * either the parsed list or null, never an exception. Each call starts a new request, and the last
 * one to finish sets the value.
 */
package com.ralrobex.function.livewallpaper;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.function.livewallpaper.net.ChildModulesBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The wallpaper catalogue: fetches the categories and their wallpapers from the app's server
 * (server_base_url) with its own client. The categories, or null when the request fails, arrive in
 * getChildModules().
 */
public class WallpaperDataManager {

    private static final WallpaperDataManager INSTANCE = new WallpaperDataManager();
    private final MutableLiveData<List<ChildModulesBean>> childModules = new MutableLiveData<>();
    private final OkHttpClient client = new OkHttpClient();

    public static WallpaperDataManager getInstance() {
        return INSTANCE;
    }

    public LiveData<List<ChildModulesBean>> getChildModules() {
        return childModules;
    }

    public void requestChildModules() {
        String url = SecureApplication.getAppContext().getString(R.string.server_base_url) + "wallpaper/modules";
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure also publishes null, so observers must treat null as failure.
                childModules.postValue(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // postValue is used because OkHttp calls back off the main thread; a non-2xx
                    // answer publishes null.
                    childModules.postValue(response.isSuccessful() ? parse(response.body().string()) : null);
                } catch (JSONException e) {
                    childModules.postValue(null);
                } finally {
                    // Closing in finally frees the response whether parsing worked or threw.
                    response.close();
                }
            }
        });
    }

    private static List<ChildModulesBean> parse(String json) throws JSONException {
        // Expects
        // {"modules":[{"moduleId":int,"moduleName":str,"contents":[{"name":str,"url":str}]}]}. Any
        // missing key or wrong type throws JSONException, which the caller turns into null, so one
        // bad entry drops the whole list.
        JSONArray modules = new JSONObject(json).getJSONArray("modules");
        List<ChildModulesBean> result = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            JSONObject module = modules.getJSONObject(i);
            JSONArray items = module.getJSONArray("contents");
            ArrayList<ChildModulesBean.Content> contents = new ArrayList<>();
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                contents.add(new ChildModulesBean.Content(item.getString("name"), item.getString("url")));
            }
            result.add(new ChildModulesBean(module.getInt("moduleId"), module.getString("moduleName"), contents));
        }
        return result;
    }
}
