/*
 * Runs one tracking cycle per alarm. onHandleIntent rebuilds the current shipping note from stored
 * spt_* preferences and sends it with LocationOpenApi.send, and the send callbacks arm the next
 * AlarmReceiver broadcast, which starts this service again. Failure codes route to recovery:
 * 888883 queries the order and then pauses or stops the note, 888884 restarts it (falling back to
 * start), 888889 re-authorizes, and 100026 lengthens the stored interval. Results are posted to
 * the track_analysis endpoint, either with ids from preferences or from a fetched order, or after
 * one location fix adds coordinates. The handlers share preferences, which onHandleIntent must set
 * first, and the locationReported flag.
 */
package cn.privabex.trwuliu.driver.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.OrderNoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.TrackAnaLysisRequest;
import cn.privabex.trwuliu.driver.http.BaseCallback;
import cn.privabex.trwuliu.driver.http.ContextResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.receivers.AlarmReceiver;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class PushIntentService extends IntentService {
    private AppPreferences preferences;

    /**
     * Last coordinates delivered to the location listener, copied into the pending track-analysis
     * request.
     */
    private double longitude;
    private double latitude;
    /**
     * Limits each startLocationTracking session to one upload: set on the first usable fix,
     * cleared when tracking starts and when the track_analysis request ends in success or failure.
     */
    private boolean locationReported = false;

    /**
     * The string passed to IntentService names its worker thread.
     */
    public PushIntentService() {
        super("SPT");
    }

    /**
     * Sends one position report for a single note and picks the next step from the result: success
     * arms the next alarm from the stored or server interval, and failure uploads the result and
     * lets the code choose a recovery path. An empty vehicle number falls back to spt_vehicle_no,
     * and an empty driver name falls back to the cached driver info.
     */
    private void sendShippingNote(final ShippingNoteInfo shippingNote) {
        if(null == shippingNote){
            return;
        }
        // LocationOpenApi takes an array of notes, so the single note is wrapped as its only
        // element.
        ShippingNoteInfo[] shippingNoteInfo = new ShippingNoteInfo[1];
        shippingNoteInfo[0] = shippingNote;
        String vehicleNumber = "";
        String driverName = "";
        if(!TextUtils.isEmpty(shippingNote.getVehicleNumber())){
            vehicleNumber = shippingNote.getVehicleNumber();
        } else {
            vehicleNumber = preferences.getString("spt_vehicle_no", "");
        }
        if(!TextUtils.isEmpty(shippingNote.getDriverName())){
            driverName = shippingNote.getDriverName();
        } else {
            driverName = DriverInfoUtil.getDriverInfo().getDriverName();
        }
        LocationOpenApi.send(this, vehicleNumber, driverName, "", shippingNoteInfo, new OnSendResultListener() {
            @Override
            public void onFailure(String s, String s1, List<ShippingNoteInfo> list) {
                String message = "send fail s = " + s + ", s1 = " + s1;
                TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                // Each LocationOpenApi call reports under its own action number: 1 auth, 2 start,
                // 3 restart, 4 send, 5 stop, 6 pause. Status 0 marks success and 1 marks failure,
                // and the code and message are JSON-encoded into detail.
                trackAnaLysisRequest.setAction(4);
                trackAnaLysisRequest.setStatus(1);
                trackAnaLysisRequest.setMsg(s1);
                Map<String, String> codeMap = new HashMap<>();
                codeMap.put("code", s);
                codeMap.put("message", s1);
                Gson gson = new Gson();
                trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                // Uploaded before the code is examined, so each send failure is reported once,
                // whichever branch follows.
                uploadRequestFromPrefs(trackAnaLysisRequest);
                // For 888883, list carries the affected notes; each non-null one is looked up on
                // the server by its number, and the order status then decides pause or stop.
                if(!TextUtils.isEmpty(s) && "888883".equals(s)){
                    if(null != list && list.size() > 0){
                        for(ShippingNoteInfo info : list){
                            if(null != info){
                                queryOrderAndHandle(info);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(s) && "888884".equals(s)){
                    // For 888884, the same note goes to LocationOpenApi.restart, whose own 888884
                    // failure falls back to startShippingNote.
                    restartShippingNote(shippingNote);
                } else if(!TextUtils.isEmpty(s) && "888889".equals(s)){
                    // For 888889, authorization runs again, and its success handler either sends
                    // at once or re-arms the alarm.
                    authService();
                } else if(!TextUtils.isEmpty(s) && "100026".equals(s)){
                    // 上报间隔过短时逐次增加20秒
                    long interval = preferences.getLong("SPT_INTERVAL", 0);
                    // Worked numbers: with no SPT_INTERVAL stored the read gives 0, so the value
                    // becomes 180000 ms; the next 100026 makes it 200000, then 220000. The grown
                    // value stays in SPT_INTERVAL, which onSuccess and the fallback below prefer
                    // over the server interval.
                    if(interval > 0){
                        interval += 20*1000;
                    } else {
                        interval = 3 * 60 * 1000;
                    }
                    preferences.put("SPT_INTERVAL", interval);
                    scheduleNextAlarm(interval);
                } else if(TextUtils.isEmpty(s) || !("100000".equals(s) || "100001".equals(s) ||
                        "100002".equals(s) || "100003".equals(s) ||
                        "100004".equals(s) || "100005".equals(s) ||
                        "100006".equals(s) || "100027".equals(s) ||
                        "100028".equals(s) || "100011".equals(s) ||
                        "100012".equals(s) || "100021".equals(s) ||
                        "100022".equals(s) || "100023".equals(s) ||
                        "100024".equals(s))){
                    // Reached when s is empty or is none of the listed codes; for the listed codes
                    // this callback arms no next alarm. The delay prefers SPT_INTERVAL, then
                    // spt_interval, then 180000 ms.
                    long sptInterval = preferences.getLong("SPT_INTERVAL", preferences.getLong("spt_interval", 3 * 60 * 1000));
                    scheduleNextAlarm(sptInterval);
                }
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                trackAnaLysisRequest.setAction(4);
                trackAnaLysisRequest.setStatus(0);
                trackAnaLysisRequest.setMsg("send 成功");
                long interval = 0;
                // An empty or null list leaves interval at 0, so the rescheduling below uses
                // SPT_INTERVAL or 180000 ms.
                if(null != list && list.size() > 0){
                    ShippingNoteInfo shippingNoteInfo = list.get(0);
                    // With several notes returned, the one whose number equals spt_order_no is
                    // chosen (the last match wins); otherwise the first entry is kept.
                    if(list.size() > 1){
                        String sptOrderNo = preferences.getString("spt_order_no", "");
                        for(ShippingNoteInfo info : list){
                            String message = "shippingNoteInfo orderId = " + info.getShippingNoteNumber();
                            if(!TextUtils.isEmpty(sptOrderNo) && sptOrderNo.equals(info.getShippingNoteNumber())){
                                shippingNoteInfo = info;
                            }
                        }
                    }
                    if(null != shippingNoteInfo){
                        interval = shippingNoteInfo.getInterval();
                        // A non-positive server interval falls back to 180000 ms. The value is
                        // saved in spt_interval, which the send-failure fallback reads when
                        // SPT_INTERVAL is absent.
                        if(interval <= 0){
                            interval = 3 * 60 * 1000;
                        }
                        preferences.put("spt_interval", interval);
                        scheduleNextAlarm(interval);
                        trackAnaLysisRequest.setInterval(interval);
                        trackAnaLysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                    }
                }
                // Uses the same PendingIntent, so this call replaces the alarm set just above; if
                // SPT_INTERVAL is not stored, the server interval (or the default) is used.
                long sptInterval = preferences.getLong("SPT_INTERVAL", interval > 0 ? interval : 3 * 60 * 1000);
                scheduleNextAlarm(sptInterval);
                // Starts one location fix; its listener attaches coordinates and uploads this
                // request.
                startLocationTracking(trackAnaLysisRequest);
                // Saved so that authService can tell whether a full interval has passed since the
                // last successful send.
                preferences.put("spt_data_update_time", System.currentTimeMillis());
            }
        });
    }

    /**
     * Registers the note with LocationOpenApi.start; it is called when a restart fails with
     * 888884. On success it stores the interval and sends immediately, and that send's callback
     * arms the next alarm, because this method arms none itself. Empty vehicle number and driver
     * name fall back as in sendShippingNote.
     */
    private void startShippingNote(final ShippingNoteInfo shippingNote){
        if(null == shippingNote){
            return;
        }
        String vehicleNumber = shippingNote.getVehicleNumber();
        String driverName = shippingNote.getDriverName();
        if(TextUtils.isEmpty(vehicleNumber)){
            vehicleNumber = preferences.getString("spt_vehicle_no", "");
        }
        if(TextUtils.isEmpty(driverName)){
            driverName = DriverInfoUtil.getDriverInfo().getDriverName();
        }
        ShippingNoteInfo[] shippingNoteInfo = new ShippingNoteInfo[1];
        shippingNoteInfo[0] = shippingNote;
        LocationOpenApi.start(DriverApplication.getAppInstance(), vehicleNumber, driverName, "", shippingNoteInfo,
                new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        // Only 888889 leads to a retry (authorization). Every start failure is
                        // uploaded as action 2 with ids from preferences, without waiting for a
                        // location fix.
                        if(!TextUtils.isEmpty(s) && "888889".equals(s)){
                            authService();
                        }
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(2);
                        trackAnaLysisRequest.setStatus(1);
                        trackAnaLysisRequest.setMsg(s1);
                        Map<String, String> codeMap = new HashMap<>();
                        codeMap.put("code", s);
                        codeMap.put("message", s1);
                        Gson gson = new Gson();
                        trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                        uploadRequestFromPrefs(trackAnaLysisRequest);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(2);
                        trackAnaLysisRequest.setStatus(0);
                        trackAnaLysisRequest.setMsg("start 成功");
                        if(null != list && list.size() > 0){
                            // Same note selection as in the send handler: the first entry, or the
                            // one matching spt_order_no when several come back.
                            ShippingNoteInfo shippingNoteInfo = list.get(0);
                            if(list.size() > 1){
                                String sptOrderNo = preferences.getString("spt_order_no", "");
                                for(ShippingNoteInfo info : list){
                                    if(!TextUtils.isEmpty(sptOrderNo) && sptOrderNo.equals(info.getShippingNoteNumber())){
                                        shippingNoteInfo = info;
                                    }
                                }
                            }
                            if(null != shippingNoteInfo){
                                long interval = shippingNoteInfo.getInterval();
                                if(interval <= 0){
                                    interval = 3 * 60 * 1000;
                                }
                                preferences.put("spt_interval", interval);
                                trackAnaLysisRequest.setInterval(interval);
                                trackAnaLysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                            }
                        }
                        startLocationTracking(trackAnaLysisRequest);
                        sendShippingNote(shippingNote);
                    }
                });
    }

    /**
     * Ends tracking for a note whose order status is not "3" (see queryOrderAndHandle). Vehicle
     * number and driver name come straight from the note with no fallback, and both outcomes are
     * uploaded with ids from billDetailEntity.
     */
    private void stopShippingNote(final ShippingNoteInfo shippingNote, final WayBillDetailEntity billDetailEntity) {
        if(null == shippingNote){
            return;
        }
        LocationOpenApi.stop(DriverApplication.getAppInstance(), shippingNote.getVehicleNumber(),
                shippingNote.getDriverName(), "", new ShippingNoteInfo[]{shippingNote},
                new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(5);
                        trackAnaLysisRequest.setStatus(1);
                        trackAnaLysisRequest.setMsg(s1);
                        Map<String, String> codeMap = new HashMap<>();
                        codeMap.put("code", s);
                        codeMap.put("message", s1);
                        Gson gson = new Gson();
                        trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                        uploadRequestFromEntity(trackAnaLysisRequest, billDetailEntity);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(5);
                        trackAnaLysisRequest.setStatus(0);
                        trackAnaLysisRequest.setMsg("stop 成功");

                        uploadRequestFromEntity(trackAnaLysisRequest, billDetailEntity);
                    }
                });
    }

    /**
     * Posts the request as JSON to driver/order/v1.0/track_analysis with the stored access token
     * and device id. Both outcomes clear locationReported, so a later tracking session may upload
     * again.
     */
    private void uploadTrackAnalysis(TrackAnaLysisRequest request) {
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        Gson gson = new Gson();
        String body = gson.toJson(request);
        HttpClient.sendJson("driver/order/v1.0/track_analysis", accessToken, deviceId, body, new BaseCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                locationReported = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccessd(String content) {
                super.onSuccessd(content);
                locationReported = false;
            }
        });
    }

    /**
     * Fills the order identifiers from preferences and uploads; a null request is replaced by an
     * empty one. billingCid defaults to 0. Vehicle and order ids are set only when the stored
     * strings are non-empty, and a non-numeric value would make Long.valueOf throw
     * NumberFormatException.
     */
    private void uploadRequestFromPrefs(TrackAnaLysisRequest request){
        if (null == request) {
            request = new TrackAnaLysisRequest();
        }
        request.setBillingCid(preferences.getLong("spt_billing_cid", 0));
        request.setDriverId(DriverInfoUtil.getDriverInfo().getId());
        String sptVehicleId = preferences.getString("spt_vehicle_id", "");
        if (!TextUtils.isEmpty(sptVehicleId)){
            request.setVehicleId(Long.valueOf(sptVehicleId));
        }
        request.setOrderNo(preferences.getString("spt_order_no", ""));
        String sptOrderId = preferences.getString("spt_order_id", "");
        if (!TextUtils.isEmpty(sptOrderId)) {
            request.setOrderId(Long.valueOf(sptOrderId));
        }
        uploadTrackAnalysis(request);
    }

    /**
     * Same as uploadRequestFromPrefs, but the ids come from the order fetched in
     * queryOrderAndHandle. A null entity (a pause after a failed lookup) uploads nothing, and
     * empty id strings become 0.
     */
    private void uploadRequestFromEntity(TrackAnaLysisRequest request, WayBillDetailEntity billDetailEntity){
        if(null == billDetailEntity){
            return;
        }
        if(null == request){
            request = new TrackAnaLysisRequest();
        }
        request.setBillingCid(billDetailEntity.getBillingCid());
        String driverId = billDetailEntity.getDriverId();
        request.setDriverId(TextUtils.isEmpty(driverId) ? 0 : Long.valueOf(driverId));
        String vehicleId = billDetailEntity.getVehicleId();
        request.setVehicleId(TextUtils.isEmpty(vehicleId) ? 0 : Long.valueOf(vehicleId));
        request.setOrderNo(billDetailEntity.getOrderNo());
        String orderId = billDetailEntity.getId();
        request.setOrderId(TextUtils.isEmpty(orderId) ? 0 : Long.valueOf(orderId));
        uploadTrackAnalysis(request);
    }


    /**
     * Authorizes LocationOpenApi with the package name and the SPT_SECRET, SPT_ACCOUNT and SPT_ENV
     * values from preferences. Failure only reports action 1 after a location fix and arms no
     * alarm. Success either sends now or re-arms the alarm for a full interval.
     */
    private void authService() {
        LocationOpenApi.auth(this, "cn.privabex.trwuliu.driver", preferences.getString("SPT_SECRET", ""),
                preferences.getString("SPT_ACCOUNT", ""), preferences.getString("SPT_ENV", ""), new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        String message = "send service auth fail s = " + s + " , s1 = " + s1;
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(1);
                        trackAnaLysisRequest.setStatus(1);
                        trackAnaLysisRequest.setMsg(s1);
                        Map<String, String> codeMap = new HashMap<>();
                        codeMap.put("code", s);
                        codeMap.put("message", s1);
                        Gson gson = new Gson();
                        trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                        startLocationTracking(trackAnaLysisRequest);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        String message = "send service auth success list = " + list;
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(1);
                        trackAnaLysisRequest.setStatus(0);
                        trackAnaLysisRequest.setMsg("auth 成功");
                        if(null != list && list.size() > 0){
                            // The note is chosen as in the other handlers: the first entry, or the
                            // one matching spt_order_no when several are returned.
                            ShippingNoteInfo shippingNoteInfo = list.get(0);
                            if(list.size() > 1){
                                String sptOrderNo = preferences.getString("spt_order_no", "");
                                for(ShippingNoteInfo info : list){
                                    if(!TextUtils.isEmpty(sptOrderNo) && sptOrderNo.equals(info.getShippingNoteNumber())){
                                        shippingNoteInfo = info;
                                    }
                                }
                            }
                            if(null != shippingNoteInfo){
                                long interval = shippingNoteInfo.getInterval();
                                if(interval <= 0){
                                    interval = 3 * 60 * 1000;
                                }
                                preferences.put("spt_interval", interval);
                                trackAnaLysisRequest.setInterval(shippingNoteInfo.getInterval());
                                trackAnaLysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                                // spt_data_update_time defaults to -1, so with no earlier
                                // successful send the difference exceeds any interval and the note
                                // is sent now. Example: interval 180000 and last send 60000 ms ago
                                // gives 60000, not more than 180000, so only the alarm is reset.
                                long lastUpdateTime = preferences.getLong("spt_data_update_time", -1);
                                if((System.currentTimeMillis() - lastUpdateTime) > shippingNoteInfo.getInterval()){
                                    sendShippingNote(shippingNoteInfo);
                                } else {
                                    //若间隔时间未达到，则重置倒计时
                                    scheduleNextAlarm(interval);
                                }
                            } else {
                                sendShippingNote(buildShippingNoteFromPrefs());
                            }
                        } else {
                            // When the server returns no notes, a note rebuilt from preferences is
                            // sent instead.
                            sendShippingNote(buildShippingNoteFromPrefs());
                        }
                        startLocationTracking(trackAnaLysisRequest);
                    }
                });
    }

    /**
     * Looks up the order by the note's number. Status "3" pauses the note and any other status
     * stops it. A failed request or a code other than 200 pauses it with no entity, so that pause
     * result is not uploaded. A 200 response without an entity does nothing.
     */
    private void queryOrderAndHandle(final ShippingNoteInfo shippingNote) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", shippingNote.getShippingNoteNumber());
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        HttpClient.sendParams("common/order/v1.0/get_by_orderno", accessToken, deviceId, params, new ContextResponseHandler(this, "") {

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                pauseShippingNote(shippingNote, null);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                OrderNoEntity noEntity = gson.fromJson(content, OrderNoEntity.class);
                if (noEntity != null && 200 == noEntity.getCode()) {
                    WayBillDetailEntity billDetailEntity = noEntity.getEntity();
                    if (null == billDetailEntity) {
                        return;
                    }
                    String orderStatus = billDetailEntity.getStatus();
                    // pause and stop pass the note's own vehicle number to LocationOpenApi, so an
                    // empty one is filled from the fetched order first.
                    if(TextUtils.isEmpty(shippingNote.getVehicleNumber())){
                        shippingNote.setVehicleNumber(billDetailEntity.getVehicleNo());
                    }
                    if ("3".equals(orderStatus)) {
                        pauseShippingNote(shippingNote, billDetailEntity);
                    }else {
                        stopShippingNote(shippingNote, billDetailEntity);
                    }
                } else {
                    pauseShippingNote(shippingNote, null);
                }
            }
        });
    }

    /**
     * Rebuilds the current shipping note entirely from spt_* preference keys with a fixed serial
     * number "0000". Missing coordinates default to -190, which lies outside both the latitude and
     * the longitude range, and missing texts and codes default to empty strings.
     */
    private ShippingNoteInfo buildShippingNoteFromPrefs() {
        ShippingNoteInfo shippingNote = new ShippingNoteInfo();
        shippingNote.setShippingNoteNumber(preferences.getString("spt_order_no", ""));
        shippingNote.setSerialNumber("0000");
        //司机名称
        shippingNote.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
        //车牌号
        shippingNote.setVehicleNumber(preferences.getString("spt_vehicle_no", ""));
        //起运地区县级编码
        shippingNote.setStartCountrySubdivisionCode(preferences.getString("spt_load_county", ""));
        //目的地区县级编码
        shippingNote.setEndCountrySubdivisionCode(preferences.getString("spt_unload_county", ""));
        //起运地经纬度缺省值-190
        shippingNote.setStartLatitude(preferences.getFloat("spt_load_lat", -190f));
        shippingNote.setStartLongitude(preferences.getFloat("spt_load_lon", -190f));
        //起运地文本
        shippingNote.setStartLocationText(preferences.getString("spt_load_address", ""));
        //目的地经纬度缺省值-190
        shippingNote.setEndLatitude(preferences.getFloat("spt_unload_lat", -190f));
        shippingNote.setEndLongitude(preferences.getFloat("spt_unload_lon", -190f));
        //目的地文本
        shippingNote.setEndLocationText(preferences.getString("spt_unload_address", ""));
        return shippingNote;
    }

    /**
     * Configures the shared AmapLocationUtil client for continuous high-accuracy fixes every 5000
     * ms with address lookup and Wi-Fi scanning, installs a listener tied to request, and starts
     * location. The listener stops location after the first usable fix and uploads once, so each
     * call yields at most one upload.
     */
    private void startLocationTracking(final TrackAnaLysisRequest request){
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
        //设置定位间隔,单位毫秒
                .setInterval(1000 * 5)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {
                // Cleared at session start so that this session's first usable fix is reported
                // even if an earlier upload has not finished.
                locationReported = false;
            }

            @Override
            public void onNext(AMapLocation mapLocation) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                // A zero latitude or longitude is treated as no fix yet; location keeps running
                // until a usable one arrives or onFail stops it.
                if (latitude != 0 && longitude != 0) {
                    // Checked and set before stopLocation, so fixes that still arrive before the
                    // stop takes effect upload nothing more.
                    if(!locationReported){
                        locationReported = true;
                        //定位成功后停止定位
                        AmapLocationUtil.getInstance().stopLocation();
                        TrackAnaLysisRequest trackRequest = request;
                        if(null == trackRequest){
                            trackRequest = new TrackAnaLysisRequest();
                        }
                        trackRequest.setLat(latitude);
                        trackRequest.setLon(longitude);
                        uploadRequestFromPrefs(request);
                    }
                }
            }

            @Override
            public void onFail(AMapLocation mapLocation) {
                AmapLocationUtil.getInstance().stopLocation();
            }
        }).startLocation(this);
    }

    /**
     * Pauses tracking for a note whose order is in status "3" or could not be fetched. Both
     * outcomes are uploaded as action 6, but only when billDetailEntity is non-null.
     */
    private void pauseShippingNote(final ShippingNoteInfo shippingNote, final WayBillDetailEntity billDetailEntity){
        if(null == shippingNote){
            return;
        }
        LocationOpenApi.pause(DriverApplication.getAppInstance(), shippingNote.getVehicleNumber(),
                shippingNote.getDriverName(), "", new ShippingNoteInfo[]{shippingNote},new OnResultListener(){
                    @Override
                    public void onFailure(String s, String s1) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(6);
                        trackAnaLysisRequest.setStatus(1);
                        trackAnaLysisRequest.setMsg(s1);
                        Map<String, String> codeMap = new HashMap<>();
                        codeMap.put("code", s);
                        codeMap.put("message", s1);
                        Gson gson = new Gson();
                        trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                        uploadRequestFromEntity(trackAnaLysisRequest, billDetailEntity);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(6);
                        trackAnaLysisRequest.setStatus(0);
                        trackAnaLysisRequest.setMsg("pause 成功");
                        uploadRequestFromEntity(trackAnaLysisRequest, billDetailEntity);
                    }
                });
    }

    /**
     * Reached from a send failure with 888884, so shippingNote is non-null there. The driver name
     * always comes from the cached driver info. On success it stores the interval and sends the
     * note again, and that send arms the next alarm.
     */
    private void restartShippingNote(final ShippingNoteInfo shippingNote){
        String vehicleNumber = shippingNote.getVehicleNumber();
        String driverName = DriverInfoUtil.getDriverInfo().getDriverName();
        LocationOpenApi.restart(DriverApplication.getAppInstance(), vehicleNumber, driverName, "",
                new ShippingNoteInfo[]{shippingNote}, new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        // 888889 re-authorizes and 888884 falls back to a fresh start. Every
                        // restart failure is reported as action 3 after a location fix.
                        if(!TextUtils.isEmpty(s) && "888889".equals(s)){
                            authService();
                        } else if(!TextUtils.isEmpty(s) && "888884".equals(s)){
                            startShippingNote(shippingNote);
                        }
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(3);
                        trackAnaLysisRequest.setStatus(1);
                        trackAnaLysisRequest.setMsg(s1);
                        Map<String, String> codeMap = new HashMap<>();
                        codeMap.put("code", s);
                        codeMap.put("message", s1);
                        Gson gson = new Gson();
                        trackAnaLysisRequest.setDetail(gson.toJson(codeMap));
                        startLocationTracking(trackAnaLysisRequest);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest trackAnaLysisRequest = new TrackAnaLysisRequest();
                        trackAnaLysisRequest.setAction(3);
                        trackAnaLysisRequest.setStatus(0);
                        trackAnaLysisRequest.setMsg("restart 成功");
                        if(null != list && list.size() > 0){
                            ShippingNoteInfo shippingNoteInfo = list.get(0);
                            if(list.size() > 1){
                                String sptOrderNo = preferences.getString("spt_order_no", "");
                                for(ShippingNoteInfo info : list){
                                    if(!TextUtils.isEmpty(sptOrderNo) && sptOrderNo.equals(info.getShippingNoteNumber())){
                                        shippingNoteInfo = info;
                                    }
                                }
                            }
                            if(null != shippingNoteInfo){
                                long interval = shippingNoteInfo.getInterval();
                                if(interval <= 0){
                                    interval = 3 * 60 * 1000;
                                }
                                preferences.put("spt_interval", interval);
                                trackAnaLysisRequest.setInterval(shippingNoteInfo.getInterval());
                                trackAnaLysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                            }
                        }
                        startLocationTracking(trackAnaLysisRequest);
                        sendShippingNote(shippingNote);
                    }
                });
    }

    /**
     * Arms the next AlarmReceiver broadcast interval ms ahead on the elapsed-realtime clock,
     * waking the device. The PendingIntent equals AlarmService's, so any pending alarm is
     * replaced. A non-positive interval falls back to SPT_INTERVAL; if that is also absent the
     * alarm is due immediately. Below API 19 nothing is armed here, and only AlarmService's
     * repeating alarm is set on those versions.
     */
    private void scheduleNextAlarm(long interval){
        if (interval <= 0) {
            interval = this.preferences.getLong("SPT_INTERVAL", 0);
        }
        Intent intent2Receive = new Intent(this,AlarmReceiver.class);
        intent2Receive.setAction("cn.privabex.trwuliu.driver.action.AlarmReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(this,0, intent2Receive, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + interval, pi);
        }else {
            if (Build.VERSION.SDK_INT >= 19) {
                manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pi);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent paramIntent) {
        // Must come first: buildShippingNoteFromPrefs and every callback path read this object.
        this.preferences = new AppPreferences(this);
        ShippingNoteInfo shippingNote = buildShippingNoteFromPrefs();
        sendShippingNote(shippingNote);
    }

}
