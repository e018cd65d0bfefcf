package cn.privabex.trwuliu.driver.htpp;

import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * POST 请求，请求体为 json
 */
public class HttpUtil {

    public static void post(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }
}
