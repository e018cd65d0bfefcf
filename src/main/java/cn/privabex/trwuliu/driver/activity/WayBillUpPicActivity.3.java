package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.tracking.LocationReportManager;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsResult;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.LeaseContractSignEntity;
import cn.privabex.trwuliu.driver.bean.LeaseParamsEntity;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryValueEntity;
import cn.privabex.trwuliu.driver.body.RiskWayBillUnLoadRequest;
import cn.privabex.trwuliu.driver.body.TrajectoryRequest;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.event.PickUpSuccessEvent;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup2;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import loadQualityInput.OrderCacheManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Screen where the driver uploads waybill photos and finishes loading or unloading. It also routes
 * the driver through the contract and agreement signing steps on the way. The static
 * get/set/invoke helpers below expose private state to code outside this class. Each one only
 * reads or writes a single field, or forwards to a single method.
 */
public class WayBillUpPicActivity extends BaseActivity {

    private static long lastClickTime;
    private final int maxCount;
    private final int maxPhotoCount;
    private final int galleryRequestCode2;

    private final int galleryRequestCode3;
    private TextView titleView, addrText, countView, hintText, containerNoText;
    private TextView titleView2;
    private File boundImageFile;
    private ConstraintLayout contentLayout;
    private double latitude, longitude;
    private String address;
    private TextView actionText;
    private RelocatePopup confirmDialog;
    private boolean confirmed;
    private MessagePopup2 bankCardDialog;
    private int pendingCount;
    private String billNo, orderId, plateNo, boxNo, sealNo, actionType, loadType2;
    private String address2, cityName;
    private double loadLon, loadLat, unloadLon, unloadLat;
    private String county, detailAddress;
    private List<TrajectoryRequest> trajectoryList;
    private String carrierId, signUrl, contractName, carrierName2, carrierNote;
    private long billingCid;
    private String brokerId;
    private boolean allowSkip, agentChecked;
    private String orderNo;
    private TitleDescDialog locationDialog;
    private RelativeLayout bottomLayout;
    private Long shipperCid;
    private boolean hasNeedVerify;

    static ConstraintLayout getContentLayout(WayBillUpPicActivity activity) {
        return activity.contentLayout;
    }

    static void setBoundImageFile(WayBillUpPicActivity activity, File file) {
        activity.boundImageFile = file;
    }

    static void invokeRefreshView(WayBillUpPicActivity activity) {
        activity.refreshView();
    }

    static MessagePopup2 getBankCardDialog(WayBillUpPicActivity activity) {
        return activity.bankCardDialog;
    }

    static void setBoxNo(WayBillUpPicActivity activity, String boxNo) {
        activity.boxNo = boxNo;
    }

    static void invokeShowFreightAgreement(WayBillUpPicActivity activity, AgentProtocolEntity entity, String url,
                                           String title, boolean btnShow) {
        activity.showFreightAgreement(entity, url, title, btnShow);
    }

    static String getCarrierNote(WayBillUpPicActivity activity) {
        return activity.carrierNote;
    }

    static void setContractName(WayBillUpPicActivity activity, String contractName) {
        activity.contractName = contractName;
    }

    static void invokeShowBigImage(WayBillUpPicActivity activity, String url, ImageView view) {
        activity.showBigImage(url, view);
    }

    static String getDetailAddress(WayBillUpPicActivity activity) {
        return activity.detailAddress;
    }

    static void setSealNo(WayBillUpPicActivity activity, String sealNo) {
        activity.sealNo = sealNo;
    }

    static void invokeUpdateSignState(WayBillUpPicActivity activity) {
        activity.updateSignState();
    }

    static TitleDescDialog getLocationDialog(WayBillUpPicActivity activity) {
        return activity.locationDialog;
    }

    static void setConfirmed(WayBillUpPicActivity activity, boolean confirmed) {
        activity.confirmed = confirmed;
    }

    static void invokeShowLeaseAgreement(WayBillUpPicActivity activity, LeaseParamsEntity entity) {
        activity.showLeaseAgreement(entity);
    }

