/*
 * Declares generic Retrofit endpoints that take a full URL through @Url, so the request URL
 * replaces the Retrofit base. They also take header, query, form or raw-body arguments and return
 * the raw ResponseBody as an RxJava Observable.
 */
package com.garvira.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RequestService {

    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> forms, @QueryMap Map<String, String> queries);

    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body, @QueryMap Map<String, String> queries);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> putForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> forms);

    @PUT
    Observable<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    Observable<ResponseBody> deleteForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> forms);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

}
