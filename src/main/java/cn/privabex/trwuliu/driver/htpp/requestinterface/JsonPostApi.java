package cn.privabex.trwuliu.driver.htpp.requestinterface;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Desc: 使用Json请求体的POST请求接口。
 */

public interface JsonPostApi {

    /**
     * 以Json请求体发送POST请求
     *
     * @param url 请求路径。
     */
    @Headers("Content-Type:application/json")
    @POST("{url}")
    Call<ResponseBody> postJson(@Path(value = "url", encoded = true) String url,
        @HeaderMap Map<String, String> header,
        @Body RequestBody body);
}
