/*
 * Retrofit GET declarations that return the raw body. The path variants append a relative path to
 * the base URL, and the @Url variants take a full or relative URL.
 */
package com.hyphenate.helpdesk.easeui.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IGetRequest {
    /**
     * With encoded = true the slashes in the value stay unescaped, so driver/order/v1.1/get_order
     * becomes path segments under the api/ base.
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url);

    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> queryMap);

    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url, @HeaderMap Map<String, String> headerMap,
                                    @QueryMap Map<String, String> queryMap);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url);

    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url, @QueryMap Map<String, String> queryMap);

    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url, @HeaderMap Map<String, String> headerMap,
                                       @QueryMap Map<String, String> queryMap);
}
