/*
 * Passes each request through unchanged: intercept forwards the original request down the chain
 * and returns its response, and any IOException from later links propagates.
 */
package com.garvira.retrofit.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * One of the shared client's interceptors, made with the application context; it hands the
 * request on unchanged.
 */
public class ContextInterceptor implements Interceptor {

    public ContextInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
