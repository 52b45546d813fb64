/*
 * Provides a fluent, self-typed base for HTTP request descriptions: subclasses pass themselves as
 * T, so each setter returns the subclass type. Setters fill url, method, headers, queries, body
 * and cache options. buildRetrofit combines the shared OkHttp client, optionally extended with a
 * cache interceptor from CacheSetting, with a base URL cut from the request URL. Subclasses add
 * converters and perform the call.
 */
package com.garvira.retrofit;

import android.content.Context;

import com.garvira.retrofit.cache.CustomCacheInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<T>> {

    protected String url;
    protected Method method;
    protected Map<String, String> headers;
    protected Map<String, String> queries;
    protected Map<String, String> formFields;
    protected RequestBody body;

    protected boolean useCache = false;
    protected CacheSetting cacheSetting;

    public BaseRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Copies references, not contents, so the copy and the source share any header, query and form
     * maps that already exist; once they exist, an addHeader on one also changes the other.
     */
    protected void copyFrom(BaseRequest other) {
        this.url = other.url;
        this.method = other.method;
        this.headers = other.headers;
        this.queries = other.queries;
        this.formFields = other.formFields;
        this.body = other.body;
        this.useCache = other.useCache;
        this.cacheSetting = other.cacheSetting;
    }

    public T addHeader(String key, String value) {
        if (headers == null) {
            // Maps are created on first use, so a request with no headers keeps headers null until
            // a subclass fills it.
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return (T) this;
    }

    public T addQuery(String key, String value) {
        if (queries == null) {
            queries = new HashMap<>();
        }
        queries.put(key, value);
        return (T) this;
    }

    public T setBody(RequestBody body) {
        this.body = body;
        return (T) this;
    }

    public T setUseCache(boolean useCache) {
        this.useCache = useCache;
        return (T) this;
    }

    public T setCacheSetting(CacheSetting cacheSetting) {
        this.cacheSetting = cacheSetting;
        return (T) this;
    }

    protected OkHttpClient buildClient(Context context) {
        OkHttpClient client = OkHttpManager.getInstance(context).getClient();
        if (cacheSetting != null) {
            // newBuilder derives a client that shares the singleton's connection pool and
            // dispatcher and appends the cache interceptor after the shared interceptors, leaving
            // the shared client unchanged.
            client = client.newBuilder()
                    .addInterceptor(new CustomCacheInterceptor.Builder(context, cacheSetting.cacheType)
                            .setCacheControl(cacheSetting.cacheControl)
                            .setUrl(cacheSetting.url)
                            .setCache(cacheSetting.responseCache)
                            .build())
                    .build();
        }
        return client;
    }

    // The base URL is everything up to and including the last slash of the request URL.
    protected Retrofit.Builder buildRetrofit(Context context) {
        // Keeping the slash meets Retrofit's rule that a base URL ends in a slash. A URL with no
        // slash gives an empty base, which Retrofit rejects.
        return new Retrofit.Builder()
                .client(buildClient(context))
                .baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
                ;
    }

    public enum Method {
        get, post, put, delete,
    }

    public static class CacheSetting {

        CustomCacheInterceptor.CacheType cacheType;
        CacheControl cacheControl;
        Cache responseCache;
        String url;

        public CacheSetting(CustomCacheInterceptor.CacheType cacheType, CacheControl cacheControl, String url) {
            this.cacheType = cacheType;
            this.cacheControl = cacheControl;
            this.url = url;
        }

        public static CacheSetting forValidPeriod(String url) {
            // The valid-period policy always uses FORCE_CACHE. Only the cache-only policy takes a
            // caller's CacheControl, and net-only passes none.
            return new CacheSetting(CustomCacheInterceptor.CacheType.cache_period_of_validity, CacheControl.FORCE_CACHE, url);
        }

        public static CacheSetting forCacheOnly(String url, CacheControl cacheControl) {
            return new CacheSetting(CustomCacheInterceptor.CacheType.cache_only_cache, cacheControl, url);
        }

        public static CacheSetting forNetOnly(String url) {
            return new CacheSetting(CustomCacheInterceptor.CacheType.cache_only_net, null, url);
        }
    }

}
