/*
 * Sends every cached track point to the server in one JSON POST and reports the outcome through a
 * callback. A static flag acts as a process-wide guard: uploadTracks claims it before reading the
 * cache, and each path that ends an attempt clears it again: an empty cache, a handled response or
 * a network failure. Cached points are deleted only after the reply carries code "200". Any other
 * reply, an unparsable body or a network error leaves them cached for a later call.
 */
package cn.privabex.trwuliu.driver.service;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.body.TrackRequest;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import net.grandcentrix.tray.AppPreferences;
import app.tracking.TrackStateStore;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 轨迹数据批量上传工具类
 */
public class TrackUploader {

    /** 防止同时发起多次上传 */
    private static final AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Each path through uploadTracks ends in one of these methods. onSkipped covers a busy guard
     * or an empty cache, onSuccess receives the number of entries that were sent, and onError
     * receives a readable message.
     */
    public interface UploadCallback {
        void onError(String errorMsg);
        void onSkipped(String reason);
        void onSuccess(int count);
    }

    /**
     * The "message" field may be a nested object, in which case that object's own "message" string
     * is used; any other value is rendered with toString. For example, {"message":{"message":"x"}}
     * gives "x" and {"message":42} gives "42". A missing or null field, or any exception, falls
     * back to the fixed default text.
     */
    private static String parseMessage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                Object messageObj = jsonObject.get("message");
                if (messageObj instanceof JSONObject) {
                    return ((JSONObject) messageObj).optString("message", "未知错误");
                } else {
                    return messageObj.toString();
                }
            }
        } catch (Exception ignored) {}
        return "未知错误";
    }

    /**
     * 执行轨迹批量上传
     *
     * @param appPreferences 用于获取 token / deviceId
     * @param callback       结果回调（可为 null）
     */
    public static void uploadTracks(AppPreferences appPreferences, UploadCallback callback) {
        // The atomic false-to-true switch lets only one caller through. A second call made while a
        // request is still pending gets onSkipped instead of posting the same cached points twice.
        if (!uploading.compareAndSet(false, true)) {
            if (callback != null) callback.onSkipped("upload in progress");
            return;
        }

        List<OrderTrackRequestList> trackListEntities = TrackUtil.getTrackEntities();
        if (trackListEntities == null || trackListEntities.isEmpty()) {
            // No request is made on this path, so no response handler would clear the guard; it
            // has to be released here.
            uploading.set(false); // 释放锁
            if (callback != null) callback.onSkipped("no cached tracks");
            return;
        }

        // The size is captured before the request, so onSuccess reports only the entries in this
        // batch and not points cached while the request was in flight.
        final int count = trackListEntities.size();
        TrackRequest trackRequest = new TrackRequest(trackListEntities);
        // A missing token or device id becomes an empty string, and the request is still sent.
        String token = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String bodyJson = new Gson().toJson(trackRequest);

        ApiRequests.postJson(
                "driver/order/v1.0/batch_upload_track",
                token,
                deviceId,
                bodyJson,
                new EmptyResponseHandler() {
                    @Override
                    public void onSuccessd(String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getString throws when "code" is absent, so such a reply lands in the
                            // catch block and reports a parse failure.
                            if ("200".equals(jsonObject.getString("code"))) {
                                // Only the points sent are deleted; points added while the request
                                // was in flight stay for the next upload.
                                TrackUtil.deleteTrack(trackListEntities);
                                // 记录服务端确认上传成功的时间
                                try {
                                    // The last-upload time is recorded through the application
                                    // instance. Failures here are swallowed so that a confirmed
                                    // upload is never reported as onError.
                                    DriverApplication appCtx = DriverApplication.getAppInstance();
                                    if (appCtx != null) {
                                        TrackStateStore.saveLastUploadTime(appCtx);
                                    }
                                } catch (Exception ignored) {}
                                if (callback != null) callback.onSuccess(count);
                            } else {
                                String errMsg = parseMessage(jsonObject);
                                if (callback != null) callback.onError(errMsg);
                            }
                        } catch (Exception e) {
                            if (callback != null) callback.onError("解析响应失败");
                        } finally {
                            // Running in finally clears the guard on every outcome of the
                            // response, including parse errors and exceptions thrown by the
                            // callback.
                            uploading.set(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // If the Throwable has no message, string concatenation produces "网络异常:
                        // null".
                        if (callback != null) callback.onError("网络异常: " + error.getMessage());
                        uploading.set(false);
                    }
                }
        );
    }
}
