package app.network;

import retrofit2.Converter;

/**
 * 提供 Retrofit 的数据转换器
 */
public class ConverterFactoryProvider {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
