/*
 * Runs one background pass of waybill trajectory reporting as a WorkManager job, driven by an
 * orderId and a status in the input data. With status 1 it fetches the order, and when the order
 * status is "3" it takes the first cached TrajectoryEntity. It then either fetches push
 * credentials and authenticates, or sends a location at once. Any other status stops the
 * trajectory service for that cached entity. The LocationOpenApi callbacks branch on returned
 * codes into re-authentication, start, restart, order checks or a delayed rerun of this worker
 * keyed by orderId, and each callback posts a track-analysis record, some only after one AMap fix.
 */
package cn.privabex.trwuliu.driver.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.OrderNoEntity;
import cn.privabex.trwuliu.driver.bean.PushInfoEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.TrackAnaLysisRequest;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import net.grandcentrix.tray.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * A Worker whose doWork only starts the chain: the HTTP and SDK calls it triggers finish in
 * callbacks after doWork has returned, so each later run is scheduled by enqueueRetry, not by the
 * returned Result. The cached TrajectoryEntity, read and saved through TrajectoryInfoUtil, carries
 * the interval, the start flag, the credentials and the last send time from one run to the next.
 */
public class TrajectoryWorker extends Worker {

    private final Context context;
    /**
     * Source of the access token and device id passed with every ApiRequests call; both default to
     * an empty string when absent.
     */
    private final AppPreferences prefs;
    /**
     * Instance state shared with locateAndReport's listener: set on the first usable fix so a
     * session reports once, and reset in the listener's onStart.
     */
    private boolean isRun = false;