    static String getBillNo(WayBillUpPicActivity activity) {
        return activity.billNo;
    }

    static void setLatitude(WayBillUpPicActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    static void invokeShowMatchAgreement(WayBillUpPicActivity activity, MatchPrivacyEntity entity) {
        activity.showMatchAgreement(entity);
    }

    /**
     * Opens the signing web page for the current signUrl. The result arrives under request code
     * 102. signUrl must already be set, which happens in signSupplyContract's success path before
     * it calls openSignPage.
     */
    private void openContractSign() {
        Intent intent = new Intent(this, AutographWebActivity.class);
        intent.putExtra("url", signUrl);
        intent.putExtra("title", "签署合同");
        intent.putExtra("backName", "上传提货磅单");
        startActivityForResult(intent, 102);
    }

    /**
     * Fetches the broker and billing-party details for billingCid/brokerId and opens the freight
     * service agreement with the buttons shown (btnShow = true). The driver's own name, phone and
     * ID come from the local DriverInfoUtil cache, not from this response.
     */
    private void loadContractParams() {
        Map<String, Object> req = new HashMap<>();
        req.put("billingCid", billingCid);
        req.put("brokerId", brokerId);
        ApiRequests.getRequest("/api/driver/v1.0/pay_contract/contract_param", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), req, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_error_failed_try_again));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ContractParamsResult result = new Gson().fromJson(response, ContractParamsResult.class);
                        // Gson returns null for an empty body. In that case nothing is shown and
                        // no toast appears.
                        if (result == null) {
                            return;
                        }
                        // Any other code is dropped without a message. The agreement only opens on
                        // 200.
                        if (result.getCode() == 200) {
                            ContractParamsEntity entity = result.getEntity();
                            AgentProtocolEntity entity2 = new AgentProtocolEntity();
                            entity2.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
                            entity2.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
                            entity2.setDriverIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
                            entity2.setBrokerName(entity.getBrokerName());
                            entity2.setBrokerIdcard(entity.getCreditCode());
                            entity2.setBrokerTel(entity.getClientTel());
                            entity2.setBillingParty(entity.getBillingCname());
                            entity2.setBrokerAccount(entity.getBankAccount());
                            WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                            WayBillUpPicActivity.invokeShowFreightAgreement(activity, entity2, "http://agreements.example/agentProtocol2.html",
                                    activity.getResources().getString(R.string.driver_freight_service_agreement_money), true);
                        }
                    }
                });
    }

    private void speakText(String text) {
        OrderCacheManager.getInstance(mContext).speak(text);
    }

    /**
     * Picks the stored trajectory point closest to the relevant site. loadType2 "2" measures
     * against the load address. Any other value, including null, measures against the unload
     * address. If every point is null, or the list is empty, the current location fields are left
     * unchanged. trajectoryList must be non-null, because iterating a null list throws.
     */
    private void findNearestTrajectory() {
        double distance = 0;
        TrajectoryRequest nearestLoc = null;

        // Starts at Double.MAX_VALUE so the first non-null point always wins. After that, a point
        // replaces the current best only if it is strictly closer, so on a tie the earlier point
        // is kept.
        double dd = Double.MAX_VALUE;
        for (TrajectoryRequest loc : trajectoryList) {
            if (loc == null) {
                continue;
            }
            if ("2".equals(loadType2)) {
                LatLng locLatLng = new LatLng(loc.getLat(), loc.getLon());
                LatLng addrLatLng = new LatLng(loadLat, loadLon);
                // Straight-line distance in metres between the two coordinates, calculated by
                // AMap.
                distance = AMapUtils.calculateLineDistance(locLatLng, addrLatLng);
            } else {
                LatLng locLatLng = new LatLng(loc.getLat(), loc.getLon());
                LatLng addrLatLng = new LatLng(unloadLat, unloadLon);
                distance = AMapUtils.calculateLineDistance(locLatLng, addrLatLng);
            }
            if (distance < dd) {
                dd = distance;
                nearestLoc = loc;
            }
        }
        // All five location fields are copied from the same point so the lat/lon and the address
        // text always describe one place.
        if (nearestLoc != null) {
            latitude = nearestLoc.getLat();
            longitude = nearestLoc.getLon();
            address = nearestLoc.getAddr();
            county = nearestLoc.getCounty();
            detailAddress = nearestLoc.getDetail();
        }
    }

    /**
     * Overwrites the current location with a cached trajectory value. trajectoryValue must be
     * non-null.
     */
    private void applyTrajectoryLocation(TrajectoryValueEntity trajectoryValue) {
        latitude = trajectoryValue.getLat();
        longitude = trajectoryValue.getLon();
        address = trajectoryValue.getAddr();
        county = trajectoryValue.getCounty();
        detailAddress = trajectoryValue.getDetail();
    }

    /**
     * mToWaybill == 1 opens the transport screen for this order. Every other value just closes
     * this screen.
     */
    private void onPickupResult(int mToWaybill) {
        if (mToWaybill == 1) {
            Intent intent = new Intent(this, TransportActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            // The sticky pickup event is posted only when carrierName2 is empty. Because it is
            // sticky, subscribers that register after this point still receive it.
            if (TextUtils.isEmpty(carrierName2)) {
                EventBusUtil.getInstance().postSticky(new PickUpSuccessEvent());
            }
        }
        finish();
    }

    /**
     * Submits an unload that went through the risk flow. Compared with a normal unload, the server
     * returns a boolean entity, and on success no success screen is opened. Instead the result is
     * reported through notifyOperState(…, 2).
     */
    private void submitRiskUnload(final RiskWayBillUnLoadRequest entity) {
        ApiRequests.postJson("driver/order/v1.1/risk_unload", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                            // The current coordinates and spt_key = 2 are saved before the
                            // response is parsed. This means they are stored even when the server
                            // rejects the request or the body fails to parse.
                            activity.appPreferences.putString("spt_current_lon", String.valueOf(WayBillUpPicActivity.getCurrentLon(activity)));
                            activity.appPreferences.putString("spt_current_lat", String.valueOf(WayBillUpPicActivity.getCurrentLat(activity)));
                            activity.appPreferences.putInt("spt_key", 2);
                            JSONObject base = new JSONObject(response);
                            String code = base.getString("code");
                            if (code.equals("200")) {
                                // Local cleanup only runs when entity is true. If the code is 200
                                // but entity is false, the request ends silently with no toast.
                                Boolean isSuccess = base.getBoolean("entity");
                                if (isSuccess != null && isSuccess) {
                                    String currentOrder = activity.appPreferences.getString("orderNo", "");
                                    // Ends the operation only if this order is the one saved as
                                    // current under "orderNo". Unloading some other order must not
                                    // close the active one.
                                    if (!TextUtils.isEmpty(currentOrder) && currentOrder.equals(WayBillUpPicActivity.getOrderNo(activity))) {
                                        WayBillUpPicActivity.commitOperEnd(activity);
                                    }

                                    // The completion sound is created lazily and reused. If
                                    // MediaPlayer.create fails it returns null, and the sound is
                                    // skipped. A clip that is already playing is not restarted.
                                    if (WayBillUpPicActivity.getMediaPlayer(activity) == null) {
                                        WayBillUpPicActivity.setMediaPlayer(activity, MediaPlayer.create(activity, R.raw.finished));
                                    }
                                    if (WayBillUpPicActivity.getMediaPlayer(activity) != null
                                            && !WayBillUpPicActivity.getMediaPlayer(activity).isPlaying()) {
                                        WayBillUpPicActivity.getMediaPlayer(activity).start();
                                    }
                                    // After a successful unload, the cached transit and track data
                                    // are removed and location reporting is stopped. They belong
                                    // to the finished trip and must not carry over to the next
                                    // one.
                                    TransitInfoUtil.clearTransitInfo();
                                    TrackUtil.deleteTrack();
                                    WayBillUpPicActivity.refreshVolume(activity);
                                    WayBillUpPicActivity.dispatchCache(activity, WayBillUpPicActivity.getOrderId(activity), 2);
                                    LocationReportManager.getInstance().stopReporting(activity);
                                    TrajectoryInfoUtil.clearTrajectoryInfo();
                                    activity.setResult(RESULT_OK);
                                    WayBillUpPicActivity.notifyOperState(activity, 2);
                                }
                            } else {
                                // On a non-200 code the server's own message is shown. If
                                // "message" is missing, the resulting JSONException lands in the
                                // catch block and the generic network toast is shown instead.
                                ToastUtil.showMessage(
                                        base.getJSONObject("message").getString("message"),
                                        WayBillUpPicActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillUpPicActivity.this.mContext);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                    }
                });
    }

    /**
     * Submits a normal unload. On success it cleans up the trip's local state and opens the
     * success screen with the load and unload contacts and coordinates, then closes this screen.
     */
    private void submitUnloadGoods(final WayBillUnLoadEntity entity) {
        // checkPickupOcr(false) runs before the request and whatever the request's outcome.
        checkPickupOcr(false);
        ApiRequests.postJson("driver/order/v1.4/unload_goods", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                            activity.appPreferences.putString("spt_current_lon", String.valueOf(WayBillUpPicActivity.getCurrentLon(activity)));
                            activity.appPreferences.putString("spt_current_lat", String.valueOf(WayBillUpPicActivity.getCurrentLat(activity)));
                            activity.appPreferences.putInt("spt_key", 2);
                            JSONObject base = new JSONObject(response);
                            String code = base.getString("code");
                            if (code.equals("200")) {
                                // Same rule as the risk flow: the operation is ended only for the
                                // order saved as current.
                                String currentOrder = activity.appPreferences.getString("orderNo", "");
                                if (!TextUtils.isEmpty(currentOrder) && currentOrder.equals(WayBillUpPicActivity.getOrderNo(activity))) {
                                    WayBillUpPicActivity.commitOperEnd(activity);
                                }

                                if (WayBillUpPicActivity.getMediaPlayer(activity) == null) {
                                    WayBillUpPicActivity.setMediaPlayer(activity, MediaPlayer.create(activity, R.raw.finished));
                                }
                                if (WayBillUpPicActivity.getMediaPlayer(activity) != null
                                        && !WayBillUpPicActivity.getMediaPlayer(activity).isPlaying()) {
                                    WayBillUpPicActivity.getMediaPlayer(activity).start();
                                }
                                TransitInfoUtil.clearTransitInfo();
                                TrackUtil.deleteTrack();
                                // notifyUnloaded runs only in this path, not in the risk unload
                                // path.
                                WayBillUpPicActivity.notifyUnloaded(activity, WayBillUpPicActivity.getOrderId(activity));
                                WayBillUpPicActivity.refreshVolume(activity);
                                WayBillUpPicActivity.dispatchCache(activity, WayBillUpPicActivity.getOrderId(activity), 2);
                                LocationReportManager.getInstance().stopReporting(activity);
                                TrajectoryInfoUtil.clearTrajectoryInfo();
                                activity.setResult(RESULT_OK);
                                // The success screen is told it came from "wb" with operState 3.
                                // Waybill detail must be loaded before this point, since each
                                // value is read from it.
                                activity.startActivity(new Intent(activity, TakeOrderSuccessActivity.class)
                                        .putExtra("supplyTel", WayBillUpPicActivity.getWaybillDetail(activity).getLoadContactsTel())
                                        .putExtra("supplyName", WayBillUpPicActivity.getWaybillDetail(activity).getLoadContacts())
                                        .putExtra("loadLatNew", WayBillUpPicActivity.getWaybillDetail(activity).getLoadLat())
                                        .putExtra("loadLonNew", WayBillUpPicActivity.getWaybillDetail(activity).getLoadLon())
                                        .putExtra("unloadLatNew", WayBillUpPicActivity.getWaybillDetail(activity).getUnloadLat())
                                        .putExtra("unloadLonNew", WayBillUpPicActivity.getWaybillDetail(activity).getUnloadLon())
                                        .putExtra("from", "wb")
                                        .putExtra("operState", 3));
                                // The activity finishes only on success. On a failure code the
                                // driver stays here and can retry.
                                activity.finish();
                            } else {
                                ToastUtil.showMessage(
                                        base.getJSONObject("message").getString("message"),
                                        WayBillUpPicActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillUpPicActivity.this.mContext);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                    }
                });
    }

    /**
     * Requests a signing URL for the supply contract, then opens the signing page with it. A
     * non-200 code shows the server's message. That path assumes the message object is present.
     */
    private void signSupplyContract(ContractSignReq entity) {
        ApiRequests.postJson("/api/driver/supply_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ContractSignEntity result = new Gson().fromJson(response, ContractSignEntity.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            // The URL is stored first because openSignPage reads signUrl to build
                            // the intent.
                            WayBillUpPicActivity.setSignUrl(WayBillUpPicActivity.this, result.getEntity().getSignUrl());
                            WayBillUpPicActivity.openSignPage(WayBillUpPicActivity.this);
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Signs the take-order notice for this order. type is sent as takeCapacity. No request is sent
     * while offline.
     */
    private void signTakeOrderNotice(String type) {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.driver_error_request));
            return;
        }
        ContractSignReq req = new ContractSignReq();
        req.setSign(false);
        req.setOrderId(orderId);
        req.setTakeCapacity(type);
        // shipperCid is a boxed Long. Auto-unboxing throws if it is null, so it must be set before
        // this is called. It is sent only when positive, so 0 or a negative value leaves the field
        // unset in the request.
        if (shipperCid > 0L) {
            req.setShipperCid(shipperCid);
        }
        ApiRequests.postJson("/api/driver/take_order_notice/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(req),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_error_failed_try_again));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ContractSignEntity result = new Gson().fromJson(response, ContractSignEntity.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_sign_agreement_success));
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Signs the transport share contract. It uses the same request shape and shipperCid rule as
     * the take-order notice, but reads the response as a LeaseContractSignEntity.
     */
    private void signShareContract(String type) {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.driver_error_request));
            return;
        }
        ContractSignReq req = new ContractSignReq();
        req.setSign(false);
        req.setOrderId(orderId);
        req.setTakeCapacity(type);
        if (shipperCid > 0L) {
            req.setShipperCid(shipperCid);
        }
        ApiRequests.postJson("/api/driver/trans_share_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(req),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_error_failed_try_again));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        LeaseContractSignEntity result = new Gson().fromJson(response, LeaseContractSignEntity.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_sign_share_contract_success));
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Signs the matched contract for shipperCid. When refreshOnFinish is true, the flow continues
     * via continueAfterMatchedSign whether the call succeeds or fails, so signing never blocks the
     * next step.
     */
    private void signMatchedContract(final boolean refreshOnFinish) {
        Map<String, Object> req = new HashMap<>();
        req.put("shipperCid", shipperCid);
        ApiRequests.postJson("/api/driver/matched_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(req),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (refreshOnFinish) {
                            WayBillUpPicActivity.continueAfterMatchedSign(WayBillUpPicActivity.this);
                        }
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_error_failed_try_again));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // The flow continues before the response is checked, so it also continues
                        // when the server rejects the signing.
                        if (refreshOnFinish) {
                            WayBillUpPicActivity.continueAfterMatchedSign(WayBillUpPicActivity.this);
                        }
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if (code.equals("200")) {
                                    // The success toast appears only when entity is true. If
                                    // entity is false there is no message at all.
                                    if (jsonObject.getBoolean("entity")) {
                                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_sign_matched_contract_success));
                                    }
                                } else {
                                    JSONObject message = jsonObject.getJSONObject("message");
                                    String messages = message.getString("message");
                                    ToastUtil.showMessage(messages, WayBillUpPicActivity.this.mContext);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.driver_error_network_error));
                            }
                        }
                    }
                });
    }

}
