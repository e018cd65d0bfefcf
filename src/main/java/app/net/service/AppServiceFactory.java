/*
 * Builds a Retrofit instance with the client from ApiClient, the shared converter factory, an
 * RxJava call adapter and the configured base URL, then returns a generated implementation of the
 * given service interface.
 */
package app.net.service;

import android.content.Context;

import app.network.ApiClient;
import app.network.ConverterFactoryProvider;

import config.ResponseConverterProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class AppServiceFactory {

    /**
     * 获取接口实例
     */
    public static <T> T createService(Class<T> clazz, Context context) {
        // A new Retrofit instance is built on every call and none is cached.
        Retrofit artentRetrofit = new Retrofit.Builder()
                .client(ApiClient.getClient(context))
                .addConverterFactory(ConverterFactoryProvider.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ResponseConverterProvider.getBaseUrl())
                .build();

        return artentRetrofit.create(clazz);
    }

}