    /**
     * Builds prefs from the same context the worker gets, so the token lookups below read the
     * app's stored preferences.
     */
    public TrajectoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.prefs = new AppPreferences(context);
    }

    @NonNull
    @Override
    public Result doWork() {

        // An absent or empty orderId is the only case that returns failure; every other path
        // returns success straight away, whatever the asynchronous calls later report.
        String orderId = getInputData().getString("orderId");
        // Defaults to 1, so input without a "status" key is treated as an order check rather than
        // a stop.
        int status = getInputData().getInt("status", 1);

        if (!TextUtils.isEmpty(orderId)) {
            //查询订单状态
            if (status == 1) {
                checkOrderStatus(orderId);
            } else {  //停止运单轨迹服务消息推送
                // Only the first cached entry is used; an empty or null cache means nothing is
                // stopped and the run still succeeds.
                List<TrajectoryEntity> trajectoryEntitys = TrajectoryInfoUtil.getTrajectoryInfo();
                if (trajectoryEntitys != null && trajectoryEntitys.size() > 0) {
                    TrajectoryEntity trajectory = trajectoryEntitys.get(0);
                    // Status 2 is the value dispatchAction treats as a stop; it is set on the
                    // in-memory entity that the stop callbacks report against.
                    trajectory.setStatus(2);
                    stopLocation(buildShippingNote(trajectory), trajectory);
                }
            }
        } else {
            return Result.failure();
        }
        return Result.success();
    }

    /**
     * Asks the server for the order by id and continues tracking only if it is in status "3". A
     * network failure reschedules through enqueueRetry with a null entity, so the delay falls back
     * to the default: interval 0, then 180 * 1000 = 180000 ms.
     */
    private void checkOrderStatus(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.1/get_order",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                params, new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        enqueueRetry(orderId, null);
                    }

                    @Override
                    public void onSuccessd(String response) {
                        // Gson maps the raw body; a null result or any code other than 200 ends
                        // this run without a retry from this handler.
                        OrderNoEntity entity = new Gson().fromJson(response, OrderNoEntity.class);
                        if (entity != null && entity.getCode() == 200) {//请求成功
                            WayBillDetailEntity wayBillDetailEntity = entity.getEntity();
                            if (wayBillDetailEntity != null) {
                                String orderStatus = wayBillDetailEntity.getStatus();
                                // Any status other than "3", including null or empty, stops the
                                // chain here: no SDK call and no rerun is scheduled.
                                if (!TextUtils.isEmpty(orderStatus) && "3".equals(orderStatus)) {   //去发送位置信息
                                    List<TrajectoryEntity> entities = TrajectoryInfoUtil.getTrajectoryInfo();
                                    if (entities != null && entities.size() > 0) {
                                        TrajectoryEntity trajectory = entities.get(0);
                                        // An empty secret means credentials were never fetched, so
                                        // the path is fetch then authenticate; with a secret
                                        // present, a note rebuilt from the cache is sent directly,
                                        // skipping auth.
                                        if (TextUtils.isEmpty(trajectory.getSecret())) {
                                            fetchPushInfo(trajectory);
                                        } else {
                                            sendLocation(buildShippingNote(trajectory), trajectory);
                                        }
                                    } else {
                                        Result.success();
                                    }
                                    Result.success();
                                } else {
                                    Result.failure();
                                }
                            }
                        } else { //如果接口请求失败
                            Result.failure();
                        }
                    }
                });
    }

    /**
     * Reached from sendLocation's failure with code 888883, once per returned note. It looks the
     * order up by the note's number. Status "3" pauses the service, any other status stops it, and
     * a request failure or non-200 reply pauses it. A 200 reply with no entity does nothing.
     */
    private void checkOrderByNo(ShippingNoteInfo info, TrajectoryEntity trajectory) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", info.getShippingNoteNumber());
        ApiRequests.getRequest("common/order/v1.0/get_by_orderno",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                params, new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        //如果接口请求失败，暂停位置轨迹服务
                        pauseLocation(info, trajectory);
                    }

                    @Override
                    public void onSuccessd(String response) {
                        super.onSuccessd(response);
                        OrderNoEntity entity = new Gson().fromJson(response, OrderNoEntity.class);
                        if (entity != null && entity.getCode() == 200) {
                            WayBillDetailEntity wayBillDetailEntity = entity.getEntity();
                            if (wayBillDetailEntity == null) {
                                return;
                            }
                            String orderStatus = wayBillDetailEntity.getStatus();
                            // pauseLocation and stopLocation pass the note's vehicle number to the
                            // SDK, so a missing one is filled from the order before either call.
                            if (TextUtils.isEmpty(info.getVehicleNumber())) {
                                info.setVehicleNumber(wayBillDetailEntity.getVehicleNo());
                            }
                            if ("3".equals(orderStatus)) {//暂停位置服务
                                pauseLocation(info, trajectory);
                            } else { //停止位置服务
                                stopLocation(info, trajectory);
                            }
                        } else {//暂停位置服务
                            pauseLocation(info, trajectory);
                        }
                    }
                });
    }

    //获取密钥等数据
    private void fetchPushInfo(TrajectoryEntity trajectoryEntity) {
        // A null entity or empty orderId returns silently, so this run ends with no retry queued.
        if (trajectoryEntity == null) return;
        String mOrderId = trajectoryEntity.getOrderId();
        if (TextUtils.isEmpty(mOrderId)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", mOrderId);
        ApiRequests.getRequest("driver/order/v1.0/get_push_info",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                params, new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Result.success();
                    }

                    @Override
                    public void onSuccessd(String response) {
                        super.onSuccessd(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // JSONObject.getString turns a numeric code into text, so 200 as a
                            // number or as a string both match. A missing "code" or "entity" key
                            // throws JSONException, which the catch below absorbs.
                            if (jsonObject.getString("code").equals("200")) {
                                String jsonData = jsonObject.getString("entity");
                                PushInfoEntity pushInfoEntity = new Gson().fromJson(jsonData, PushInfoEntity.class);
                                // When the server says no upload is needed, nothing is saved and
                                // no authentication or rerun follows.
                                if (pushInfoEntity != null && pushInfoEntity.isNeedUpload()) {
                                    String secret = pushInfoEntity.getSecret();
                                    String env = pushInfoEntity.getEnv();
                                    String account = pushInfoEntity.getAccount();
                                    //保存轨迹参数
                                    trajectoryEntity.setSecret(secret);
                                    trajectoryEntity.setEnv(env);
                                    trajectoryEntity.setAccount(account);
                                    trajectoryEntity.setName(pushInfoEntity.getName());
                                    // The entity is marked active and saved with its credentials
                                    // before auth, so a later run finds the secret and goes
                                    // straight to sending.
                                    trajectoryEntity.setStatus(1);
                                    TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                                    authenticate(trajectoryEntity);
                                } else {
                                    Result.success();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Result.success();
                        }
                    }
                });
    }

    /**
     * 鉴权，成功后根据运单状态处理轨迹服务
     */
    private void authenticate(TrajectoryEntity trajectoryEntity) {
        // A null entity returns before any SDK call, so no report is posted either.
        if (trajectoryEntity == null) return;
        // Authenticates the SDK with the cached secret, account and env; the two callbacks below
        // decide what happens to the service next.
        LocationOpenApi.auth(context, "YOUR_APP_ID", trajectoryEntity.getSecret(), trajectoryEntity.getAccount(), trajectoryEntity.getEnv(), new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {
                // On failure a record with action 1 and status 1 is built, with the SDK code and
                // message as JSON detail, and posted after one location fix; no retry is queued
                // from this branch.
                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(1);
                analysisRequest.setStatus(1);
                analysisRequest.setMsg(s1);
                Map<String, Object> map = new HashMap<>();
                map.put("code", s);
                map.put("message", s1);
                String json = new Gson().toJson(map);
                analysisRequest.setDetail(json);
                locateAndReport(analysisRequest, trajectoryEntity);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(1);
                analysisRequest.setStatus(0);
                analysisRequest.setMsg("auth 成功");
                ShippingNoteInfo shippingNoteInfo = null;
                // Picks the returned note whose number equals the cached orderNo; if several
                // match, the last one wins, and an empty orderNo matches none.
                if (list != null && list.size() > 0) {
                    String orderNo = trajectoryEntity.getOrderNo();
                    for (ShippingNoteInfo shippingNoteInfo1 : list) {
                        if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo1.getShippingNoteNumber())) {
                            shippingNoteInfo = shippingNoteInfo1;
                        }
                    }
                    if (shippingNoteInfo != null) {
                        // A non-positive interval from the SDK is replaced by 180 * 1000 ms (3
                        // minutes) before it is cached; the analysis record below still gets the
                        // raw value.
                        long absTime = shippingNoteInfo.getInterval();
                        if (absTime <= 0) {
                            absTime = 180 * 1000;
                        }
                        trajectoryEntity.setInterval(absTime);
                        TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                        analysisRequest.setInterval(shippingNoteInfo.getInterval());
                        analysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                        long updateTime = trajectoryEntity.getUpdateTime();
                        // Elapsed time is compared with the raw SDK interval. Example: interval
                        // 180000 and last send 100000 ms ago gives 100000 < 180000, so no
                        // dispatch; an active entity (status 1) is re-queued with the full
                        // interval as its delay, not the remaining 80000 ms. A raw interval of 0
                        // lets any elapsed time through.
                        if (System.currentTimeMillis() - updateTime > shippingNoteInfo.getInterval()) {
                            dispatchAction(shippingNoteInfo, trajectoryEntity);
                        } else { //如果没有超过发送间隔时间再提交一个定时器
                            if (trajectoryEntity.getStatus() == 1) {
                                enqueueRetry(trajectoryEntity.getOrderId(), trajectoryEntity);
                            }
                        }
                    } else { //权限认证成功之后去处理轨迹服务
                        // With no matching note, the action runs on a note rebuilt from the cached
                        // entity.
                        dispatchAction(buildShippingNote(trajectoryEntity), trajectoryEntity);
                    }
                } else { //权限认证成功之后去处理轨迹服务
                    dispatchAction(buildShippingNote(trajectoryEntity), trajectoryEntity);
                }
                // The auth success report is posted after one location fix in every branch, after
                // the dispatch or re-queue has already been started.
                locateAndReport(analysisRequest, trajectoryEntity);
            }
        });
    }

    /**
     * Status 2 stops the service. Otherwise the cached start flag chooses: already started means
     * send a location, not started means start first, and start's success then sends.
     */
    private void dispatchAction(ShippingNoteInfo shippingNoteInfo, TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity == null) return;
        if (trajectoryEntity.getStatus() == 2) { //停止服务
            stopLocation(shippingNoteInfo, trajectoryEntity);
        } else {
            if (trajectoryEntity.isStart()) {//已开启，发送位置
                sendLocation(shippingNoteInfo, trajectoryEntity);
            } else {    //否则开启服务
                startLocation(shippingNoteInfo, trajectoryEntity);
            }
        }
    }

    /**
     * Maps cached waybill fields onto a new SDK note. A null entity yields an empty note rather
     * than null, so callers' null checks on the note do not catch it. The driver name always comes
     * from DriverInfoUtil, not from the entity.
     */
    private ShippingNoteInfo buildShippingNote(TrajectoryEntity trajectoryEntity) {
        ShippingNoteInfo shippingInfo = new ShippingNoteInfo();
        if (trajectoryEntity == null) return shippingInfo;
        shippingInfo.setShippingNoteNumber(trajectoryEntity.getOrderNo());//单号
        // The serial number is the fixed text "0000" for every note built here.
        shippingInfo.setSerialNumber("0000");
        shippingInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());//司机姓名
        shippingInfo.setVehicleNumber(trajectoryEntity.getVehicleNo());//车牌号
        shippingInfo.setStartCountrySubdivisionCode(trajectoryEntity.getLoadCounty());
        shippingInfo.setEndCountrySubdivisionCode(trajectoryEntity.getUnloadCounty());
        shippingInfo.setStartLatitude(trajectoryEntity.getLoadLat());
        shippingInfo.setStartLongitude(trajectoryEntity.getLoadLon());
        shippingInfo.setStartLocationText(trajectoryEntity.getLoadAddr());
        shippingInfo.setEndLatitude(trajectoryEntity.getUnloadLat());
        shippingInfo.setEndLongitude(trajectoryEntity.getUnloadLon());
        shippingInfo.setEndLocationText(trajectoryEntity.getUnloadAddr());
        return shippingInfo;
    }

    /**
     * Starts a fresh AMap session and posts the given record once a usable fix arrives. The
     * previous session is destroyed first so only this listener receives fixes. The session is
     * continuous, at a 5-second interval in high-accuracy mode, and stops itself after the first
     * fix with non-zero latitude and longitude.
     */
    private void locateAndReport(TrackAnaLysisRequest request, TrajectoryEntity trajectoryEntity) {
        //定位上报
        AmapLocationUtil.getInstance().onDestroy();
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true).setOnceLocation(false)
                .setInterval(5 * 1000)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {
                // Clearing isRun at session start lets this new session report even if an earlier
                // one already did.
                isRun = false;
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                double longitude = aMapLocation.getLongitude();
                double latitude = aMapLocation.getLatitude();
                // A fix at exactly 0 latitude or 0 longitude is ignored and the session keeps
                // running until a usable fix or a failure.
                if (latitude != 0 && longitude != 0) {
                    // Fixes can arrive before destroy takes effect; isRun keeps them from posting
                    // a second record.
                    if (!isRun) {
                        AmapLocationUtil.getInstance().onDestroy();
                        isRun = true;
                        TrackAnaLysisRequest locatedRequest = request;
                        if (locatedRequest == null) {
                            locatedRequest = new TrackAnaLysisRequest();
                        }
                        // When request is non-null, locatedRequest is the same object, so the
                        // record posted below carries this fix's coordinates.
                        locatedRequest.setLat(latitude);
                        locatedRequest.setLon(longitude);
                        //业务上报
                        reportTrackData(request, trajectoryEntity);
                    }
                }
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {
                // A location failure ends the session, and the record is never posted.
                AmapLocationUtil.getInstance().onDestroy();
            }
        }).startLocation(context);
    }


    /**
     * Pauses the service for one note, using its own vehicle number and driver name with no
     * fallback. The result is posted directly with action 6 (status 0 or 1), and the chain ends
     * with no rerun scheduled. A null note returns before anything is posted.
     */
    private void pauseLocation(ShippingNoteInfo pauseShippingInfo, TrajectoryEntity trajectoryEntity) {
        if (pauseShippingInfo == null) return;
        LocationOpenApi.pause(context, pauseShippingInfo.getVehicleNumber(),
                pauseShippingInfo.getDriverName(), "",
                new ShippingNoteInfo[]{pauseShippingInfo},
                new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(6);
                        analysisRequest.setStatus(1);
                        analysisRequest.setMsg(s1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", s);
                        map.put("message", s1);
                        String json = new Gson().toJson(map);
                        analysisRequest.setDetail(json);
                        reportTrackData(analysisRequest, trajectoryEntity);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(6);
                        analysisRequest.setStatus(0);
                        analysisRequest.setMsg("pause 成功");
                        reportTrackData(analysisRequest, trajectoryEntity);
                    }
                });
    }

    /**
     * Queues the next run of this worker for the order. The delay is the entity's cached interval,
     * or 180000 ms when there is no entity or the value is not positive; for example, a cached
     * 200000 gives a 200-second delay. Input status 1 makes that run re-check the order first.
     */
    private void enqueueRetry(String orderId, TrajectoryEntity trajectoryEntity) {
        long interval = 0;
        if (trajectoryEntity != null) {
            interval = trajectoryEntity.getInterval();
        }
        if (interval <= 0) {
            interval = 180 * 1000;
        }

        final WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest request;
        request = new OneTimeWorkRequest.Builder(TrajectoryWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false)
                        .build())
                .setInputData(new Data.Builder()
                        .putString("orderId", orderId)
                        .putInt("status", 1)
                        .build())
                .setInitialDelay(interval, TimeUnit.MILLISECONDS)
                .build();

        // Unique work named by orderId with REPLACE keeps at most one pending run per order: each
        // new call replaces the one already waiting and restarts its delay.
        workManager.enqueueUniqueWork(orderId, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Restarts the service for one note, always using DriverInfoUtil's driver name. On failure,
     * code 888889 re-authenticates, 888884 starts the service again, and other codes only report.
     * On success, the matched note's interval (default 180000 ms) is cached and saved, then the
     * note is sent.
     */
    private void restartLocationWork(ShippingNoteInfo restartShippingInfo, TrajectoryEntity trajectoryEntity) {
        String vehicleNumber = restartShippingInfo.getVehicleNumber();
        //重启轨迹
        LocationOpenApi.restart(context, vehicleNumber, DriverInfoUtil.getDriverInfo().getDriverName(), "",
                new ShippingNoteInfo[]{restartShippingInfo}, new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        if (!TextUtils.isEmpty(s) && "888889".equals(s)) {//重新鉴权
                            authenticate(trajectoryEntity);
                        } else if (!TextUtils.isEmpty(s) && "888884".equals(s)) {//重新开启
                            startLocation(restartShippingInfo, trajectoryEntity);
                        }

                        // The failure report with action 3 and status 1 is built and posted after
                        // any re-auth or start call has been fired, whatever the code.
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(3);
                        analysisRequest.setStatus(1);
                        analysisRequest.setMsg(s1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", s);
                        map.put("message", s1);
                        String json = new Gson().toJson(map);
                        analysisRequest.setDetail(json);
                        locateAndReport(analysisRequest, trajectoryEntity);

                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(3);
                        analysisRequest.setStatus(0);
                        analysisRequest.setMsg("restart 成功");
                        ShippingNoteInfo shippingNoteInfo = null;

                        if (list != null && list.size() > 0) {
                            String orderNo = trajectoryEntity.getOrderNo();
                            for (ShippingNoteInfo shippingNoteInfo1 : list) {
                                if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo1.getShippingNoteNumber())) {
                                    shippingNoteInfo = shippingNoteInfo1;
                                }
                            }
                            if (shippingNoteInfo != null) {
                                long absTime = shippingNoteInfo.getInterval();
                                if (absTime <= 0) {
                                    absTime = 180 * 1000;
                                }
                                trajectoryEntity.setInterval(absTime);
                                TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                                analysisRequest.setInterval(shippingNoteInfo.getInterval());
                                analysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                            }
                        }

                        // The report waits for a location fix, but the send below is called at
                        // once, so the two complete in either order.
                        locateAndReport(analysisRequest, trajectoryEntity);

                        //去发送位置信息
                        sendLocation(restartShippingInfo, trajectoryEntity);
                    }
                });
    }

    //发送位置信息
    private void sendLocation(ShippingNoteInfo shippingInfo, TrajectoryEntity trajectoryEntity) {
        // Both arguments must be non-null; otherwise nothing is sent, reported or rescheduled.
        if (shippingInfo == null || trajectoryEntity == null) return;
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[]{shippingInfo};
        String vehicleNumber = shippingInfo.getVehicleNumber();
        String driverName = shippingInfo.getDriverName();
        // Empty vehicle number or driver name on the note fall back to the cached vehicle number
        // and DriverInfoUtil's driver name.
        if (TextUtils.isEmpty(vehicleNumber)) {
            vehicleNumber = trajectoryEntity.getVehicleNo();
        }
        if (TextUtils.isEmpty(driverName)) {
            driverName = DriverInfoUtil.getDriverInfo().getDriverName();
        }
        LocationOpenApi.send(context, vehicleNumber, driverName, "", shippingNoteInfos, new OnSendResultListener() {
            @Override
            public void onFailure(String s, String s1, List<ShippingNoteInfo> list) {
                // Every failure is first posted directly with action 4 and status 1, then the code
                // chooses what follows.
                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(4);
                analysisRequest.setStatus(1);
                analysisRequest.setMsg(s1);
                Map<String, Object> map = new HashMap<>();
                map.put("code", s);
                map.put("message", s1);
                String json = new Gson().toJson(map);
                analysisRequest.setDetail(json);
                reportTrackData(analysisRequest, trajectoryEntity);


                // Code 888883 checks each non-null returned note's order by number, which then
                // pauses or stops it. No rerun is queued in this branch.
                if (!TextUtils.isEmpty(s) && "888883".equals(s)) {
                    //查询运单状态
                    if (list != null && list.size() > 0) {
                        for (ShippingNoteInfo info : list) {
                            if (info == null) continue;
                            checkOrderByNo(info, trajectoryEntity);
                        }
                    }
                } else if (!TextUtils.isEmpty(s) && "888884".equals(s)) {//重新开启
                    // Code 888884 restarts when the cached flag says started, and starts
                    // otherwise.
                    if (trajectoryEntity.isStart()) {//如果已经开启
                        restartLocationWork(shippingInfo, trajectoryEntity);
                    } else {
                        startLocation(shippingInfo, trajectoryEntity);
                    }
                } else if (!TextUtils.isEmpty(s) && "888889".equals(s)) {//重新鉴权
                    authenticate(trajectoryEntity);
                } else if (!TextUtils.isEmpty(s) && "100026".equals(s)) {//延长间隔后重新提交
                    long interval = trajectoryEntity.getInterval();
                    if (interval > 0) {
                        interval += 20 * 1000;
                    } else {
                        interval = 180 * 1000;
                    }
                    trajectoryEntity.setInterval(interval);
                    TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                    enqueueRetry(trajectoryEntity.getOrderId(), trajectoryEntity);
                } else if (!TextUtils.isEmpty(s)
                        && ("100000".equals(s)
                        || "100001".equals(s)
                        || "100002".equals(s)
                        || "100003".equals(s)
                        || "100004".equals(s)
                        || "100005".equals(s)
                        || "100006".equals(s)
                        || "100027".equals(s)
                        || "100028".equals(s)
                        || "100011".equals(s)
                        || "100012".equals(s)
                        || "100021".equals(s)
                        || "100022".equals(s)
                        || "100023".equals(s)
                        || "100024".equals(s))
                ) {
                    //这些错误码不重新提交定时任务
                } else {//重新提交定时任务
                    // Every other code, including a null or empty one, re-queues with the current
                    // cached interval; only the codes listed above end the chain without a rerun.
                    enqueueRetry(trajectoryEntity.getOrderId(), trajectoryEntity);
                }
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(4);
                analysisRequest.setStatus(0);
                analysisRequest.setMsg("send 成功");
                // The matched note's interval replaces the cached one, with non-positive values
                // falling back to 180000 ms, and that same value goes into the report.
                if (list != null && list.size() > 0) {
                    String orderNo = trajectoryEntity.getOrderNo();
                    ShippingNoteInfo shippingNoteInfo = null;
                    for (ShippingNoteInfo shippingNoteInfo1 : list) {
                        if (TextUtils.isEmpty(orderNo)) continue;
                        if (orderNo.equals(shippingNoteInfo1.getShippingNoteNumber())) {
                            shippingNoteInfo = shippingNoteInfo1;
                        }
                    }
                    if (shippingNoteInfo != null) {
                        long absTime = shippingNoteInfo.getInterval();
                        if (absTime <= 0) {
                            absTime = 180 * 1000;
                        }
                        trajectoryEntity.setInterval(absTime);
                        TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                        analysisRequest.setInterval(absTime);
                        analysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                    }
                }
                // A successful send always queues the next run, so the cycle repeats every
                // interval until a status check, stop or listed failure code breaks it.
                enqueueRetry(trajectoryEntity.getOrderId(), trajectoryEntity);
                locateAndReport(analysisRequest, trajectoryEntity);
                // The send time saved here is what authenticate compares with the interval to
                // decide whether a send is due.
                trajectoryEntity.setUpdateTime(System.currentTimeMillis());
                TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
            }
        });
    }

    //开启单程轨迹上传服务
    private void startLocation(ShippingNoteInfo startShippingInfo, TrajectoryEntity trajectoryEntity) {
        // Same null guard and vehicle or driver fallbacks as sendLocation.
        if (startShippingInfo == null || trajectoryEntity == null) return;
        String vehicleNumber = startShippingInfo.getVehicleNumber();
        String driverName = startShippingInfo.getDriverName();
        if (TextUtils.isEmpty(vehicleNumber)) {
            vehicleNumber = trajectoryEntity.getVehicleNo();
        }
        if (TextUtils.isEmpty(driverName)) {
            driverName = DriverInfoUtil.getDriverInfo().getDriverName();
        }
        LocationOpenApi.start(context, vehicleNumber, driverName, "", new ShippingNoteInfo[]{startShippingInfo}, new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {
                // Code 888889 re-authenticates; with every code, including 888889, a failure
                // record with action 2 is posted directly afterwards and no rerun is queued here.
                if (!TextUtils.isEmpty(s) && "888889".equals(s)) {//重新鉴权
                    authenticate(trajectoryEntity);
                }

                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(2);
                analysisRequest.setStatus(1);
                analysisRequest.setMsg(s1);
                Map<String, Object> map = new HashMap<>();
                map.put("code", s);
                map.put("message", s1);
                String json = new Gson().toJson(map);
                analysisRequest.setDetail(json);
                reportTrackData(analysisRequest, trajectoryEntity);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                analysisRequest.setAction(2);
                analysisRequest.setStatus(0);
                analysisRequest.setMsg("start 成功");
                ShippingNoteInfo shippingNoteInfo = null;

                if (list != null && list.size() > 0) {
                    String orderNo = trajectoryEntity.getOrderNo();
                    for (ShippingNoteInfo shippingNoteInfo1 : list) {
                        if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo1.getShippingNoteNumber())) {
                            shippingNoteInfo = shippingNoteInfo1;
                        }
                    }
                    // The interval and start flag are set only in memory here; they reach storage
                    // through a later save, such as the one in sendLocation's success handler.
                    if (shippingNoteInfo != null) {
                        long absTime = shippingNoteInfo.getInterval();
                        if (absTime <= 0) {
                            absTime = 180 * 1000;
                        }
                        trajectoryEntity.setInterval(absTime);
                        analysisRequest.setInterval(absTime);
                        analysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                    }
                }

                // Marking the entity started makes dispatchAction and sendLocation's 888884 branch
                // choose send or restart next time instead of start.
                trajectoryEntity.setStart(true);
                locateAndReport(analysisRequest, trajectoryEntity);
                // 启动轨迹成功之后调用轨迹发送
                sendLocation(startShippingInfo, trajectoryEntity);
            }
        });
    }

    //停止运单轨迹服务消息推送
    private void stopLocation(ShippingNoteInfo shippingNoteInfo, TrajectoryEntity trajectoryEntity) {
        // Stops the service for one note using the note's own vehicle number and driver name, with
        // no fallback. The result is posted directly with action 5, and no rerun is queued, so
        // this ends the order's cycle unless re-auth on 888889 leads back into dispatch.
        if (shippingNoteInfo == null) return;
        LocationOpenApi.stop(context, shippingNoteInfo.getVehicleNumber(),
                shippingNoteInfo.getDriverName(), "",
                new ShippingNoteInfo[]{shippingNoteInfo},
                new OnResultListener() {
                    @Override
                    public void onFailure(String s, String s1) {
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(5);
                        analysisRequest.setStatus(1);
                        analysisRequest.setMsg(s1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", s);
                        map.put("message", s1);
                        String json = new Gson().toJson(map);
                        analysisRequest.setDetail(json);
                        reportTrackData(analysisRequest, trajectoryEntity);
                        if (!TextUtils.isEmpty(s) && "888889".equals(s)) {//重新鉴权
                            authenticate(trajectoryEntity);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        TrackAnaLysisRequest analysisRequest = new TrackAnaLysisRequest();
                        analysisRequest.setAction(5);
                        analysisRequest.setStatus(0);
                        analysisRequest.setMsg("stop 成功");
                        reportTrackData(analysisRequest, trajectoryEntity);
                    }
                });
    }

    /**
     * Posts the record as JSON to the track-analysis endpoint. Each overridden handler only calls
     * super, so the outcome does not affect the worker's flow.
     */
    private void postTrackAnalysis(TrackAnaLysisRequest request) {
        ApiRequests.postJson("driver/order/v1.0/track_analysis",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(request),
                new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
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
                    public void onSuccessd(String response) {
                        super.onSuccessd(response);
                    }
                });
    }

    /**
     * Fills the record's order, driver, vehicle and billing ids from the cached entity and posts
     * it. A null entity posts nothing; a null request is replaced by a blank one.
     */
    private void reportTrackData(TrackAnaLysisRequest request, TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity == null) return;
        if (request == null) {
            request = new TrackAnaLysisRequest();
        }
        request.setBillingCid(trajectoryEntity.getBillingCid());

        String driverIdStr = trajectoryEntity.getDriverId();
        // Empty id strings become 0. Non-empty ones must be decimal: "12345" becomes 12345L, and
        // anything Long.valueOf cannot parse throws NumberFormatException in the calling callback.
        long driverId = TextUtils.isEmpty(driverIdStr) ? 0 : Long.valueOf(driverIdStr);

        String vehicleIdStr = trajectoryEntity.getVehicleId();
        long vehicleId = TextUtils.isEmpty(vehicleIdStr) ? 0 : Long.valueOf(vehicleIdStr);

        request.setDriverId(driverId);
        request.setVehicleId(vehicleId);
        request.setOrderNo(trajectoryEntity.getOrderNo());

        String orderIdStr = trajectoryEntity.getOrderId();
        long orderId = TextUtils.isEmpty(orderIdStr) ? 0 : Long.valueOf(orderIdStr);
        request.setOrderId(orderId);

        //数据分析上报
        postTrackAnalysis(request);
    }

}
