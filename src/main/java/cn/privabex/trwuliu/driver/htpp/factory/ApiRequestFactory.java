package cn.privabex.trwuliu.driver.htpp.factory;

import cn.privabex.trwuliu.driver.htpp.requestinterface.GetRequestApi;
import cn.privabex.trwuliu.driver.htpp.requestinterface.JsonPostApi;
import cn.privabex.trwuliu.driver.htpp.requestinterface.MultipartUploadApi;

/**
 * 网络请求接口的实例，共用 RetrofitClient 的 Retrofit
 */
public enum ApiRequestFactory {
    INSTANCE;

    private final GetRequestApi iGetRequest;
    private final JsonPostApi iPostRequest;
    private final MultipartUploadApi iUploadFileRequest;

    ApiRequestFactory() {
        iGetRequest = RetrofitClient.INSTANCE.getRetrofit().create(GetRequestApi.class);
        iPostRequest = RetrofitClient.INSTANCE.getRetrofit().create(JsonPostApi.class);
        iUploadFileRequest = RetrofitClient.INSTANCE.getRetrofit().create(MultipartUploadApi.class);
    }

    public GetRequestApi getiGetRequest() {
        return iGetRequest;
    }

    public JsonPostApi getiPostRequest() {
        return iPostRequest;
    }

    public MultipartUploadApi getiUploadFileRequest() {
        return iUploadFileRequest;
    }
}
