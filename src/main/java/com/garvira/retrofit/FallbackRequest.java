/*
 * Sends one HTTP call, described by the inherited builder fields, through Retrofit with an RxJava
 * 2 adapter, and can wrap it in a three-stage cache fallback. executeRequest picks a
 * RequestService method from method and from whether a body is set, filling absent maps with empty
 * ones. When fallbackCacheSetting is present, executeWithFallback chains a valid-period cache
 * read; if that fails, a cache-only read follows, then a network read. Each stage is a copy with
 * its own CacheSetting. observeRequest exposes the result as a Flowable.
 */
package com.garvira.retrofit;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * A request that, when fallbackCacheSetting is set, runs as a chain of cache and network stages built
 * from copies of itself.
 */
public class FallbackRequest extends BaseRequest<FallbackRequest> {

    /**
     * Null selects single-request mode in executeWithFallback; a non-null value supplies the url
     * and cacheControl for every fallback stage.
     */
    CacheSetting fallbackCacheSetting;

    public FallbackRequest(String url, Method method) {
        super(url, method);
    }

    /**
     * The copy starts from url and method, then takes every other field, including fallbackCacheSetting,
     * through the FallbackRequest overload.
     */
    public FallbackRequest copy() {
        FallbackRequest newRequest = new FallbackRequest(url, method);
        newRequest.copyFrom(this);
        return newRequest;
    }

    /**
     * This is an overload, not an override, so only a call on a FallbackRequest reference reaches
     * it. Copying through a BaseRequest reference drops fallbackCacheSetting.
     */
    protected void copyFrom(FallbackRequest other) {
        super.copyFrom(other);
        this.fallbackCacheSetting = other.fallbackCacheSetting;
    }

    public FallbackRequest setFallbackCacheSetting(CacheSetting cacheSetting) {
        this.fallbackCacheSetting = cacheSetting;
        return this;
    }

    public Observable<ResponseBody> executeRequest(Context context) {
        Retrofit retrofit = buildRetrofit(context)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null for any other type tells Retrofit to try the next
                        // factory; Retrofit's built-in converter handles ResponseBody results
                        // ahead of these factories.
                        if (type == String.class) {
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody value) throws IOException {
                                    return value.string();
                                }
                            };
                        }
                        return null;
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit rejects null maps for @HeaderMap, @QueryMap and @FieldMap parameters, so absent
        // maps are replaced by empty ones on this request itself before the call.
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (method == Method.get) {
            if (queries == null) queries = new HashMap<>();
            return retrofit.create(RequestService.class)
                    .get(url, headers, queries);
        } else if (method == Method.post) {
            if (queries == null) queries = new HashMap<>();
            if (body != null) {
                return retrofit.create(RequestService.class)
                        .post(url, headers, body, queries);
            } else {
                if (formFields == null) formFields = new HashMap<>();
                return retrofit.create(RequestService.class)
                        .postForm(url, headers, formFields, queries);
            }
        } else if (method == Method.put) {
            // The put and delete service methods take no query map, so queries added to such a
            // request are not sent.
            if (body != null) {
                return retrofit.create(RequestService.class)
                        .put(url, headers, body);
            } else {
                if (formFields == null) formFields = new HashMap<>();
                return retrofit.create(RequestService.class)
                        .putForm(url, headers, formFields);
            }
        } else {
            // Any method other than get, post or put, including a null method, falls through to
            // DELETE.
            if (body != null) {
                return retrofit.create(RequestService.class)
                        .delete(url, headers, body);
            } else {
                if (formFields == null) formFields = new HashMap<>();
                return retrofit.create(RequestService.class)
                        .deleteForm(url, headers, formFields);
            }
        }
    }

    public Flowable<ResponseBody> observeRequest(Context context) {
        // DROP discards items the subscriber has not requested: with request(1), a cached response
        // followed by a network response delivers only the first.
        return executeWithFallback(context).toFlowable(BackpressureStrategy.DROP);
    }

    // Starts with the valid-cache request and combines it with the cache-only and net-only requests.
    public Observable<ResponseBody> executeWithFallback(final Context context) {
        // Without fallbackCacheSetting this is a single request using cacheSetting as set. With it,
        // cacheSetting is ignored because each stage sets its own.
        if (fallbackCacheSetting == null) {
            return executeRequest(context);
        }

        // All stage Observables, including the cache-only and net-only ones, are built here.
        // Retrofit's Observables are cold, so no call starts until subscription reaches that
        // stage.
        return validCacheRequest(context)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable e) throws Exception {
                        LogUtils.i("mall_http", "[http_simple] validCacheOnly error! url:" + url);
                        throw toException(e);
                    }
                })
                .onErrorResumeNext(Observable.concat(cacheOnlyRequest(context)
                        .onErrorReturn(new Function<Throwable, ResponseBody>() {
                            // A cache-only failure is logged, then replaced by an empty completion
                            // further down, so the network stage still runs.
                            @Override
                            public ResponseBody apply(Throwable e) throws Exception {
                                LogUtils.i("mall_http", "[http_simple] cacheOnly error! url:" + url);
                                throw toException(e);
                            }
                        })
                        .onErrorResumeNext(emptyResponse()),
                        netOnlyRequest(context)
                                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                                    // A network failure is not replaced, so it is the error the
                                    // subscriber receives when every stage fails.
                                    @Override
                                    public ResponseBody apply(Throwable e) throws Exception {
                                        LogUtils.i("mall_http", "[http_simple] netOnly error! url:" + url);
                                        throw toException(e);
                                    }
                                })
                ));
    }

    private Exception toException(Throwable e) {
        // Function.apply may only throw Exception, so an Error or other Throwable is wrapped in an
        // IllegalStateException with the original as cause.
        return e instanceof Exception ? (Exception) e : new IllegalStateException("toException", e);
    }

    private Observable<ResponseBody> validCacheRequest(Context context) {
        // The copies clear fallbackCacheSetting, so each stage is a single request with one cache policy.
        return copy()
                .setFallbackCacheSetting(null)
                .setCacheSetting(CacheSetting.forValidPeriod(fallbackCacheSetting.url))
                .executeRequest(context);
    }

    private Observable<ResponseBody> cacheOnlyRequest(Context context) {
        // Unlike the valid-period stage, this one uses the cacheControl held in
        // fallbackCacheSetting.
        return copy()
                .setFallbackCacheSetting(null)
                .setCacheSetting(CacheSetting.forCacheOnly(fallbackCacheSetting.url, fallbackCacheSetting.cacheControl))
                .executeRequest(context);
    }

    private Observable<ResponseBody> netOnlyRequest(Context context) {
        return copy()
                .setFallbackCacheSetting(null)
                .setCacheSetting(CacheSetting.forNetOnly(fallbackCacheSetting.url))
                .executeRequest(context);
    }

    private static Observable<ResponseBody> emptyResponse() {
        // Completes with no item, which lets concat move straight on to the network stage.
        return Observable.create(new ObservableOnSubscribe<ResponseBody>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseBody> e) throws Exception {
                e.onComplete();
            }
        });
    }
}
