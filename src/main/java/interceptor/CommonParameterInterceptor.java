package interceptor;

import java.io.IOException;
import java.util.Map;

import config.ResponseConverterProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求补上公共请求头；接口自己带的同名请求头优先
 */
public class CommonParameterInterceptor implements Interceptor {

    private final ResponseConverterProvider provider;

    public CommonParameterInterceptor(ResponseConverterProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : provider.getCommonHeaders().entrySet()) {
            if (request.header(header.getKey()) == null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
