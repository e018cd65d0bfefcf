package cn.privabex.trwuliu.driver.net;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.ExecutorHolder;
import cn.privabex.trwuliu.driver.htpp.factory.ApiRequestFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求入口：带 Map 参数的按 GET 发送，带 json 的按 POST 发送；地址可以是接口路径或完整网址
 */
public class ApiClient {

    /**
     * POST 请求，请求体为 json
     */
    public static void postJson(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }

    public static void post(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }

    public static void requestWithJson(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }

    public static void requestJson(String action, String accessToken, String deviceId, String json, Callback<ResponseBody> callback) {
        ApiRequests.postJson(action, accessToken, deviceId, json, callback);
    }

    /**
     * GET 请求，params 为查询参数
     */
    public static void request(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void requestWithParams(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void getMap(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void postParams(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void requestByUrl(String url, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(url, accessToken, deviceId, params, callback);
    }

    public static void requestByPath(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    public static void requestForm(String action, String accessToken, String deviceId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getRequest(action, accessToken, deviceId, params, callback);
    }

    /**
     * 带司机 id（party-id 请求头）的 GET 请求
     */
    public static void requestWithUserId(String url, String accessToken, String deviceId, String partyId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getParty(url, accessToken, deviceId, partyId, params, callback);
    }

    public static void postMap(String url, String accessToken, String deviceId, String partyId, Map params, Callback<ResponseBody> callback) {
        ApiRequests.getParty(url, accessToken, deviceId, partyId, params, callback);
    }

    /**
     * 带司机 id（party-id 请求头）的 POST 请求，请求体为 json
     */
    public static void postJsonWithUserId(String url, String accessToken, String deviceId, String partyId, String json, Callback<ResponseBody> callback) {
        postAbsolute(url, accessToken, deviceId, partyId, json, callback);
    }

    public static void postAbsolute(String url, String accessToken, String deviceId, String partyId, String json, Callback<ResponseBody> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("access-token", accessToken);
        header.put("device-id", deviceId);
        header.put("device-type", "ANDROID");
        header.put("api-version", "v1");
        header.put("party-id", partyId);
        postJsonWithHeaders(url, header, json, callback);
    }

    /**
     * 只带给定请求头的 POST 请求，请求体为 json
     */
    public static void postJsonWithHeaders(String url, Map<String, String> header, String json, Callback<ResponseBody> callback) {
        ExecutorHolder.getExecutor().execute(() -> {
            Call<ResponseBody> call = ApiRequestFactory.INSTANCE.getiPostRequest().postJson(url, header,
                    RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
            try {
                Response<ResponseBody> response = call.execute();
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * 上传文件
     */
    public static void uploadFile(String action, File file, String accessToken, String deviceId, Boolean isPublic, Callback<ResponseBody> callback) {
        ApiRequests.uploadFile(action, file, accessToken, deviceId, isPublic, callback);
    }
}
