/*
 * Applies a cache policy to each request. Net-only fetches and writes a successful body to a file
 * named by the MD5 of the URL. The two cache-only policies read that file instead of the network:
 * cache-only serves it whatever its age, and valid-period serves it only while it is younger than
 * its max-age. Files hold the save time, the max-age, the content-type line and the body, written
 * and read in that order.
 */
package com.garvira.retrofit.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Per-request cache policy. Net-only goes to the network and stores a successful body; cache-only
 * answers with the stored body, however old; valid-period answers with it only while it is within
 * the max-age its response gave. Without a stored answer the cache stages fail.
 */
public class CustomCacheInterceptor implements Interceptor {

    /**
     * cache_only_net fetches and stores. cache_only_cache serves any stored body.
     * cache_period_of_validity serves a stored body only while it is fresh.
     */
    public enum CacheType {
        cache_period_of_validity, cache_only_cache, cache_only_net
    }

    private final CacheType cacheType;
    /**
     * When set with a max-age of 0 or more, this replaces the max-age stored with the answer.
     */
    private final CacheControl cacheControl;
    /**
     * When set, this replaces the request URL as the file key, so requests with different URLs can
     * share one stored answer.
     */
    private final String url;
    private final File directory;

    private CustomCacheInterceptor(Builder builder) {
        cacheType = builder.cacheType;
        cacheControl = builder.cacheControl;
        url = builder.url;
        // The directory is the given Cache's directory if there is one, otherwise "http_cache"
        // under the app's cache dir.
        directory = builder.cache != null ? builder.cache.directory()
                : new File(builder.context.getCacheDir(), "http_cache");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The file name is the 32-hex-digit MD5 of the key URL, so the same URL always maps to the
        // same file.
        File file = new File(directory, ByteString.encodeUtf8(url != null ? url : request.url().toString()).md5().hex());
        if (cacheType == CacheType.cache_only_net) {
            Response response = chain.proceed(request);
            // Failed or bodiless answers are passed on unchanged, and nothing is stored for them.
            if (!response.isSuccessful() || response.body() == null) {
                return response;
            }
            MediaType type = response.body().contentType();
            // Reading the bytes consumes the body, which is why a new body is built from them
            // below.
            byte[] bytes = response.body().bytes();
            // The directory is created if it is missing, before the file is opened.
            directory.mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                // The save time is an 8-byte long, written before the 4-byte max-age.
                sink.writeLong(System.currentTimeMillis());
                // maxAgeSeconds is -1 when the answer gave no max-age.
                sink.writeInt(response.cacheControl().maxAgeSeconds());
                // The content type is one line ending in '\n', or an empty line when there is
                // none.
                sink.writeUtf8(type != null ? type.toString() : "").writeByte('\n');
                sink.write(bytes);
            }
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
        // When there is no file, both cache policies fall through to the IOException.
        if (file.exists()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                // The header is read back in the order it was written.
                long ageMillis = System.currentTimeMillis() - source.readLong();
                int maxAge = source.readInt();
                // A builder CacheControl without a max-age leaves the stored one in use.
                if (cacheControl != null && cacheControl.maxAgeSeconds() >= 0) {
                    maxAge = cacheControl.maxAgeSeconds();
                }
                // This reads up to the '\n'. The rest of the file is the body.
                String type = source.readUtf8LineStrict();
                // For example, a max-age of 60 and an age of 30000 ms gives 30000 < 60000, so the
                // body is served, while an age of 90000 ms falls through. A max-age of -1 is never
                // fresh.
                if (cacheType == CacheType.cache_only_cache || ageMillis < maxAge * 1000L) {
                    // The answer is built locally as a 200 response, with no network call and no
                    // original headers.
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(type.isEmpty() ? null : MediaType.parse(type), source.readByteArray()))
                            .build();
                }
            }
        }
        // This is reached when there is no file or the stored answer is stale. The net-only branch
        // has already returned.
        throw new IOException(cacheType + ": no cached answer for " + request.url());
    }

    public static class Builder {
        private final Context context;
        private final CacheType cacheType;
        private CacheControl cacheControl;
        private String url;
        private Cache cache;

        /**
         * The cache type is fixed here. The other settings are optional.
         */
        public Builder(Context context, CacheType cacheType) {
            this.context = context;
            this.cacheType = cacheType;
        }

        public Builder setCacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Only the Cache's directory is used, as the place for the stored files.
         */
        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Each build gives a new interceptor that holds the builder's values as they were at this
         * call.
         */
        public Interceptor build() {
            return new CustomCacheInterceptor(this);
        }
    }
}
