/*
 * Enum singleton that builds one Retrofit, bound to BASE_URL_API, with the shared OkHttp client
 * and the provided converter factory, when INSTANCE is first used.
 */
package com.hyphenate.helpdesk.easeui.net;

import retrofit2.Retrofit;

import app.network.ConverterFactoryProvider;
import cn.privabex.trwuliu.driver.htpp.factory.OkHttpFactory;

public enum RetrofitClient {
    INSTANCE;

    private final Retrofit retrofit;

    RetrofitClient() {
        retrofit = new Retrofit.Builder().addConverterFactory(ConverterFactoryProvider.create()).client(OkHttpFactory.INSTANCE.getOkHttpClient()).baseUrl(HttpMethods.BASE_URL_API).build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Builds a new Retrofit with a timeout-specific client on every call, and keeps no reference
     * to it.
     */
    public Retrofit getRetrofitTimeout(int connTimeout, int readTimeout) {
        return new Retrofit.Builder().addConverterFactory(ConverterFactoryProvider.create()).client(OkHttpFactory.INSTANCE.getOkHttpClient(connTimeout, readTimeout)).baseUrl(HttpMethods.BASE_URL_API).build();
    }
}
