/*
 * Builds request headers on the caller's thread, then runs each HTTP call synchronously on a
 * pooled worker thread from ExecutorHolder, so the Retrofit callback is invoked on that worker
 * thread and not on the caller's. Each public entry point fills a header map with the token and
 * device fields and hands a lambda to the executor. The lambda gets a Call from ApiRequestFactory
 * and passes it to executeCall, which blocks on execute() and reports the outcome. The three GET
 * variants differ only in the headers they send, since all of them use the same getDataByGet
 * method.
 */
package cn.privabex.trwuliu.driver.htpp;

import android.text.TextUtils;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.htpp.factory.ApiRequestFactory;
import cn.privabex.trwuliu.driver.utils.AppUtil;

import net.grandcentrix.tray.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description ：在后台线程中发起网络请求 .
 */

public class ApiRequests {

    /**
     * For Post Request.
     *
     * @param requestAction
     * @param accessToken
     * @param deviceID
     * @param json
     * @param callback
     */
    public static void postJson(String requestAction,
                                String accessToken,
                                String deviceID,
                                String json,
                                Callback<ResponseBody> callback) {
        // An empty or null action returns at once without queuing a task, so the callback is never
        // invoked in that case.
        if (TextUtils.isEmpty(requestAction)) {
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("access-token", accessToken);
        header.put("device-id", deviceID);
        header.put("device-type", "ANDROID");
        header.put("device-info", AppUtil.getDeviceBrand() +
                "-" + AppUtil.getBetterDeviceModel());
        // The app version is read from Tray preferences on every call; with no stored value the
        // empty default is sent as the header.
        AppPreferences appPreferences = new AppPreferences(DriverApplication.getAppInstance());
        String versionName = appPreferences.getString("versionName", "");
        // Throws NullPointerException on the calling thread, before anything is queued, if the
        // preference lookup yields null.
        Objects.requireNonNull(versionName);
        header.put("app-version", versionName);

        final String finalJson = json;
        // The lambda captures the header map and JSON string; the request body itself is built
        // later, on the worker thread, in doPostJson.
        ExecutorHolder.getExecutor().execute(() -> doPostJson(finalJson, requestAction, header, callback));
    }

    /**
     * For Get Request with a party id.
     *
     * @param requestAction
     * @param accessToken
     * @param deviceID
     * @param partyId
     * @param params
     * @param callback
     */
    public static void getParty(String requestAction, String accessToken, String deviceID, String partyId,
                                Map params, Callback<ResponseBody> callback) {
        if (TextUtils.isEmpty(requestAction)) {
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("access-token", accessToken);
        header.put("device-id", deviceID);
        header.put("device-type", "ANDROID");
        // Unlike getRequest, this header set has no device-info or app-version, and adds a fixed
        // api-version of v1 plus the given party-id.
        header.put("api-version", "v1");
        header.put("party-id", partyId);

        ExecutorHolder.getExecutor().execute(() -> doGetParty(requestAction, header, params, callback));
    }

    /**
     * For Get Request.
     *
     * @param requestAction
     * @param accessToken
     * @param deviceID
     * @param params
     * @param callback
     */
    public static void getRequest(String requestAction, String accessToken, String deviceID,
                                  Map params, Callback<ResponseBody> callback) {
        if (TextUtils.isEmpty(requestAction)) {
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("access-token", accessToken);
        header.put("device-id", deviceID);
        header.put("device-type", "ANDROID");
        header.put("device-info", AppUtil.getDeviceBrand() +
                "-" + AppUtil.getBetterDeviceModel());
        AppPreferences appPreferences = new AppPreferences(DriverApplication.getAppInstance());
        String versionName = appPreferences.getString("versionName", "");
        Objects.requireNonNull(versionName);
        header.put("app-version", versionName);
        ExecutorHolder.getExecutor().execute(() -> doGet(requestAction, header, params, callback));
    }

    /**
     * For Get Request.
     *
     * @param action
     * @param appToken
     * @param deviceId
     * @param urlParams
     * @param handler
     */
    public static void getRequestV1(String action, String appToken,
                                    String deviceId, Map urlParams,
                                    Callback<ResponseBody> handler) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access-token", appToken);
        headerMap.put("device-id", deviceId);
        headerMap.put("device-type", "ANDROID");
        headerMap.put("device-info", AppUtil.getDeviceBrand() +
                "-" + AppUtil.getBetterDeviceModel());
        AppPreferences appPreferences = new AppPreferences(DriverApplication.getAppInstance());
        String versionName = appPreferences.getString("versionName", "");
        Objects.requireNonNull(versionName);
        headerMap.put("app-version", versionName);
        // Same headers as getRequest, plus a fixed api-version of v1.
        headerMap.put("api-version", "v1");
        ExecutorHolder.getExecutor().execute(() -> doGetV1(action, headerMap, urlParams, handler));
    }

    /**
     * Runs the call synchronously on the current thread. Retrofit's execute() returns non-2xx
     * responses instead of throwing, so onResponse receives them whatever their HTTP status. Only
     * IOException is routed to onFailure; other runtime exceptions propagate out of the worker
     * task. A null callback drops the outcome.
     */
    private static void executeCall(Call<ResponseBody> call, Callback<ResponseBody> callback) {
        try {
            Response<ResponseBody> re = call.execute();
            if (callback != null) {
                callback.onResponse(call, re);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(call, e);
            }
        }
    }

    /**
     * Adds no behaviour beyond executeCall; GET and JSON POST go through here, while uploads call
     * executeCall directly.
     */
    private static void executeRequest(Call<ResponseBody> call, Callback<ResponseBody> callback) {
        executeCall(call, callback);
    }

    /**
     * Uploads a file as multipart form data.
     *
     * @param action
     * @param file
     * @param access_token
     * @param deviceId
     * @param isPublic
     * @param callback
     */
    public static void uploadFile(String action, File file, String access_token,
                                  String deviceId, Boolean isPublic, Callback<ResponseBody> callback) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A missing file also returns with no callback; file must be non-null or this line throws
        // NullPointerException.
        if (!file.exists()) {
            return;
        }
        // prepare header parameters.
        Map<String, String> headerMap = new HashMap<>();
        // Upload headers carry no device-info or api-version.
        headerMap.put("access-token", access_token);
        headerMap.put("device-id", deviceId);
        headerMap.put("device-type", "ANDROID");
        AppPreferences appPreferences = new AppPreferences(DriverApplication.getAppInstance());
        String versionName = appPreferences.getString("versionName", "");
        Objects.requireNonNull(versionName);
        headerMap.put("app-version", versionName);

        // isPublic is forwarded unchanged, possibly null, to the upload interface.
        ExecutorHolder.getExecutor().execute(() -> doUploadFile(file, action, headerMap, isPublic, callback));
    }

    /**
     * Raw Map and Callback types let the parameters from the public methods pass through to
     * getDataByGet unchecked.
     */
    private static void doGet(String action, Map header, Map params, Callback callback) {
        Call call = ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(action, header, params);
        executeRequest(call, callback);
    }

    private static void doGetV1(String action, Map header, Map params, Callback callback) {
        Call call = ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(action, header, params);
        executeRequest(call, callback);
    }

    /**
     * Same body as doGet and doGetV1; only the header map built by the public caller differs.
     */
    private static void doGetParty(String action, Map header, Map params, Callback callback) {
        Call call = ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(action, header, params);
        executeRequest(call, callback);
    }

    private static void doPostJson(String json, String action, Map header, Callback callback) {
        // The JSON string is sent as given, with media type application/json;charset=utf-8, and is
        // not checked for well-formedness here.
        Call call = ApiRequestFactory.INSTANCE.getiPostRequest().postJson(action, header, RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
        executeRequest(call, callback);
    }

    private static void doUploadFile(File file, String action, Map header, Boolean isPublic, Callback callback) {
        // The form part is named "file" and uses the file's own name as filename; OkHttp reads the
        // file's contents only when the body is written.
        MultipartBody.Part file1 = MultipartBody.Part
                .createFormData("file", file.getName(),  // 后台接收文件流的参数名
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Call call = ApiRequestFactory.INSTANCE.getiUploadFileRequest().upload(action, file1, header, isPublic);
        executeCall(call, callback);
    }
}
