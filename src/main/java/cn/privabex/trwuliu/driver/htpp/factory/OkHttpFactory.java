package cn.privabex.trwuliu.driver.htpp.factory;

import java.util.concurrent.TimeUnit;

import cn.privabex.trwuliu.driver.utils.App;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttpClient 工厂类
 */
public enum OkHttpFactory {
    INSTANCE;

    // 默认的连接、读写超时（秒）
    private static final int TIMEOUT = 30;

    private final OkHttpClient okHttpClient;

    OkHttpFactory() {
        okHttpClient = build(TIMEOUT, TIMEOUT);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 按给定的超时时间新建一个客户端，共用默认客户端的连接池
     *
     * @param connectTimeout int 连接超时时间（秒）
     * @param responseTime   int 响应超时时间（秒）
     */
    public OkHttpClient getOkHttpClient(int connectTimeout, int responseTime) {
        return okHttpClient.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(responseTime, TimeUnit.SECONDS)
                .writeTimeout(responseTime, TimeUnit.SECONDS)
                .build();
    }

    private static OkHttpClient build(int connectTimeout, int responseTime) {
        return new OkHttpClient.Builder()
                // 请求地址按服务器地址设置改写
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String url = App.resolveUrl(request.url().toString());
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(responseTime, TimeUnit.SECONDS)
                .writeTimeout(responseTime, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
}
