/*
 * Enum singleton that builds one shared Retrofit instance when INSTANCE is first initialised. It
 * wires in the converter from ConverterFactoryProvider, the OkHttp client from OkHttpFactory and
 * RetrofitConstants.BASE_URL. getRetrofit returns that shared instance. getRetrofitTimeout builds
 * a fresh, uncached Retrofit on each call, with the same converter and base URL but a client built
 * for the given timeouts.
 */
package cn.privabex.trwuliu.driver.htpp.factory;

import app.network.ConverterFactoryProvider;

import retrofit2.Retrofit;

/**
 * 网络请求客户端类
 */

public enum RetrofitClient {
     INSTANCE;
    private final Retrofit retrofit;

    RetrofitClient() {
        retrofit = new Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .client(OkHttpFactory.INSTANCE.getOkHttpClient())
            .baseUrl(RetrofitConstants.BASE_URL).build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 可以将超时时间进行传参
     *
     * @param connectTimeout int 连接超时时间
     * @param responseTime   int 响应超时时间
     * @return Retrofit used to call
     */
    public Retrofit getRetrofitTimeout(int connectTimeout,
        int responseTime) {//传递参数对接口请求超时时间进行动态设置
        return new Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .client(OkHttpFactory.INSTANCE
                .getOkHttpClient(connectTimeout, responseTime))
            .baseUrl(RetrofitConstants.BASE_URL).build();
    }
}
