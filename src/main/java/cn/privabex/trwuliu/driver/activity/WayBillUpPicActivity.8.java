package cn.privabex.trwuliu.driver.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.adapter.WeightAdapter;
import app.driver.callback.DicCallback;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.PoundRecognizeEntity;
import cn.privabex.trwuliu.driver.bean.PoundRecognizeResult;
import cn.privabex.trwuliu.driver.bean.RiskVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryValueEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.Position;
import cn.privabex.trwuliu.driver.body.RiskVerifyRequest;
import cn.privabex.trwuliu.driver.body.RiskWayBillUnLoadRequest;
import cn.privabex.trwuliu.driver.body.TrajectoryRequest;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.service.TrackUploader;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class WayBillUpPicActivity extends BaseActivity {
    private String loadCapacity;
    private TrajectoryValueEntity trajectory;
    private long startTime;
    private ProgressDialog progressDialog;
    private int loadType;
    private MediaPlayer mediaPlayer;
    private String tipMessage;
    private String vehicleId;
    private String sealNo;
    private String cityName;
    // 箱号
    private String boxNo;
    private Integer pageIndex;
    private Button submitButton;
    private ConstraintLayout constraintLayout;
    private TextView unitText;
    private TextView countView;
    private EditText unloadCapacityInput;
    private TextView tvNameTwo;
    private TextView address2;
    private ConstraintLayout bottomLayout2;
    private RelocatePopup confirmDialog;
    private TextView tipView;
    private TitleDescDialog titleDescDialog;
    private TextView boxLabelText;
    private TextView emptyHintView;
    private String orderId;
    private WeightAdapter adapter;
    private String carrierId;
    private Long shipperCid;
    private int currentIndex;
    // 类型："2" 装货，"3" 卸货
    private String loadType2;
    // 上传单据状态
    private Integer docStatus;
    private String unit;
    private ConstraintLayout layoutPlate;
    private String bankName;
    private String plateNo;
    private double unloadLat;
    private String goodsName;
    private ConstraintLayout bottomLayout3;
    private double unloadLon;
    private String orderNo;
    private Boolean contractSigned;
    private double loadLat;
    private String loadCounty;
    private double loadLon;
    private String unloadCounty;
    private TextView addrText;
    private ImageView photoView;
    private String vehicleNo;
    private ConstraintLayout bottomLayout4;
    private String contractPath;
    private BottomMenuPopup photoSourceDialog;
    private String unloadAddr;
    private String county;
    //地址
    private String address;
    private boolean requireDocPhoto;
    private String loadAddr;
    private double longitude;
    private long billingCid;
    private double freight;
    private Long pendingId = null;
    private String poundNo;
    private int inputMode;
    private boolean hasPound;
    private boolean hasNeedVerify;
    // 这个是磅单的
    List<WeightEntity> weightList;
    // 待上传轨迹数据
    private List<TrajectoryRequest> trajectoryList;
    private String detailAddress;
    private final InputFilter decimalFilter;

    /**
     * 需要校验时，未上传单据照片则先提示上传
     */
    private void checkDocAndSubmit(boolean needCheck) {
        // An unchecked submit skips the document-photo rule entirely.
        if (!needCheck) {
            doSubmit();
            return;
        }
        // The photo check applies only when a document photo is required; otherwise a checked
        // submit behaves like an unchecked one.
        if (requireDocPhoto) {
            Integer status = docStatus;
            // && binds tighter than ||, so this blocks when status is null or 0 for both types,
            // when status is 1 on a load ("2"), or when status is 2 on an unload ("3"). Any other
            // status goes on to submit.
            if (status == null || status == 0 || status == 1 && "2".equals(loadType2)
                    || status == 2 && "3".equals(loadType2)) {
                ToastUtil.showShortToast("请先上传单据照片");
                showPhotoPicker();
                return;
            }
        }
        doSubmit();
    }

    static ProgressDialog getProgressDialog(WayBillUpPicActivity activity) {
        return activity.progressDialog;
    }

    static void setTrajectoryValue(WayBillUpPicActivity activity, TrajectoryValueEntity entity) {
        activity.trajectory = entity;
    }

    static void callUpdateViewState(WayBillUpPicActivity activity, boolean state) {
        activity.updateViewState(state);
    }

    /**
     * 更新卸货单据
     */
    private void updateUnloadDoc(WayBillUnLoadEntity entity) {
        ApiRequests.postJson("driver/order/v2.1/update_unload_doc", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity), new LoadingResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's code field, not the HTTP status, decides success. On success
                    // the result is RESULT_OK and the screen closes.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtil.showMessage("提交成功", mContext);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    static List getTrajectoryRequests(WayBillUpPicActivity activity) {
        return activity.trajectoryList;
    }

    static void setLoading(WayBillUpPicActivity activity, boolean value) {
        activity.hasNeedVerify = value;
    }

    static void callUploadImage(WayBillUpPicActivity activity, String path) {
        activity.uploadImage(path);
    }

    /**
     * 更新装车单据
     */
    private void updateTakeDoc(WayBillLoadEntity entity) {
        ApiRequests.postJson("driver/order/v2.1/update_take_doc", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity), new LoadingResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This follows the same rule as the unload update: code "200" sets RESULT_OK
                    // and finishes; anything else shows the server's nested message.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtil.showMessage("提交成功", mContext);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    static BottomMenuPopup getPopupDialog2(WayBillUpPicActivity activity) {
        return activity.photoSourceDialog;
    }

    static void setInputMode(WayBillUpPicActivity activity, int mode) {
        activity.inputMode = mode;
    }

    static void callShowSubmitConfirm(WayBillUpPicActivity activity) {
        activity.showSubmitConfirm();
    }

    /**
     * The click event is recorded only for loads (type "2").
     */
    private void onSubmitClicked() {
        if ("2".equals(loadType2)) {
            umengBuriedPoint(null, UmengUtil.CLICK_TAKE_DELIVERY);
        }
        // When a trajectory value has already been received, the cached list is ignored and the
        // trajectory is verified instead.
        if (trajectory == null) {
            List<TrajectoryRequest> requests = trajectoryList;
            // 缓存的轨迹点足够时先上传轨迹
            if (requests != null && requests.size() >= 4) {
                uploadTrajectory(true, true);
            } else {
                verifyLocation(loadType2, address, false);
            }
        } else {
            verifyTrajectory();
        }
    }

    static double getLon(WayBillUpPicActivity activity) {
        return activity.longitude;
    }

    static void callAddTrajectoryRequest(WayBillUpPicActivity activity) {
        activity.addTrajectoryRequest();
    }

    static void callShowMessageTip(WayBillUpPicActivity activity, String message) {
        activity.showMessageTip(message);
    }

    /**
     * 磅单识别
     */
    private void recognizePound(String poundDocUrl, String targetOrderId, long cid) {
        // An empty URL sends no request and leaves the capacity input as it is.
        if (TextUtils.isEmpty(poundDocUrl)) {
            return;
        }
        HashMap map = new HashMap<>();
        // The URL is normalized before sending.
        map.put("poundDocUrl", UrlFormatUtil.formatUrl(poundDocUrl));
        map.put("orderId", targetOrderId);
        // The shipper id is sent only when it is positive, so 0 means "no shipper".
        if (cid > 0L) {
            map.put("shipperCid", cid);
        }
        ApiRequests.postJson("common/poundDoc/v1.0/recognize", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                PoundRecognizeResult result = new Gson().fromJson(response, PoundRecognizeResult.class);
                // Recognition is best-effort. Failures, non-200 codes and a missing entity change
                // nothing and show no message.
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    PoundRecognizeEntity entity = result.getEntity();
                    if (entity == null) {
                        return;
                    }
                    WayBillUpPicActivity.setNetWeight(WayBillUpPicActivity.this, entity.getNetWeight());
                    // The input is overwritten only when a net weight was recognized, so an empty
                    // result keeps what the user typed.
                    if (!TextUtils.isEmpty(WayBillUpPicActivity.getNetWeight(WayBillUpPicActivity.this))) {
                        WayBillUpPicActivity.getUnloadCapacityInput(WayBillUpPicActivity.this)
                                .setText(WayBillUpPicActivity.getNetWeight(WayBillUpPicActivity.this));
                    }
                }
            }
        });
    }

    static MediaPlayer getMediaPlayer(WayBillUpPicActivity activity) {
        return activity.mediaPlayer;
    }

    static void callClearCache(WayBillUpPicActivity activity) {
        activity.clearCache();
    }

    static void callSubmitUnloadInfo(WayBillUpPicActivity activity, int status) {
        activity.submitUnloadInfo(status);
    }

    /**
     * 组装卸货请求，先补传轨迹再卸货
     */
    private void prepareUnload(long modifyTakeTime, long modifyUnloadTime) {
        List<String> list = new ArrayList<>();
        // Only entries with both a file name and a URL are sent. The placeholder entry that
        // updateWeightPhoto adds with an empty URL is therefore never included.
        for (WeightEntity entity : weightList) {
            if (entity != null) {
                String fileName = entity.getFileName();
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(entity.getUrl())) {
                    list.add(fileName);
                }
            }
        }
        RiskWayBillUnLoadRequest request = new RiskWayBillUnLoadRequest();
        request.setOrderId(orderId);
        // The pound number is left unset when empty rather than sent as an empty string.
        if (!TextUtils.isEmpty(poundNo)) {
            request.setPoundNo(poundNo);
        }
        // The capacity is sent as typed text, whether it was entered by hand or filled in by pound
        // recognition.
        request.setUnloadCapacity(unloadCapacityInput.getText().toString());
        request.setUnloadDocs(list);
        request.setAddr(address);
        request.setCounty(county);
        request.setDetail(detailAddress);
        request.setShipperCid(shipperCid);
        request.setLat(freight);
        request.setLon(longitude);
        request.setModifyTakeTime(modifyTakeTime);
        request.setModifyUnloadTime(modifyUnloadTime);
        request.setBoxNo(boxNo);
        // The unload request is sent only after the pending track upload succeeds or is skipped.
        // If it fails, only a toast is shown and the request is dropped, so the user must submit
        // again.
        TrackUploader.uploadPending(appPreferences, new TrackUploader.Callback() {
            @Override
            public void onFailed(String message) {
                ToastUtil.showMessage("轨迹数据上传失败，请重试", WayBillUpPicActivity.this.mContext);
            }

            @Override
            public void onSkipped(String reason) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传跳过(" + reason + ")，直接卸货");
                WayBillUpPicActivity.dispatchRiskUnload(WayBillUpPicActivity.this, request);
            }

            @Override
            public void onUploaded(int count) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传成功(" + count + "条)，继续执行卸货");
                WayBillUpPicActivity.dispatchRiskUnload(WayBillUpPicActivity.this, request);
            }
        });
    }

    static Boolean getRiskCheck(WayBillUpPicActivity activity) {
        return activity.contractSigned;
    }

    static void callHandleLocation(WayBillUpPicActivity activity, String value) {
        activity.handleLocation(value);
    }

    static void callShowUploadDialog(WayBillUpPicActivity activity) {
        activity.showUploadDialog();
    }

    private void verifyRisk(final int status) {
        RiskVerifyRequest request = new RiskVerifyRequest();
        Position position = new Position();
        position.setLat(freight);
        position.setLon(longitude);
        position.setAddr(address);
        position.setDetail(detailAddress);
        position.setCounty(county);
        request.setShipperCid(shipperCid);
        request.setOrderId(orderId);
        request.setPosition(position);
        ApiRequests.postJson("driver/order/v1.1/risk_verify", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(request),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // The code is compared as a string, so a numeric 200 in the JSON still
                            // matches after getString converts it.
                            if (object.getString("code").equals("200")) {
                                String entity = object.getString("entity");
                                RiskVerifyEntity riskVerifyEntity = new Gson().fromJson(entity, RiskVerifyEntity.class);
                                if (riskVerifyEntity != null) {
                                    // Only an explicit false result blocks the submit. A null
                                    // result, like a null entity, counts as passed.
                                    if (riskVerifyEntity.getResult() != null && !riskVerifyEntity.getResult()) {
                                        // For bill status 17 or 18 the failure callback is
                                        // skipped, but the message is still shown.
                                        if (WayBillUpPicActivity.getBillStatus(WayBillUpPicActivity.this) != 17L
                                                && WayBillUpPicActivity.getBillStatus(WayBillUpPicActivity.this) != 18L) {
                                            WayBillUpPicActivity.callRiskFailed(WayBillUpPicActivity.this);
                                        }
                                        ToastUtil.showShortToast(riskVerifyEntity.getMsg());
                                    } else {
                                        // 校验成功提交
                                        Integer appTrackStatus = riskVerifyEntity.getAppTrackStatus();
                                        // An app track status of 0 sends the flow through the
                                        // trajectory upload first. Any other value, including
                                        // null, submits the unload info directly.
                                        if (appTrackStatus != null && appTrackStatus == 0) {
                                            WayBillUpPicActivity.callStartTrajectoryUpload(WayBillUpPicActivity.this, status);
                                        } else {
                                            WayBillUpPicActivity.callSubmitUnloadInfo(WayBillUpPicActivity.this, status);
                                        }
                                    }
                                } else {
                                    WayBillUpPicActivity.callSubmitUnloadInfo(WayBillUpPicActivity.this, status);
                                }
                            } else {
                                // Error responses carry the text in a nested "message" object. If
                                // that object is absent, the exception path shows the generic
                                // network message instead.
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"),
                                        WayBillUpPicActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillUpPicActivity.this.mContext);
                        }
                    }
                }
        );
    }

    static String getOrderId(WayBillUpPicActivity activity) {
        return activity.orderId;
    }

    static void callRefreshLocation(WayBillUpPicActivity activity) {
        activity.refreshLocation();
    }

    static void callUpdateUnitView(WayBillUpPicActivity activity, String code) {
        activity.updateUnitView(code);
    }

    /**
     * 缓存中没有相同 id 的记录时保存
     */
    private void saveTransitInfo(TransitEntity entity) {
        if (entity == null) {
            return;
        }
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        // A missing cache starts an empty list, so the first entity is saved on its own.
        if (transitInfo == null) {
            transitInfo = new ArrayList<>();
        }
        boolean exists = false;
        for (TransitEntity item : transitInfo) {
            // The incoming entity's id must be non-null, because equals is called on it. Cached
            // null items are skipped.
            if (item != null && entity.getId().equals(item.getId())) {
                exists = true;
                break;
            }
        }
        // The cache is rewritten only when a new id is added, so duplicates leave it unchanged.
        if (!exists) {
            transitInfo.add(entity);
            TransitInfoUtil.saveTransitInfo(transitInfo);
        }
    }

    static String getOrderNo(WayBillUpPicActivity activity) {
        return activity.orderNo;
    }

    static void callShowConfirmDialog(WayBillUpPicActivity activity) {
        activity.showConfirmDialog();
    }

    static void callDoSubmit(WayBillUpPicActivity activity) {
        activity.doSubmit();
    }

    private void showTip() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(tipMessage);
    }

    static String getTakeType(WayBillUpPicActivity activity) {
        return activity.loadType2;
    }

    static void callDismissDialogs(WayBillUpPicActivity activity) {
        activity.dismissDialogs();
    }

    static void callSubmitUpload(WayBillUpPicActivity activity) {
        activity.submitUpload();
    }

    private void updateWeightPhoto(String weight) {
        // After this call the list always holds exactly one entry: the given photo, or a
        // placeholder with an empty URL that shows the upload prompt.
        weightList.clear();
        WeightEntity weightEntity = new WeightEntity();
        address2.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(weight)) {
            weightEntity.setUrl("");
            boxLabelText.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
            // Type "2" (load) shows the weight picture label; any other type shows the unload
            // label.
            if ("2".equals(loadType2)) {
                boxLabelText.setText(getResources().getString(R.string.weight_picture));
            } else {
                boxLabelText.setText(getResources().getString(R.string.unload_picture));
            }
        } else {
            weightEntity.setUrl(weight);
            weightEntity.setRemove(false);
            bottomLayout2.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.VISIBLE);
            tvNameTwo.setText(poundNo);
            // The submit button is enabled only on the branch that has a photo. The empty branch
            // leaves its state as it was.
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.button_enable_commit);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.kDarkBlack));
        }
        weightList.add(weightEntity);
        adapter.notifyDataSetChanged();
    }

    static RelocatePopup getConfirmDialog(WayBillUpPicActivity activity) {
        return activity.confirmDialog;
    }

    static void callStartLocation(WayBillUpPicActivity activity) {
        activity.startLocation();
    }

    private void addTrajectoryRequest() {
        TrajectoryRequest request = new TrajectoryRequest();
        request.setLat(freight);
        request.setLon(longitude);
        request.setCounty(county);
        request.setDetail(detailAddress);
        request.setAddr(address);
        request.setOrderId(orderId);
        request.setOrderNo(orderNo);
        request.setShipperCid(shipperCid);
        // Each point is stamped with the time it is added, not the time of the location fix. The
        // list grows without a cap until it is uploaded.
        request.setTrackTime(System.currentTimeMillis());
        trajectoryList.add(request);
    }

    private void saveTrajectory(int status) {
        List<TrajectoryEntity> trajectoryInfo = TrajectoryInfoUtil.getTrajectoryInfo();
        TrajectoryEntity entity = new TrajectoryEntity();
        // Only the first cached trajectory entity is reused and overwritten. Any further entries
        // are not carried into the save.
        if (trajectoryInfo != null && trajectoryInfo.size() > 0) {
            entity = trajectoryInfo.get(0);
        }
        entity.setOrderId(orderId);
        entity.setOrderNo(orderNo);
        entity.setVehicleId(vehicleId);
        entity.setVehicleNo(vehicleNo);
        entity.setBillingCid(billingCid);
        entity.setStatus(status);
        entity.setLoadCounty(loadCounty);
        entity.setUnloadCounty(unloadCounty);
        entity.setLoadLon(loadLon);
        entity.setUnloadLon(unloadLon);
        entity.setLoadLat(loadLat);
        entity.setUnloadLat(unloadLat);
        entity.setLoadAddr(loadAddr);
        entity.setUnloadAddr(unloadAddr);
        TrajectoryInfoUtil.saveTrajectoryInfo(entity);
        new StringBuilder().append("保存数据 = ")
                .append(TrajectoryInfoUtil.getTrajectoryInfo().toString());
    }

    static String getPoundNo(WayBillUpPicActivity activity) {
        return activity.poundNo;
    }

    static void callVerifyTrajectory(WayBillUpPicActivity activity) {
        activity.verifyTrajectory();
    }

    /**
     * These preference keys are removed together, so none of them survives a partial clear.
     */
    private void clearCache() {
        appPreferences.remove("imgUrl");
        appPreferences.remove("weight");
        appPreferences.remove("orderNo");
        appPreferences.remove("addr");
        appPreferences.remove("county");
        appPreferences.remove("lon");
        appPreferences.remove("lat");
        appPreferences.remove("detail");
        appPreferences.remove("time");
    }

    /**
     * 根据计量单位设置卸货量输入框
     */
    private void initUnit() {
        // A numeric unit is a dictionary code. Its display name is looked up in the "hwzldwdm"
        // list before the unit view is updated.
        if (Utils.isNumber(unit)) {
            // 单位为编码时从字典中查找名称
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext, new DicCallback() {
                @Override
                public void onFailure() {
                    // If the dictionary fails, the view is still updated with the raw code so the
                    // screen does not stay blank.
                    WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                    WayBillUpPicActivity.callUpdateUnitView(activity, WayBillUpPicActivity.getUnitCode(activity));
                }

                @Override
                public void onSuccess(ArrayList<DicBean> list) {
                    WayBillUpPicActivity.setDicList(WayBillUpPicActivity.this, list);
                    if (WayBillUpPicActivity.getDicList(WayBillUpPicActivity.this) != null) {
                        for (DicBean bean : (ArrayList<DicBean>) WayBillUpPicActivity.getDicList(WayBillUpPicActivity.this)) {
                            // The first matching code wins. If nothing matches, the name is left
                            // unchanged and the view is still refreshed.
                            if (bean.getCode().equals(WayBillUpPicActivity.getUnitCode(WayBillUpPicActivity.this))) {
                                WayBillUpPicActivity.setUnitName(WayBillUpPicActivity.this, bean.getName());
                                break;
                            }
                        }
                        WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                        WayBillUpPicActivity.callUpdateUnitView(activity, WayBillUpPicActivity.getUnitCode(activity));
                    }
                }

                @Override
                public void onFinish() {}

                @Override
                public void onStart() {}
            });
        } else {
            // The checks run in order: "车" fixes the value at 1 and locks the input, "件" allows
            // whole numbers only, input mode 1 allows whole numbers, and everything else allows
            // decimals through the filter.
            if ("车".equals(unit)) {
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
            } else if ("件".equals(unit)) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
            } else if (inputMode == 1) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单数量");
            } else {
                unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            unitText.setText(unit);
            // The loaded amount is shown with the unit appended. For example, "30" with unit "吨"
            // displays "30吨".
            if (!TextUtils.isEmpty(loadCapacity)) {
                countView.setText(loadCapacity + unit);
            }
        }
    }

    static Integer getSortOrder(WayBillUpPicActivity activity) {
        return activity.pageIndex;
    }

    static void callUploadTrajectory(WayBillUpPicActivity activity, boolean first, boolean second) {
        activity.uploadTrajectory(first, second);
    }
}
