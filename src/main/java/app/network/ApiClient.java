/*
 * Builds one shared OkHttpClient lazily: getClient runs the private constructor once under a class
 * lock, and the constructor stores the built client in the static field instead of returning it.
 * The client comes from a single shared builder, so interceptors passed to addInterceptor before
 * the first getClient call become part of it. Because the client is built only once, later
 * additions do not reach the returned client. The client gets body-level logging, a 20-second
 * connect, read and write timeout, connection retry, and a disk cache under the app cache
 * directory.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import interceptor.CommonParameterInterceptor;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import config.ResponseConverterProvider;

public class ApiClient {
    private static OkHttpClient client = null;
    private static OkHttpClient.Builder clientBuilder = null;

    private static int timeoutSeconds = 20;

    private static File cacheDir = null;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes of disk cache.
     */
    private static long cacheSize = 30 * 1024 * 1024;

    private ApiClient(Context context) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            public int maxLength = 3072;

            @Override
            public void log(String message) {
                // 过长的日志按 3072 字符分段
                if (message.length() <= maxLength) {
                    new StringBuilder().append("OkHttp: ").append(message);
                } else {
                    int length = message.length();
                    int off = 0;
                    while (off < length) {
                        // Math.min keeps the last slice inside the string: a 7000-character
                        // message gives slices 0–3072, 3072–6144 and 6144–7000.
                        String subMessage = message.substring(off, Math.min(off + maxLength, length));
                        new StringBuilder().append("OkHttp: ").append(subMessage);
                        off += maxLength;
                    }
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The directory resolves to <app cache dir>/driver/cacheData and is created if missing,
        // before the Cache is built on it.
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir() +
                    File.separator + "driver",
                    "cacheData");
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        Cache cache = new Cache(cacheDir.getAbsoluteFile(), cacheSize);
        CommonParameterInterceptor commonParameterInterceptor
                = new CommonParameterInterceptor(
                ResponseConverterProvider.getInstance()
        );

        client = getBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(commonParameterInterceptor)//应用感知拦截
                .addNetworkInterceptor(commonParameterInterceptor)//网络感知拦截
                .build();
    }

    public static OkHttpClient getClient(Context context) {
        synchronized (ApiClient.class) {
            if (client == null) {
                // The constructor's result is discarded; it is called here only for its side
                // effect of assigning client.
                new ApiClient(context);
            }
        }
        return client;
    }

    public static OkHttpClient.Builder getBuilder() {
        synchronized (ApiClient.class) {
            if (clientBuilder == null) {
                clientBuilder = new OkHttpClient.Builder();
            }
        }
        return clientBuilder;
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            getBuilder().addInterceptor(interceptor);
        }
    }
}
