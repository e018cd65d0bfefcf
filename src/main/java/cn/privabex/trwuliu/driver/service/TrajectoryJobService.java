/*
 * Keeps a waybill's position reporting running through the LocationOpenApi tracking library from a
 * scheduled background job, and reports each step to the server. onStartJob reads an order id and
 * status from the job extras. Status 1 checks the order online and then sends a note, first
 * fetching credentials and authenticating if none are cached; any other status stops tracking for
 * the first cached trajectory. Each library call (auth, start, restart, send, pause, stop) reports
 * its outcome through fillAnalysisAndUpload or locateAndUpload, and failure codes steer control
 * into re-authentication, restart, an order lookup or a delayed retry. Retries go through
 * scheduleWorker, which replaces any pending run for the order with a one-time worker delayed by
 * the stored interval, while callbacks update and re-save the shared cached TrajectoryEntity.
 */
package cn.privabex.trwuliu.driver.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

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
import cn.privabex.trwuliu.driver.worker.TrajectoryWorker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import net.grandcentrix.tray.AppPreferences;

import androidx.work.WorkManager;
import androidx.work.Constraints;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Job service whose work runs on asynchronous callbacks after onStartJob returns. Every network
 * helper reads the access token and device id from prefs, so those helpers can only run after
 * onStartJob has created it.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class TrajectoryJobService extends JobService {
    /**
     * Created anew at the start of each job; requests read the token and device id from it, with
     * empty strings as defaults.
     */
    private AppPreferences prefs;
    /**
     * Lets locateAndUpload upload only the first usable fix after a location request starts. There
     * is one flag for the whole service, so overlapping location requests share it.
     */
    private boolean locationDone = false;

    /**
     * Normal send path, used after a successful start, restart or auth and after the order check.
     * A failure here may still lead to restart, auth or rescheduling.
     */
    private void sendNoteDefault(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        sendNote(shippingNoteInfo, trajectoryEntity, false);
    }

    /**
     * When afterStartFailure is true, the failure branch skips restart, auth and rescheduling and only handles the
     * returned notes. startTracking passes true after its own 888883 failure, so a send failure
     * cannot lead back into another start or auth. Both the note and the entity must be non-null
     * or nothing is sent. The vehicle number and driver name on the note are preferred, with the
     * entity or cached driver info used when they are empty.
     */
    private void sendNote(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity, final boolean afterStartFailure) {
        if (shippingNoteInfo != null && trajectoryEntity != null) {
            // The single note goes in a one-element array. Fallbacks apply per field: a note with
            // an empty vehicle number but a driver name uses the entity's vehicle number together
            // with the note's own driver name.
            LocationOpenApi.send(this, TextUtils.isEmpty(shippingNoteInfo.getVehicleNumber()) ? trajectoryEntity.getVehicleNo() : shippingNoteInfo.getVehicleNumber(), TextUtils.isEmpty(shippingNoteInfo.getDriverName()) ? DriverInfoUtil.getDriverInfo().getDriverName() : shippingNoteInfo.getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnSendResultListener() {
                @Override
                public void onFailure(String s, String s1, List<ShippingNoteInfo> list) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("send fail s = ");
                    sb.append(s);
                    sb.append(", s1 = ");
                    sb.append(s1);
                    // Each failure is reported first as action 4, status 1, with the raw code and
                    // message serialized as JSON into detail. Recovery below runs only after this
                    // report has been queued.
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(4);
                    analLysisRequest.setStatus(1);
                    analLysisRequest.setMsg(s1);
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", s);
                    hashMap.put("message", s1);
                    analLysisRequest.setDetail(new Gson().toJson(hashMap));
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                    // Codes are compared as strings. An empty or null code counts as unknown and
                    // ends up in the final reschedule branch. Code 888883, or any failure when afterStartFailure
                    // is true, goes to per-note handling below instead.
                    if (!afterStartFailure && (TextUtils.isEmpty(s) || !"888883".equals(s))) {
                        // 888884 restarts tracking. If the restart then fails with the same code,
                        // restartTracking falls back to startTracking.
                        if (!TextUtils.isEmpty(s) && "888884".equals(s)) {
                            restartTracking(shippingNoteInfo, trajectoryEntity);
                        } else if (!TextUtils.isEmpty(s) && "888889".equals(s)) {
                            // 888889 re-authenticates. A successful auth then either dispatches by
                            // status at once or only reschedules, depending on how long ago the
                            // last send was.
                            authenticateDevice(trajectoryEntity);
                        } else if (!TextUtils.isEmpty(s) && "100026".equals(s)) {
                            // 100026 backs off. A stored interval of 180000 becomes 200000 ms, and
                            // an unset or zero interval starts at 180000. The grown interval is
                            // saved so it is used for scheduling until a later success overwrites
                            // it with the library's interval.
                            long interval = trajectoryEntity.getInterval();
                            if (interval > 0) {
                                interval += 20000;
                            } else {
                                interval = 180000;
                            }
                            trajectoryEntity.setInterval(interval);
                            TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                            scheduleWorker(trajectoryEntity.getOrderId(), trajectoryEntity);
                        } else if (TextUtils.isEmpty(s) || (!"100000".equals(s) && !"100001".equals(s) && !"100002".equals(s) && !"100003".equals(s) && !"100004".equals(s) && !"100005".equals(s) && !"100006".equals(s) && !"100027".equals(s) && !"100028".equals(s) && !"100011".equals(s) && !"100012".equals(s) && !"100021".equals(s) && !"100022".equals(s) && !"100023".equals(s) && !"100024".equals(s))) {
                            scheduleWorker(trajectoryEntity.getOrderId(), trajectoryEntity);
                        }
                    } else if (list != null && list.size() > 0) {
                        // Notes of another order are checked first; the rest are sent again
                        for (ShippingNoteInfo resultInfo : list) {
                            // This loop is reached for code 888883, or for any failure when
                            // afterStartFailure is set. A null or empty list leaves only the
                            // report, and null entries are skipped.
                            if (resultInfo != null) {
                                String shippingNoteNumber = resultInfo.getShippingNoteNumber();
                                if (!TextUtils.isEmpty(shippingNoteNumber)) {
                                    // A note whose number differs from the current order number
                                    // goes to checkOrderByNo, which pauses or stops that note
                                    // depending on its own order's status.
                                    if (trajectoryEntity == null || (trajectoryEntity != null && !shippingNoteNumber.equals(trajectoryEntity.getOrderNo()))) {
                                        checkOrderByNo(resultInfo, trajectoryEntity);
                                        continue;
                                    }
                                }
                                // The current order's note, or a note with no number, is retried
                                // on the next scheduled run rather than sent again at once.
                                scheduleWorker(trajectoryEntity.getOrderId(), trajectoryEntity);
                            }
                        }
                    }
                }

                // On success, picks the result note for this order, stores its interval, schedules
                // the next run and reports with a location fix.
                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    // Action 4 with status 0 marks a successful send. The message text is fixed.
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(4);
                    analLysisRequest.setStatus(0);
                    analLysisRequest.setMsg("send 成功");
                    // Defaults to the first returned note. When several come back, the note whose
                    // number equals the order number wins, and with duplicates the last match is
                    // kept.
                    ShippingNoteInfo resultInfo = (list == null || list.size() <= 0) ? null : list.get(0);
                    if (list != null) {
                        if (list.size() > 1) {
                            String orderNo = trajectoryEntity.getOrderNo();
                            for (ShippingNoteInfo shippingNoteInfo2 : list) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("shippingNoteInfo orderId = ");
                                sb.append(shippingNoteInfo2.getShippingNoteNumber());
                                if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo2.getShippingNoteNumber())) {
                                    resultInfo = shippingNoteInfo2;
                                }
                            }
                        }
                        if (resultInfo != null) {
                            // A non-positive interval from the library falls back to 180000 ms
                            // (three minutes). For example, 0 becomes 180000, while 60000 is kept
                            // as is.
                            long interval = resultInfo.getInterval();
                            if (interval <= 0) {
                                interval = 180000;
                            }
                            trajectoryEntity.setInterval(interval);
                            // Saved before scheduling, so scheduleWorker and any later run read
                            // the new interval.
                            TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                            analLysisRequest.setInterval(interval);
                            analLysisRequest.setSendCount(resultInfo.getSendCount());
                        }
                    }
                    // Uses the interval just stored. A returned 60000 queues the next run about a
                    // minute from now and cancels any run still pending for this order.
                    scheduleWorker(trajectoryEntity.getOrderId(), trajectoryEntity);
                    // The report is uploaded later, from the location callback, once a fix with
                    // non-zero coordinates arrives.
                    locateAndUpload(analLysisRequest, trajectoryEntity);
                    // authenticateDevice measures elapsed time from this update time to decide
                    // whether a send is already due.
                    trajectoryEntity.setUpdateTime(System.currentTimeMillis());
                    TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                }
            });
        }
    }

    /**
     * Both arguments must be non-null. On success a send follows at once. On failure, 888889
     * re-authenticates and 888883 falls back to a send with afterStartFailure true. Any other code only reports,
     * so no further retry is scheduled from here.
     */
    private void startTracking(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        if (shippingNoteInfo != null && trajectoryEntity != null) {
            LocationOpenApi.start(this, TextUtils.isEmpty(shippingNoteInfo.getVehicleNumber()) ? trajectoryEntity.getVehicleNo() : shippingNoteInfo.getVehicleNumber(), TextUtils.isEmpty(shippingNoteInfo.getDriverName()) ? DriverInfoUtil.getDriverInfo().getDriverName() : shippingNoteInfo.getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnResultListener() {
                // Recovery starts before the failure report is built, so auth or the fallback send
                // is already under way when the report is queued.
                @Override
                public void onFailure(String s, String s1) {
                    if (!TextUtils.isEmpty(s) && "888889".equals(s)) {
                        authenticateDevice(trajectoryEntity);
                    } else if (!TextUtils.isEmpty(s) && "888883".equals(s)) {
                        sendNote(shippingNoteInfo, trajectoryEntity, true);
                    }
                    // Every start failure is reported as action 2, status 1, whether or not a
                    // recovery branch ran.
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(2);
                    analLysisRequest.setStatus(1);
                    analLysisRequest.setMsg(s1);
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", s);
                    hashMap.put("message", s1);
                    analLysisRequest.setDetail(new Gson().toJson(hashMap));
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                }

                // On success, stores the interval from the chosen note, reports with a location
                // fix, then sends at once.
                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(2);
                    analLysisRequest.setStatus(0);
                    analLysisRequest.setMsg("start 成功");
                    // Same selection rule as the send path: the first note by default, or the last
                    // one whose number matches the order number.
                    ShippingNoteInfo resultInfo = (list == null || list.size() <= 0) ? null : list.get(0);
                    if (list != null) {
                        if (list.size() > 1) {
                            String orderNo = trajectoryEntity.getOrderNo();
                            for (ShippingNoteInfo shippingNoteInfo2 : list) {
                                if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo2.getShippingNoteNumber())) {
                                    resultInfo = shippingNoteInfo2;
                                }
                            }
                        }
                        // The new interval is set on the entity but not saved here. It is
                        // persisted only if a later step, such as the send's success, saves the
                        // entity.
                        if (resultInfo != null) {
                            long interval = resultInfo.getInterval();
                            if (interval <= 0) {
                                interval = 180000;
                            }
                            trajectoryEntity.setInterval(interval);
                            analLysisRequest.setInterval(interval);
                            analLysisRequest.setSendCount(resultInfo.getSendCount());
                        }
                    }
                    // The report and the send both run asynchronously. The next run is scheduled
                    // from the send's callbacks, not from here.
                    locateAndUpload(analLysisRequest, trajectoryEntity);
                    sendNoteDefault(shippingNoteInfo, trajectoryEntity);
                }
            });
        }
    }

    /**
     * Only the note is required. With a null entity the outcome is not uploaded, because
     * fillAnalysisAndUpload skips null entities, and re-auth is skipped too. Vehicle and driver
     * come straight from the note, with no fallback.
     */
    private void stopTracking(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        if (shippingNoteInfo != null) {
            LocationOpenApi.stop(this, shippingNoteInfo.getVehicleNumber(), shippingNoteInfo.getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    // Action 5 marks stop reports. Status is 1 for failure and 0 for success.
                    analLysisRequest.setAction(5);
                    analLysisRequest.setStatus(1);
                    analLysisRequest.setMsg(s1);
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", s);
                    hashMap.put("message", s1);
                    analLysisRequest.setDetail(new Gson().toJson(hashMap));
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                    // Only 888889 triggers recovery. Other stop failures are reported and then
                    // dropped, with no retry scheduled.
                    if (!TextUtils.isEmpty(s) && "888889".equals(s)) {
                        authenticateDevice(trajectoryEntity);
                    }
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(5);
                    analLysisRequest.setStatus(0);
                    analLysisRequest.setMsg("stop 成功");
                    // A successful stop is reported without a location fix.
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                }
            });
        }
    }

    /**
     * Posts the report as JSON to the track analysis endpoint with the stored token and device id.
     * The handler only delegates to its base class, so nothing here acts on the upload result.
     */
    private void uploadAnalysis(TrackAnaLysisRequest analLysisRequest) {
        ApiRequests.postJson("driver/order/v1.0/track_analysis", this.prefs.getString(MyContents.ACCESSTOKEN, ""), this.prefs.getString(MyContents.DEVICEID, ""), new Gson().toJson(analLysisRequest), new EmptyResponseHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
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
            public void onSuccessd(String s) {
                super.onSuccessd(s);
            }
        });
    }

    /**
     * Stamps billing, driver, vehicle and order identifiers from the entity onto the report, then
     * uploads it. With a null entity nothing is sent.
     */
    private void fillAnalysisAndUpload(TrackAnaLysisRequest analLysisRequest, TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity != null) {
            // A null report is replaced by an empty one, so the identifiers can still be uploaded.
            if (analLysisRequest == null) {
                analLysisRequest = new TrackAnaLysisRequest();
            }
            analLysisRequest.setBillingCid(trajectoryEntity.getBillingCid());
            String driverId = trajectoryEntity.getDriverId();
            // j holds the vehicle id and stays 0 when the entity has none.
            long j = 0;
            // Ids are parsed with Long.valueOf. An empty string becomes 0, while a non-numeric one
            // throws NumberFormatException out of this method.
            analLysisRequest.setDriverId(TextUtils.isEmpty(driverId) ? 0 : Long.valueOf(driverId).longValue());
            String vehicleId = trajectoryEntity.getVehicleId();
            if (!TextUtils.isEmpty(vehicleId)) {
                j = Long.valueOf(vehicleId).longValue();
            }
            analLysisRequest.setVehicleId(j);
            analLysisRequest.setOrderNo(trajectoryEntity.getOrderNo());
            String orderId = trajectoryEntity.getOrderId();
            analLysisRequest.setOrderId(!TextUtils.isEmpty(orderId) ? Long.valueOf(orderId).longValue() : 0);
            uploadAnalysis(analLysisRequest);
        }
    }

    /**
     * Authenticates the library with the entity's secret, account and env, passing a fixed
     * identifier string as given. A null entity does nothing.
     */
    private void authenticateDevice(final TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity != null) {
            LocationOpenApi.auth(this, "cn.privabex.trwuliu.driver", trajectoryEntity.getSecret(), trajectoryEntity.getAccount(), trajectoryEntity.getEnv(), new OnResultListener() {
                // A failed auth is reported as action 1 with a location fix. Nothing is retried
                // from here.
                @Override
                public void onFailure(String s, String s1) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(1);
                    analLysisRequest.setStatus(1);
                    analLysisRequest.setMsg(s1);
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", s);
                    hashMap.put("message", s1);
                    analLysisRequest.setDetail(new Gson().toJson(hashMap));
                    locateAndUpload(analLysisRequest, trajectoryEntity);
                }

                // On success, works out from the chosen note whether a send is due now, or only
                // reschedules.
                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(1);
                    analLysisRequest.setStatus(0);
                    analLysisRequest.setMsg("auth 成功");
                    // Same selection rule as the other success callbacks: the first note by
                    // default, or the last one matching the order number.
                    ShippingNoteInfo shippingNoteInfo = (list == null || list.size() <= 0) ? null : list.get(0);
                    if (list != null) {
                        if (list.size() > 1) {
                            String orderNo = trajectoryEntity.getOrderNo();
                            for (ShippingNoteInfo shippingNoteInfo2 : list) {
                                if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo2.getShippingNoteNumber())) {
                                    shippingNoteInfo = shippingNoteInfo2;
                                }
                            }
                        }
                        if (shippingNoteInfo != null) {
                            long interval = shippingNoteInfo.getInterval();
                            if (interval <= 0) {
                                interval = 180000;
                            }
                            trajectoryEntity.setInterval(interval);
                            TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                            // The report carries the raw library interval, which may be 0, while
                            // the entity keeps the 180000 fallback.
                            analLysisRequest.setInterval(shippingNoteInfo.getInterval());
                            analLysisRequest.setSendCount(shippingNoteInfo.getSendCount());
                            // A send is due once more than the interval has passed since the last
                            // successful send. With interval 180000, a last send 200000 ms ago
                            // dispatches now, while one 100000 ms ago only reschedules, and only
                            // while status is 1. Because the raw interval is compared, a returned
                            // 0 makes any positive elapsed time due.
                            long updateTime = trajectoryEntity.getUpdateTime();
                            if (System.currentTimeMillis() - updateTime > shippingNoteInfo.getInterval()) {
                                dispatchByStatus(shippingNoteInfo, trajectoryEntity);
                            } else if (trajectoryEntity.getStatus() == 1) {
                                scheduleWorker(trajectoryEntity.getOrderId(), trajectoryEntity);
                            }
                        } else {
                            // With no result note, a note is rebuilt from the cached entity and
                            // dispatched at once, with no interval check.
                            dispatchByStatus(buildShippingNote(trajectoryEntity), trajectoryEntity);
                        }
                    } else {
                        // A null list is handled the same way: a rebuilt note is dispatched at
                        // once.
                        dispatchByStatus(buildShippingNote(trajectoryEntity), trajectoryEntity);
                    }
                    // Reported after dispatch has started, with the interval and send count filled
                    // in only when a result note existed.
                    locateAndUpload(analLysisRequest, trajectoryEntity);
                }
            });
        }
    }

    /**
     * Status 1 on the entity means keep sending; any other value stops tracking. A null entity
     * does nothing.
     */
    private void dispatchByStatus(ShippingNoteInfo shippingNoteInfo, TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity != null) {
            if (trajectoryEntity.getStatus() == 1) {
                sendNoteDefault(shippingNoteInfo, trajectoryEntity);
            } else {
                stopTracking(shippingNoteInfo, trajectoryEntity);
            }
        }
    }

    /**
     * Fetches the order by id and continues only for order status 2 or 3 with at least one cached
     * trajectory. Only the first cached trajectory is used; it is not matched against orderId.
     */
    private void checkOrderStatus(final String orderId) {
        Map<String, String> paramas = new HashMap<>();
        paramas.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.1/get_order", this.prefs.getString(MyContents.ACCESSTOKEN, ""), this.prefs.getString(MyContents.DEVICEID, ""), paramas, new EmptyResponseHandler() {

            @Override
            public void onFailure(Throwable throwable) {
                StringBuilder sb = new StringBuilder();
                sb.append("checkOrder error = ");
                sb.append(throwable.toString());
                ListenableWorker.Result.failure();
            }

            @Override
            public void onSuccessd(String s) {
                StringBuilder sb = new StringBuilder();
                sb.append("checkOrder = ");
                sb.append(s);
                // The body is parsed with Gson. A null result or a code other than 200 ends the
                // check here.
                OrderNoEntity orderNoEntity = new Gson().fromJson(s, OrderNoEntity.class);
                if (orderNoEntity == null || orderNoEntity.getCode() != 200) {
                    ListenableWorker.Result.failure();
                    return;
                }
                WayBillDetailEntity wayBillDetailEntity = orderNoEntity.getEntity();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("checkOrder entity  =  ");
                sb2.append(wayBillDetailEntity);
                if (wayBillDetailEntity != null) {
                    wayBillDetailEntity.toString();
                }
                // A response with no order entity ends the check with no action.
                if (wayBillDetailEntity == null) {
                    return;
                }
                String status = wayBillDetailEntity.getStatus();
                // Order status 2 or 3 continues. An empty status or any other value ends the
                // check.
                if (TextUtils.isEmpty(status) || (!"2".equals(status) && !"3".equals(status))) {
                    ListenableWorker.Result.failure();
                    return;
                }
                // An empty or null cache means there is nothing to track, so the check ends
                // without a send.
                List<TrajectoryEntity> trajectoryEntitys = TrajectoryInfoUtil.getTrajectoryInfo();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("TrajectoryEntity entities =  ");
                sb3.append(trajectoryEntitys);
                if (trajectoryEntitys != null) {
                    trajectoryEntitys.toString();
                }
                if (trajectoryEntitys != null && trajectoryEntitys.size() > 0) {
                    TrajectoryEntity trajectoryEntity = trajectoryEntitys.get(0);
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("TrajectoryEntity entities 大于0 trajectory = ");
                    sb4.append(trajectoryEntity.toString());
                    // An empty secret means no credentials are cached yet. fetchPushInfo loads
                    // them and authenticates, and a successful auth then dispatches. With a secret
                    // present, a note built from the entity is sent directly.
                    if (TextUtils.isEmpty(trajectoryEntity.getSecret())) {
                        fetchPushInfo(trajectoryEntity);
                    } else {
                        sendNoteDefault(buildShippingNote(trajectoryEntity), trajectoryEntity);
                    }
                } else {
                    ListenableWorker.Result.success();
                }
                ListenableWorker.Result.success();
            }
        });
    }

    /**
     * Looks up another order by the note's number and ends tracking for that note: status 3 pauses
     * it, any other status stops it. A failed request or a non-200 code also pauses, while a
     * missing entity leaves the note alone. shippingNoteInfo must be non-null because its number
     * is read before the request.
     */
    private void checkOrderByNo(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        Map<String, String> paramas = new HashMap<>();
        paramas.put("orderNo", shippingNoteInfo.getShippingNoteNumber());
        ApiRequests.getRequest("common/order/v1.0/get_by_orderno", this.prefs.getString(MyContents.ACCESSTOKEN, ""), this.prefs.getString(MyContents.DEVICEID, ""), paramas, new EmptyResponseHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                pauseTracking(shippingNoteInfo, trajectoryEntity);
            }

            @Override
            public void onSuccessd(String s) {
                super.onSuccessd(s);
                // The response uses the same OrderNoEntity shape as the order check by id.
                OrderNoEntity orderNoEntity = new Gson().fromJson(s, OrderNoEntity.class);
                if (orderNoEntity == null || orderNoEntity.getCode() != 200) {
                    pauseTracking(shippingNoteInfo, trajectoryEntity);
                    return;
                }
                WayBillDetailEntity wayBillDetailEntity = orderNoEntity.getEntity();
                if (wayBillDetailEntity == null) {
                    return;
                }
                String status = wayBillDetailEntity.getStatus();
                // Pause and stop read the vehicle number straight from the note, so a missing
                // number is filled from the order before either call.
                if (TextUtils.isEmpty(shippingNoteInfo.getVehicleNumber())) {
                    shippingNoteInfo.setVehicleNumber(wayBillDetailEntity.getVehicleNo());
                }
                if ("3".equals(status)) {
                    pauseTracking(shippingNoteInfo, trajectoryEntity);
                } else {
                    stopTracking(shippingNoteInfo, trajectoryEntity);
                }
            }
        });
    }

    /**
     * Loads library credentials for the entity's order, caches them, then authenticates. A null
     * entity or an empty order id sends no request.
     */
    private void fetchPushInfo(final TrajectoryEntity trajectoryEntity) {
        if (trajectoryEntity != null) {
            String orderId = trajectoryEntity.getOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                Map<String, String> paramas = new HashMap<>();
                paramas.put("orderId", orderId);
                ApiRequests.getRequest("driver/order/v1.0/get_push_info", this.prefs.getString(MyContents.ACCESSTOKEN, ""), this.prefs.getString(MyContents.DEVICEID, ""), paramas, new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ListenableWorker.Result.success();
                    }

                    @Override
                    public void onSuccessd(String s) {
                        super.onSuccessd(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a code equal to "200" continues; other codes end silently.
                            // getString converts a numeric 200 to "200", and it throws when code
                            // or entity is missing, which the catch below absorbs.
                            if (jsonObject.getString("code").equals("200")) {
                                String entityStr = jsonObject.getString("entity");
                                PushInfoEntity pushInfoEntity = new Gson().fromJson(entityStr, PushInfoEntity.class);
                                // When there is no push info or no upload is needed, no
                                // credentials are stored and no auth runs.
                                if (pushInfoEntity == null || !pushInfoEntity.isNeedUpload()) {
                                    ListenableWorker.Result.success();
                                    return;
                                }
                                String secret = pushInfoEntity.getSecret();
                                String env = pushInfoEntity.getEnv();
                                String account = pushInfoEntity.getAccount();
                                // Credentials are saved before auth, so a later order check sees a
                                // non-empty secret and sends directly instead of fetching again.
                                trajectoryEntity.setSecret(secret);
                                trajectoryEntity.setEnv(env);
                                trajectoryEntity.setAccount(account);
                                trajectoryEntity.setName(pushInfoEntity.getName());
                                TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                                authenticateDevice(trajectoryEntity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ListenableWorker.Result.success();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a note from the cached order. A null entity yields an empty note, which the library
     * calls then receive as is.
     */
    private ShippingNoteInfo buildShippingNote(TrajectoryEntity trajectoryEntity) {
        ShippingNoteInfo noteInfo = new ShippingNoteInfo();
        if (trajectoryEntity == null) {
            return noteInfo;
        }
        noteInfo.setShippingNoteNumber(trajectoryEntity.getOrderNo());
        // The serial number is always "0000", and the driver name always comes from cached driver
        // info rather than from the entity.
        noteInfo.setSerialNumber("0000");
        noteInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
        noteInfo.setVehicleNumber(trajectoryEntity.getVehicleNo());
        noteInfo.setStartCountrySubdivisionCode(trajectoryEntity.getLoadCounty());
        noteInfo.setEndCountrySubdivisionCode(trajectoryEntity.getUnloadCounty());
        noteInfo.setStartLatitude(trajectoryEntity.getLoadLat());
        noteInfo.setStartLongitude(trajectoryEntity.getLoadLon());
        noteInfo.setStartLocationText(trajectoryEntity.getLoadAddr());
        noteInfo.setEndLatitude(trajectoryEntity.getUnloadLat());
        noteInfo.setEndLongitude(trajectoryEntity.getUnloadLon());
        noteInfo.setEndLocationText(trajectoryEntity.getUnloadAddr());
        return noteInfo;
    }

    /**
     * Starts a continuous high-accuracy location request and uploads the report once, with the
     * first fix whose latitude and longitude are both non-zero.
     */
    private void locateAndUpload(final TrackAnaLysisRequest analLysisRequest, final TrajectoryEntity trajectoryEntity) {
        // The shared location helper is reset before it is reconfigured and given this call's
        // listener.
        AmapLocationUtil.getInstance().onDestroy();
        // Fixes are requested every 5000 ms with address lookup and Wi-Fi scanning. Because
        // setOnceLocation is false they keep coming until the listener destroys the client.
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true).setOnceLocation(false).setInterval(5000).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onFail(AMapLocation aMapLocation) {
                // On a failed fix the client is torn down, and this call's report is never
                // uploaded.
                AmapLocationUtil.getInstance().onDestroy();
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                double longitude = aMapLocation.getLongitude();
                double latitude = aMapLocation.getLatitude();
                // Upload once with the first valid fix
                if (latitude != 0.0d && longitude != 0.0d && !locationDone) {
                    // The client is destroyed before the flag is set and the upload starts, so no
                    // further fixes arrive. The flag also stops a fix that was already on its way
                    // from uploading again.
                    AmapLocationUtil.getInstance().onDestroy();
                    locationDone = true;
                    TrackAnaLysisRequest request = analLysisRequest;
                    if (request == null) {
                        request = new TrackAnaLysisRequest();
                    }
                    request.setLat(latitude);
                    request.setLon(longitude);
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                }
            }

            @Override
            public void onStart() {
                // Cleared when the location request starts, so each call to locateAndUpload can
                // upload once.
                locationDone = false;
            }
        }).startLocation(TrajectoryJobService.this);
    }

    /**
     * Pauses tracking for one note. It is used when another order is in status 3 or its lookup
     * failed. Outcomes are reported as action 6 with no location and no retry, and a null note
     * does nothing.
     */
    private void pauseTracking(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        if (shippingNoteInfo != null) {
            LocationOpenApi.pause(this, shippingNoteInfo.getVehicleNumber(), shippingNoteInfo.getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(6);
                    analLysisRequest.setStatus(1);
                    analLysisRequest.setMsg(s1);
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", s);
                    hashMap.put("message", s1);
                    analLysisRequest.setDetail(new Gson().toJson(hashMap));
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                    analLysisRequest.setAction(6);
                    analLysisRequest.setStatus(0);
                    analLysisRequest.setMsg("pause 成功");
                    fillAnalysisAndUpload(analLysisRequest, trajectoryEntity);
                }
            });
        }
    }

    /**
     * Queues the next run as a one-time TrajectoryWorker that needs a network connection and is
     * delayed by the entity's interval. The work is unique per order id, and REPLACE cancels any
     * pending run for that order, so the delay always restarts from now.
     */
    private void scheduleWorker(String orderId, TrajectoryEntity trajectoryEntity) {
        // A null entity or a non-positive interval waits 180000 ms. For example, an interval of
        // 200000 delays the next run by 200 seconds.
        long interval = trajectoryEntity != null ? trajectoryEntity.getInterval() : 0;
        if (interval <= 0) {
            interval = 180000;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("interval = ");
        sb.append(interval);
        WorkManager manager = WorkManager.getInstance(this);
        // Input carries the order id and status 1, the same keys onStartJob reads from its extras.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TrajectoryWorker.class).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build()).setInputData(new Data.Builder().putString("orderId", orderId).putInt("status", 1).build()).setInitialDelay(interval, TimeUnit.MILLISECONDS).build();
        manager.enqueueUniqueWork(orderId, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Restarts tracking for the note. Its vehicle number is read directly, so the note must be
     * non-null, and the driver name always comes from cached driver info. On success the interval
     * is stored and a send follows.
     */
    private void restartTracking(final ShippingNoteInfo shippingNoteInfo, final TrajectoryEntity trajectoryEntity) {
        LocationOpenApi.restart(getApplicationContext(), shippingNoteInfo.getVehicleNumber(), DriverInfoUtil.getDriverInfo().getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {
                // 888884 falls back to startTracking and 888889 re-authenticates. Either one
                // starts before the failure report is built.
                if (!TextUtils.isEmpty(s) && "888889".equals(s)) {
                    authenticateDevice(trajectoryEntity);
                } else if (!TextUtils.isEmpty(s) && "888884".equals(s)) {
                    startTracking(shippingNoteInfo, trajectoryEntity);
                }
                // Restart failures are reported as action 3 with a location fix, whatever the
                // code.
                TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                analLysisRequest.setAction(3);
                analLysisRequest.setStatus(1);
                analLysisRequest.setMsg(s1);
                HashMap hashMap = new HashMap();
                hashMap.put("code", s);
                hashMap.put("message", s1);
                analLysisRequest.setDetail(new Gson().toJson(hashMap));
                locateAndUpload(analLysisRequest, trajectoryEntity);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                TrackAnaLysisRequest analLysisRequest = new TrackAnaLysisRequest();
                analLysisRequest.setAction(3);
                analLysisRequest.setStatus(0);
                analLysisRequest.setMsg("restart 成功");
                // Same note-selection rule as the other success callbacks.
                ShippingNoteInfo resultInfo = (list == null || list.size() <= 0) ? null : list.get(0);
                if (list != null) {
                    if (list.size() > 1) {
                        String orderNo = trajectoryEntity.getOrderNo();
                        for (ShippingNoteInfo shippingNoteInfo2 : list) {
                            if (!TextUtils.isEmpty(orderNo) && orderNo.equals(shippingNoteInfo2.getShippingNoteNumber())) {
                                resultInfo = shippingNoteInfo2;
                            }
                        }
                    }
                    if (resultInfo != null) {
                        long interval = resultInfo.getInterval();
                        if (interval <= 0) {
                            interval = 180000;
                        }
                        // Unlike the start path, the interval is saved here. The report still
                        // receives the raw value, which may be 0.
                        trajectoryEntity.setInterval(interval);
                        TrajectoryInfoUtil.saveTrajectoryInfo(trajectoryEntity);
                        analLysisRequest.setInterval(resultInfo.getInterval());
                        analLysisRequest.setSendCount(resultInfo.getSendCount());
                    }
                }
                // Reported asynchronously. The send that follows schedules the next run from its
                // callbacks.
                locateAndUpload(analLysisRequest, trajectoryEntity);
                sendNoteDefault(shippingNoteInfo, trajectoryEntity);
            }
        });
    }

    /**
     * Runs on the main thread and only starts asynchronous work. Missing extras or an empty order
     * id end the job with no work.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Created before any request so that every helper can read the token and device id.
        prefs = new AppPreferences(this);
        BaseBundle baseBundle = jobParameters.getExtras();
        if (baseBundle == null) {
            return false;
        }
        String orderId = baseBundle.getString("orderId");
        // A missing status counts as 1, the tracking path.
        int status = baseBundle.getInt("status", 1);
        if (!TextUtils.isEmpty(orderId)) {
            if (status == 1) {
                checkOrderStatus(orderId);
            } else {
                // Any status other than 1 stops tracking for the first cached trajectory, whatever
                // order id was passed. An empty cache does nothing.
                List<TrajectoryEntity> trajectoryEntitys = TrajectoryInfoUtil.getTrajectoryInfo();
                if (trajectoryEntitys != null && trajectoryEntitys.size() > 0) {
                    TrajectoryEntity trajectoryEntity = trajectoryEntitys.get(0);
                    stopTracking(buildShippingNote(trajectoryEntity), trajectoryEntity);
                }
            }
        }
        // The requests above finish on their own callbacks, and none of them calls jobFinished, so
        // the job ends here rather than staying held until the system stops and reschedules it.
        return false;
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped while still running.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
