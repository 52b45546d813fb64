/*
 * Returns the downstream response exactly as received after forwarding the unmodified request; no
 * header or body is touched.
 */
package com.garvira.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * One of the shared client's interceptors; it hands the request on unchanged.
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
