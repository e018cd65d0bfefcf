/*
 * Enum singleton that holds one IGetRequest proxy, built once from the shared Retrofit. The
 * timeout variant creates a fresh proxy from a newly built Retrofit on each call.
 */
package com.hyphenate.helpdesk.easeui.net;

public enum ApiRequestFactory {
    INSTANCE;

    private final String TAG = "ApiRequestFactory";

    private final IGetRequest iGetRequest;

    ApiRequestFactory() {
        iGetRequest = RetrofitClient.INSTANCE.getRetrofit().create(IGetRequest.class);
    }

    public IGetRequest getiGetRequest() {
        return iGetRequest;
    }

    public IGetRequest getiGetRequestTimeout(int connTimeout, int readTimeout) {
        return RetrofitClient.INSTANCE.getRetrofitTimeout(connTimeout, readTimeout).create(IGetRequest.class);
    }
}
