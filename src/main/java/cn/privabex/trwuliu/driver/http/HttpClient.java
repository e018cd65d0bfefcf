package cn.privabex.trwuliu.driver.http;

import java.util.Map;

import cn.privabex.trwuliu.driver.htpp.ApiRequests;

import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 网络请求入口：带 Map 参数的按 GET 发送，带 json 的按 POST 发送
 */
public class HttpClient {

    public static void post(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void getRequest(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void sendParams(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void postJson(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }

    public static void sendJson(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }
}
