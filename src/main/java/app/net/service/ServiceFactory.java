/*
 * Creates Retrofit service implementations either with the base URL from ResponseConverterProvider
 * or with one the caller supplies; the client, converter and RxJava call adapter are set the same
 * way in both methods.
 */
package app.net.service;

import android.content.Context;

import app.network.ApiClient;
import app.network.ConverterFactoryProvider;

import config.ResponseConverterProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceFactory {

    /**
     * 使用默认的BaseUrl创建接口实例
     */
    public static <T> T createService(Class<T> clazz, Context context) {
        // Each call builds its own Retrofit instance, so returned services do not share one.
        Retrofit artentRetrofit = new Retrofit.Builder()
                .client(ApiClient.getClient(context))
                .addConverterFactory(ConverterFactoryProvider.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ResponseConverterProvider.getBaseUrl())
                .build();

        return artentRetrofit.create(clazz);
    }

    /**
     * 根据指定的BaseUrl创建接口实例
     */
    public static <T> T createServiceWithBaseUrl(Class<T> clazz, String baseUrl, Context context) {
        Retrofit artentRetrofit = new Retrofit.Builder()
                .client(ApiClient.getClient(context))
                .addConverterFactory(ConverterFactoryProvider.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return artentRetrofit.create(clazz);
    }
}
