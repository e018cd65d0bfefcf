/*
 * Runs one step of a self-rescheduling background job that reports a driver's position for an
 * order while LocationReportManager is not already reporting. doWork reads the orderId from the
 * input data, and checkOrder fetches the order. When the order's status is "2" or "3",
 * enqueueTrackWork schedules the next run of this same worker and requestLocation asks
 * AmapLocationUtilNew for a fix. The first fix goes to uploadLocation, which sends it alone or
 * together with points cached by TrackUtil; a failed single upload is cached for a later batch.
 * The network calls and the location request are asynchronous, so their outcomes arrive in
 * callbacks after doWork has returned.
 */
package cn.privabex.trwuliu.driver.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.tracking.LocationReportManager;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtilNew;
import cn.privabex.trwuliu.driver.bean.OrderNoEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.body.TrackRequest;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LocationWorker extends Worker {

    /**
     * Context given by WorkManager, reused for scheduling the next run, starting the location
     * client and the reporting check.
     */
    private final Context context;
    /**
     * Supplies the access token and device id sent with each request here; both default to an
     * empty string when missing.
     */
    private final AppPreferences paramHelper;


    public LocationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        paramHelper = new AppPreferences(context);
    }

    @Override
    public Result doWork() {
        // While LocationReportManager is already reporting for this context, the run does nothing
        // with the order and ends in success, without scheduling a next run.
        if (LocationReportManager.getInstance().isReporting(context)){
            return Result.success();
        }else {
            // An empty or missing orderId fails the run, and because nothing is enqueued on that
            // path the chain for that order stops here.
            String orderId =  getInputData().getString("orderId");
            if (!TextUtils.isEmpty(orderId)){
                checkOrder(orderId);
            }else {
                return Result.failure();
            }
        }
        // Success is returned as soon as checkOrder has started its request; the order check,
        // rescheduling and upload complete later in callbacks and don't change this result.
        return Result.success();
    }


    private void  checkOrder(final String orderId){

        // Single query parameter for the GET request; orderId is non-empty here because doWork
        // checks it first.
        final Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        HttpClient.getRequest("driver/order/v1.1/get_order",
                paramHelper.getString(MyContents.ACCESSTOKEN, ""),
                paramHelper.getString(MyContents.DEVICEID, ""), map,
                new EmptyResponseHandler() {
                    @Override
                    public void onSuccessd(String content) {
                        Gson gson = new Gson();
                        OrderNoEntity entity = gson.fromJson(content, OrderNoEntity.class);
                        // A null parse result or any code other than 200 leads to neither
                        // rescheduling nor a location request.
                        if (entity != null && entity.getCode() == 200) {
                            WayBillDetailEntity entity1 = entity.getEntity();
                            if(entity1 == null){
                                Result.failure();
                            }else{
                                String status = entity1.getStatus();
                                // Only statuses "2" and "3" keep the job going; the next run is
                                // enqueued before the fix is requested, so the chain continues
                                // even when locating fails.
                                if (!TextUtils.isEmpty(status) && ("2".equals(status) || "3".equals(status))){
                                    enqueueTrackWork(orderId,entity1.getOrderNo());
                                    requestLocation(entity1);
                                    Result.success();
                                }else {
                                    Result.failure();
                                }
                            }
                        }else {
                            Result.failure();
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        Result.failure();
                    }
                });

    }


    private void requestLocation(final WayBillDetailEntity entity){
        // One-element array so the anonymous listener can change the failure count, since a
        // captured local must be effectively final.
        int[] locationCount = new int[]{0};
        // Stops any earlier session of the shared AmapLocationUtilNew instance before a new
        // listener is set and locating starts.
        AmapLocationUtilNew.getInstance().onDestroy();
        AmapLocationUtilNew.getInstance().setzLocationListener(new AmapLocationUtilNew.ZLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(AMapLocation location) {

                if (null == location){
                    return;
                }
                // Locating is stopped right after the first non-null fix is handed to
                // uploadLocation, so a run normally uploads a single point.
                locationCount[0] = 0;
                uploadLocation(location,entity);
                AmapLocationUtilNew.getInstance().onDestroy();

            }

            @Override
            public void onFail(AMapLocation error) {
                // Each of the first five failures raises the count from 0 up to 5; the sixth
                // failure finds 5 and stops the session, giving up without an upload.
                if (locationCount[0] >= 5){
                    AmapLocationUtilNew.getInstance().onDestroy();
                }else {
                    locationCount[0]++;
                }
            }
        }).startLocation(context);
    }


    private void enqueueTrackWork(String orderId,String workName){
        // Looks for the cached transit entry whose id equals orderId; without a match no next run
        // is scheduled and the chain for this order ends.
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        for (TransitEntity entity : transitInfo) {
            if (entity != null && orderId.equals(entity.getId())) {

                WorkManager instance = WorkManager.getInstance(context);

                // The next run carries the same orderId, needs a network connection and waits
                // getSecond() seconds, e.g. 60 means no sooner than a minute later.
                OneTimeWorkRequest locationWorker =
                        new OneTimeWorkRequest.Builder(LocationWorker.class)
                                .setConstraints(new Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .setRequiresCharging(false)
                                        .build())
                                .setInputData(new Data.Builder()
                                        .putString("orderId", orderId)
                                        .build())
                                .setInitialDelay(entity.getSecond(), TimeUnit.SECONDS)
                                .build();

                // Using the order number as the unique name with REPLACE cancels any pending run
                // for that order, so repeated scheduling leaves only one queued run per order.
                instance.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE,locationWorker);
                // Only the first matching entry is used.
                break;
            }
        }

    }


    private void uploadLocation(AMapLocation location,WayBillDetailEntity entity){

        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // A latitude or longitude of zero or below is treated as no usable fix; the point is
        // dropped and nothing is cached.
        if (lat <= 0 || lon <= 0){
            return;
        }

        List<OrderTrackRequestList> trackEntities = TrackUtil.getTrackEntities();
        // When TrackUtil holds stored points, the new point is appended to that list and
        // everything is sent as one batch; otherwise the point is sent alone.
        if (trackEntities != null && trackEntities.size() > 0){

            OrderTrackRequestList track = new OrderTrackRequestList();
            track.setOrderId(entity.getId());
            track.setOrderNo(entity.getOrderNo());
            track.setCounty(location.getAdCode());
            track.setLat(lat);
            track.setLon(lon);
            // Track time is the device clock in milliseconds when the point is built, not a time
            // taken from the fix.
            track.setTrackTime(System.currentTimeMillis());

            trackEntities.add(track);

            TrackRequest trackRequest = new TrackRequest(trackEntities);
            uploadTrackBatch(trackRequest);
        }else {

            final OrderTrackRequestList track = new OrderTrackRequestList();
            track.setOrderId(entity.getId());
            track.setOrderNo(entity.getOrderNo());
            track.setCounty(location.getAdCode());
            track.setLat(lat);
            track.setLon(lon);
            track.setTrackTime(System.currentTimeMillis());

            uploadTrack(track);
        }
    }

    /**
     * 上传轨迹
     */
    private void uploadTrackBatch(TrackRequest tracks) {
        // The request body is the whole TrackRequest serialized to JSON with Gson.
        Gson gson = new Gson();
        HttpClient.postJson("driver/order/v1.0/batch_upload_track",
                paramHelper.getString(MyContents.ACCESSTOKEN, ""),
                paramHelper.getString(MyContents.DEVICEID, ""),
                gson.toJson(tracks), new EmptyResponseHandler() {
                    @Override
                    public void onSuccessd(String content) {
                        super.onSuccessd(content);
                        // Only the points sent are deleted, after the batch succeeds. Points
                        // stored meanwhile, and all of them on failure, stay for the next batch.
                        TrackUtil.deleteTrack(tracks.getOrderTrackRequestList());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 上传轨迹
     */
    private void uploadTrack(final OrderTrackRequestList track) {
        Gson gson = new Gson();
        HttpClient.postJson("driver/order/v1.0/upload_track",
                paramHelper.getString(MyContents.ACCESSTOKEN, ""),
                paramHelper.getString(MyContents.DEVICEID, ""),
                gson.toJson(track), new EmptyResponseHandler() {
                    @Override
                    public void onSuccessd(String content) {
                        super.onSuccessd(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A failed single point is stored for a later batch only if
                        // LocationReportManager reports active reporting at that moment; otherwise
                        // the point is lost.
                        if (LocationReportManager.getInstance().isReporting(context)) {
                            TrackUtil.insertTrack(track);
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
