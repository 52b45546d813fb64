/*
 * Supplies one process-wide interceptor that passes each request through untouched. getInstance
 * creates it lazily under the class lock, so concurrent first calls still share one instance, and
 * intercept returns whatever the rest of the chain produces or throws.
 */
package com.garvira.retrofit.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The shared client's first interceptor, one per process; it hands the request on unchanged.
 */
public class AppInterceptor implements Interceptor {

    private static AppInterceptor instance;

    public static synchronized AppInterceptor getInstance(Context context) {
        if (instance == null) {
            instance = new AppInterceptor();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
