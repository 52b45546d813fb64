/*
 * Holds one lazily created OkHttpClient for the process, with 15-second connect, read and write
 * timeouts. Its four application interceptors run, in the order they are added, on every call.
 * BaseRequest builds each request's client from this one.
 */
package com.garvira.retrofit;

import android.content.Context;

import com.garvira.retrofit.interceptor.AppInterceptor;
import com.garvira.retrofit.interceptor.ContextInterceptor;
import com.garvira.retrofit.interceptor.RequestInterceptor;
import com.garvira.retrofit.interceptor.ResponseInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpManager {

    private static volatile OkHttpManager instance;
    private Context appContext;
    private OkHttpClient client;

    private OkHttpManager(Context context) {
        // Only the context from the first getInstance call is used; storing its application
        // context keeps a passed Activity from being retained.
        this.appContext = context.getApplicationContext();
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(AppInterceptor.getInstance(appContext))
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ContextInterceptor(appContext))
                .addInterceptor(new ResponseInterceptor())
                .build();
    }

    public static OkHttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager(context);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
