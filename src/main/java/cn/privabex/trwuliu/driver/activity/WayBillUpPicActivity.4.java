package cn.privabex.trwuliu.driver.activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.ContentEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.ProtocolCalculatedEntity;
import cn.privabex.trwuliu.driver.bean.ProtocolCalculatedResult;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.utils.BitmapUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.WatermarkUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import app.tracking.LocationReportManager;

public class WayBillUpPicActivity extends BaseActivity {
    private static long lastClickTime;
    private String agreementTitle;
    private ProgressDialog progressDialog;
    private MediaPlayer mediaPlayer;
    private Switch oilSwitch;
    private String errorMsg;
    private EditText amountInput;
    private String boxNo;
    private TextView titleView;
    private RelativeLayout contentLayout;
    private Group capacityGroup;
    private Button submitButton;
    private ConstraintLayout rootLayout;
    private TextView tipView;
    private EditText unloadCapacityInput;
    private TextView unitView;
    private TextView addressView;
    private TextView timeView;
    private TextView titleBarView;
    private String orderId;
    private Long shipperCid;
    private int billType;
    private String orderNo;
    private String goodsName;
    private String vehicleNo;
    private String plateNo;
    private Boolean contractSigned;
    private String brokerName;
    private double freight;
    private String loadAddress;
    private String unloadAddress;
    private String recognizedUrl;
    private String uploadedUrl;
    private RelocatePopup relocatePopup;
    private String uploadedFileName;
    private String weightUnit;
    private WayBillDetailEntity detailEntity;
    private String county;
    private String billMode;
    private String driverName;
    private String address;
    private double longitude;
    private long billingCid;
    private String cardNo;
    private double latitude;
    private final int requestCodeCamera;
    private final int requestCodeAlbum;
    private String poundNo;
    private final int requestCodePreview;
    private boolean collectionContract;
    private boolean agentChecked;
    private boolean recognizing;
    private boolean uploading;
    List<WeightEntity> weightList;
    private String detailAddress;
    private File boundImageFile;

    private void uploadTakeGoods(WayBillLoadEntity wayBillLoadEntity) {
        // The supply contract is signed before pickup only when the billing company is neither 6
        // nor 8, the bill type is not 3, and no signing status has been loaded yet (contractSigned
        // is null).
        if (billingCid != 6 && billingCid != 8 && billType != 3 && this.contractSigned == null) {
            signSupplyContract(wayBillLoadEntity.getTakeCapacity());
        } else if (billType == 3) {
            if ("2".equals(this.billMode)) {
                signMatchedContract(false);
            } else if ("1".equals(this.billMode)) {
                if (this.collectionContract) {
                    signMatchedContract(false);
                }
            } else if ("4".equals(this.billMode)) {
                if (this.agentChecked) {
                    signMatchedContract(false);
                }
            }
        }

        // Runs after the contract step, and the oil-ratio checks below run after it too, so both
        // happen even when validation later stops the submission.
        checkPickupOcr(true);

        // The oil ratio is a percentage and must lie in (0, 40]; for example 40 is accepted and
        // 40.5 is rejected. Text that is not a number makes parseDouble throw, because nothing
        // here catches it.
        if (oilSwitch.isChecked() && !TextUtils.isEmpty(amountInput.getText().toString())) {
            if (Double.parseDouble(amountInput.getText().toString()) > 40) {
                ToastUtil.showShortToast("油费比例不能超过40%");
                return;
            }

            if (Double.parseDouble(amountInput.getText().toString()) == 0) {
                ToastUtil.showShortToast("请输入大于0的油费比例。");
                return;
            }

            // Built from the double value, so a typed 12.3 carries the binary expansion of that
            // double, not exactly 12.3.
            wayBillLoadEntity.setDriverUseOilRadio(new BigDecimal(Double.parseDouble(amountInput.getText().toString())));
        }

        ApiRequests.postJson("driver/order/v1.2/take_goods", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(wayBillLoadEntity), new LoadingResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                CrashReport.postCatchedException(new Throwable(String.format("磅单上传失败 = %s", error.toString())));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The take time is stamped locally on any HTTP success, before the response code
                // is checked, so it is set even when the server rejects the request.
                detailEntity.setTakeTime(System.currentTimeMillis());
                try {
                    JSONObject jso = new JSONObject(content);
                    if (jso.getString("code").equals("200")) {
                        WayBillUpPicActivity.this.umengBuriedPoint(null, UmengUtil.PAGE_TAKE_DELIVERY_STOP);
                        String orderNo = WayBillUpPicActivity.this.appPreferences.getString("orderNo", "");
                        // The stored order number is cleared only when it matches this order, so a
                        // pending number for another order is left alone.
                        if (!TextUtils.isEmpty(orderNo) && orderNo.equals(orderNoOf(WayBillUpPicActivity.this))) {
                            deleteOrderNo(WayBillUpPicActivity.this);
                        }

                        // The player is created lazily and reused, and it is not restarted while a
                        // previous success sound is still playing.
                        if (getMediaPlayer(WayBillUpPicActivity.this) == null) {
                            setMediaPlayer(WayBillUpPicActivity.this, MediaPlayer.create(WayBillUpPicActivity.this, R.raw.trans_success));
                        }
                        if (getMediaPlayer(WayBillUpPicActivity.this) != null && !getMediaPlayer(WayBillUpPicActivity.this).isPlaying()) {
                            getMediaPlayer(WayBillUpPicActivity.this).start();
                        }

                        if (supplyContractOf(WayBillUpPicActivity.this) != null) {
                            signSupplyContractFor(WayBillUpPicActivity.this, wayBillLoadEntity.getTakeCapacity());
                        }

                        // For bill type 3 with sort order 2, only the matched supply contract is
                        // offered after pickup. Every other case falls through to the collection
                        // or agent contract by bill mode.
                        if (billTypeOf(WayBillUpPicActivity.this) == 3
                                && getSortOrder(WayBillUpPicActivity.this) != null
                                && getSortOrder(WayBillUpPicActivity.this).intValue() == 2) {
                            if (!matchedContractSignedOf(WayBillUpPicActivity.this)) {
                                signMatchedSupplyContract(WayBillUpPicActivity.this, wayBillLoadEntity.getTakeCapacity());
                            }
                        } else {
                            // Pick type 3 shows the collection contract on screen with the flag
                            // set; other pick types sign it directly.
                            int takePhotoResult = getPickType(WayBillUpPicActivity.this) == 3 ? 1 : 0;
                            if ("1".equals(billModeOf(WayBillUpPicActivity.this))
                                    && !collectionContractSignedOf(WayBillUpPicActivity.this)) {
                                if (takePhotoResult != 0) {
                                    showCollectionContract(WayBillUpPicActivity.this, true);
                                } else {
                                    signCollectionContract(WayBillUpPicActivity.this);
                                }
                            }

                            if ("4".equals(billModeOf(WayBillUpPicActivity.this))
                                    && !agentContractSignedOf(WayBillUpPicActivity.this)) {
                                signAgentContract(WayBillUpPicActivity.this);
                            }
                        }
                        refreshUi(WayBillUpPicActivity.this);

                        // Location reporting starts only after a successful pickup; when
                        // detailEntity is missing, the mileage falls back to 0.
                        double mileage = detailEntity != null ? detailEntity.getMileage() : 0.0;
                        LocationReportManager.getInstance().startReporting(WayBillUpPicActivity.this,
                                orderIdOf(WayBillUpPicActivity.this), orderNoOf(WayBillUpPicActivity.this), mileage);
                    } else {
                        ToastUtil.showMessage(jso.getJSONObject("message").getString("message"), WayBillUpPicActivity.this.mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillUpPicActivity.this.mContext);
                    CrashReport.postCatchedException(new Throwable(String.format("磅单上传错误 = %s", content)));
                }

            }
        });
    }

    static WayBillDetailEntity getDetailEntity(WayBillUpPicActivity activity) {
        return activity.detailEntity;
    }

    static void setProgressDialog(WayBillUpPicActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    static void runProcessResult(WayBillUpPicActivity activity, String value) {
        activity.processResult(value);
    }

    /**
     * 校验银行卡绑定状态
     */
    private void verifyBindCard() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 防抖：两次调用间隔必须大于等于2秒
        long currentTime = System.currentTimeMillis();
        // lastClickTime is static, so the 2-second window is shared by every instance of this
        // screen; reopening the screen within 2 seconds still ignores the call.
        if ((currentTime - lastClickTime) < 2 * 1000) {
            return;
        }
        lastClickTime = currentTime;

        Map<String, Object> map = new HashMap<>();
        map.put("owerId", DriverInfoUtil.getDriverInfo().getId());
        map.put("owerType", 3);
        map.put("companyId", billingCid);
        map.put("shipperCid", shipperCid);
        ApiRequests.postJson("/dywl/bankCard/citic/bindCard/verify", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.network_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        // The response can arrive after the screen has closed, so nothing is shown
                        // in that case.
                        if (WayBillUpPicActivity.this.isFinishing() || WayBillUpPicActivity.this.isDestroyed()) {
                            return;
                        }

                        Gson gson = new Gson();
                        CommonBooleanEntity bool = gson.fromJson(content, CommonBooleanEntity.class);

                        if (bool == null) {
                            return;
                        }

                        if (bool.getCode() == 200) {
                            // A false entity means the card is not verified and leads to the
                            // unverified-card handling; the verify callback runs only on true, and
                            // only when one is set.
                            if (!bool.getEntity()) {
                                handleUnverifiedCard(WayBillUpPicActivity.this);
                            } else {
                                if (verifyCallbackOf(WayBillUpPicActivity.this) != null) {
                                    verifyCallbackOf(WayBillUpPicActivity.this).onVerified();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(bool.getMessage().getMessage());
                        }

                    }
                });
    }

    /**
     * 组装卸货信息并提交
     */
    private void submitUnload(int purpose) {
        WayBillUnLoadEntity wayBillUnLoadEntity = new WayBillUnLoadEntity();
        wayBillUnLoadEntity.setOrderId(orderId);

        // 收集磅单
        List<String> poundSheetList = new ArrayList<>();
        // Only entries with both a file name and a URL count as uploaded slips; null entries and
        // placeholder slots are skipped.
        for (WeightEntity entity : weightList) {
            if (entity != null
                    && !TextUtils.isEmpty(entity.getFileName())
                    && !TextUtils.isEmpty(entity.getUrl())) {
                poundSheetList.add(entity.getFileName());
            }
        }

        String poundCapacity = unloadCapacityInput.getText().toString();
        // Purpose 2 sends whatever quantity is in the input, even an empty one, with no check.
        if (purpose == 2) {
            wayBillUnLoadEntity.setUnloadCapacity(poundCapacity);
            wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
        } else if (purpose == 3) {
            wayBillUnLoadEntity.setPoundNo(this.poundNo);

            // A non-empty errorMsg switches purpose 3 to manual entry: the photos are attached and
            // the typed quantity is required.
            if (!TextUtils.isEmpty(errorMsg)) {
                wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
                if (TextUtils.isEmpty(poundCapacity)) {
                    ToastUtil.showShortToast("请输入卸货量");
                    return;
                }
                wayBillUnLoadEntity.setUnloadCapacity(poundCapacity);
            } else {
                // A slip photo is required only when no card number is present; with a card number
                // the documents may be left out.
                if (TextUtils.isEmpty(cardNo)) {
                    if (poundSheetList.size() > 0) {
                        wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
                    } else {
                        ToastUtil.showShortToast("请上传单据照片");
                        return;
                    }
                }
                // A positive agreement quantity takes priority over the typed unload quantity. A
                // non-numeric value throws from parseDouble, and a value of zero or below falls
                // back to the typed amount.
                if (!TextUtils.isEmpty(agreementTitle)
                        && !(Double.parseDouble(agreementTitle) <= 0)) {
                    wayBillUnLoadEntity.setUnloadCapacity(agreementTitle);
                } else {
                    // 没有协议吨，以卸货量为主
                    if (TextUtils.isEmpty(poundCapacity)) {
                        ToastUtil.showShortToast("请输入卸货量");
                        return;
                    }
                    wayBillUnLoadEntity.setUnloadCapacity(poundCapacity);
                }
            }
        }
        wayBillUnLoadEntity.setAddr(address);
        wayBillUnLoadEntity.setCounty(county);
        wayBillUnLoadEntity.setDetail(detailAddress);
        wayBillUnLoadEntity.setLat(latitude);
        wayBillUnLoadEntity.setLon(longitude);
        wayBillUnLoadEntity.setBoxNo(boxNo);
        wayBillUnLoadEntity.setShipperCid(shipperCid);
        // Location and box data are attached for every purpose; the trajectory is uploaded before
        // the unload request itself.
        uploadTrajectoryThenUnload(wayBillUnLoadEntity);
    }

    static EditText getCapacityInput(WayBillUpPicActivity activity) {
        return activity.unloadCapacityInput;
    }

    static void setLongitude(WayBillUpPicActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    static void runProcessRecognition(WayBillUpPicActivity activity, String value, String extra, boolean enabled) {
        activity.processRecognition(value, extra, enabled);
    }

    /**
     * 供货合同试算
     *
     * @param orderId      订单id
     * @param takeCapacity 装货量
     */
    private void calculateContract(String orderId, String takeCapacity) {

        // The trial calculation is skipped entirely when offline, so no contract dialog appears.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_seems_unavailable));
            return;
        }

        Map map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("takeCapacity", takeCapacity);

        ApiRequests.getRequest("/api/driver/supply_contract/calculate", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(mContext, "") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.network_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        ProtocolCalculatedResult result = gson.fromJson(content, ProtocolCalculatedResult.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            ProtocolCalculatedEntity entity = result.getEntity();
                            // The contract body arrives as a JSON string inside the entity and is
                            // parsed a second time here.
                            ContentEntity content1 = gson.fromJson(entity.getContent(), ContentEntity.class);
                            DecimalFormat friendlyFormat1 = new DecimalFormat("0.00");
                            DecimalFormat friendlyFormat2 = new DecimalFormat("0.000");
                            ContractOrderInfo contractOrderInfo = new ContractOrderInfo();
                            contractOrderInfo.setTotalAmount(content1.getTotalAmount());
                            contractOrderInfo.setOrderNo(entity.getOrderNo());
                            contractOrderInfo.setVehicleNo(content1.getVehicleNo());
                            contractOrderInfo.setGoodsName(content1.getGoodsName());
                            // Take capacity is shown with three decimals, for example 12.5 becomes
                            // "12.500".
                            contractOrderInfo.setTakeCapacity(friendlyFormat2.format(Double.valueOf(content1.getTakeCapacity())));
                            contractOrderInfo.setLoadAddr(content1.getLoadAddr());
                            contractOrderInfo.setUnloadAddr(content1.getUnloadAddr());
                            contractOrderInfo.setSettleObj(String.format("%d", content1.getSettleObj()));
                            ContentEntity.AgentPayee agentPayee = content1.getAgentPayee();
                            if (agentPayee != null) {
                                contractOrderInfo.setBrokerName(agentPayee.getPayeeName());
                                contractOrderInfo.setBrokerIdCard(agentPayee.getPayeeIdcard());
                                contractOrderInfo.setBrokerBankNo(agentPayee.getBankNo());
                            }
                            contractOrderInfo
                                    .setGoodsWeightUnit(getWeightUnitCode(WayBillUpPicActivity.this));
                            contractOrderInfo.setContractAmount(content1.getContractAmount());
                            contractOrderInfo.setFreightAmount(content1.getFreightAmount());
                            contractOrderInfo.setOilcardAmount(content1.getOilAmount());
                            contractOrderInfo.setLabourTaxAmount(content1.getLabourTaxAmount());
                            contractOrderInfo.setLabourNoTaxAmount(content1.getLabourNoTaxAmount());
                            contractOrderInfo.setDeficitAmount(content1.getDeficitAmount());
                            contractOrderInfo.setShuntCapacity(content1.getShuntCapacity());
                            contractOrderInfo.setLatestTakeTime(content1.getLatestTakeTime());
                            contractOrderInfo.setShipperPrice(content1.getShipperPrice());
                            contractOrderInfo.setBillingParty(entity.getCompanyName());
                            contractOrderInfo.setSeal(entity.getContractPath());
                            contractOrderInfo.setShuntCapacity(content1.getShuntCapacity());
                            contractOrderInfo.setType(content1.getType());
                            // The times from the response are used only when both are positive;
                            // otherwise both come from the order detail.
                            if (content1.getOrderTime() > 0 && content1.getEstimatedArrivalTime() > 0) {
                                contractOrderInfo.setOrderTime(content1.getOrderTime());
                                contractOrderInfo.setEstimatedArrivalTime(content1.getEstimatedArrivalTime());
                            } else {
                                // 未返回时间时，预计到达时间按下单时间加三天
                                contractOrderInfo.setOrderTime(detailEntity.getOrderTime());
                                // 3 days in milliseconds is 259,200,000, which is still below the
                                // int limit, so the product does not overflow.
                                contractOrderInfo
                                        .setEstimatedArrivalTime(detailEntity.getOrderTime() + 3 * 24 * 60 * 60 * 1000);
                            }

                            ContractUserInfo contractUserInfo;

                            ContentEntity.Payee payee = content1.getPayee();
                            // When a payee is returned, that payee signs; otherwise the driver's
                            // own name and ID card are used with the party phone from the entity.
                            if (payee != null) {
                                contractOrderInfo.setBankNo(payee.getBankNo());
                                contractUserInfo = new ContractUserInfo(payee.getPayeeName(),
                                        payee.getPayeeIdcard(), payee.getPayeeTel());
                            } else {
                                contractOrderInfo.setBankNo(content1.getBankNo());
                                contractUserInfo = new ContractUserInfo(driverNameOf(WayBillUpPicActivity.this),
                                        driverIdCardOf(WayBillUpPicActivity.this), entity.getPartyTel());
                            }
                            contractOrderInfo.setShipperCname(content1.getShipperCname());
                            contractOrderInfo.setChangeAmount(content1.getChangeAmount());
                            contractOrderInfo.setNegotiatedAmount(content1.getNegotiatedAmount());
                            contractOrderInfo.setTakeTime(content1.getTakeTime());
                            contractOrderInfo.setVehicleType(content1.getVehicleType());
                            contractOrderInfo.setEndPayTime(content1.getEndPayTime());
                            contractOrderInfo.setAmountDesc(content1.getAmountDesc());
                            "contractOrderInfo = ".concat(contractOrderInfo.toString());
                            showContractDialog(WayBillUpPicActivity.this, contractUserInfo, contractOrderInfo);
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * 给磅单照片加水印后上传
     */
    private void uploadBoundImage() {
        File f = boundImageFile;
        Bitmap bitmap = null;
        try {
            // If the file is missing, the exception is only printed and bitmap stays null. That
            // null is still passed on to the watermark and save steps.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The watermark carries the time the upload was made, not the time the photo was taken,
        // together with the current address field.
        String time = TimeUtils.getLineTotalTimeStr(System.currentTimeMillis());
        String addr = address;
        bitmap = WatermarkUtils.drawWatermark(this, bitmap, time, addr);
        // Always written to the same name "bound.jpg", so each upload replaces the previous
        // watermarked copy.
        BitmapUtils.saveBitmap(bitmap, "bound.jpg", this, new BitmapUtils.Callback() {
            @Override
            public void onSuccess(File file) {
                // Passed as the upload's stamp flag set to false, because the watermark has
                // already been drawn onto the image here.
                final Boolean isStamp = false;
                ApiRequests.uploadFile("file/upload_oss", file, WayBillUpPicActivity.this.appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                        WayBillUpPicActivity.this.appPreferences.getString(MyContents.DEVICEID, ""), isStamp,
                        new LoadingResponseHandler(WayBillUpPicActivity.this.mContext, "图片上传") {

                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                ToastUtil.showMessage("服务器繁忙,请重试", WayBillUpPicActivity.this.mContext);
                                CrashReport.postCatchedException(
                                        new Throwable(String.format("图片上传失败 = %s", error.toString())));
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                try {
                                    JSONObject jso = new JSONObject(content);
                                    if (jso.getString("code").equals("200")) {
                                        JSONObject mObj = jso.getJSONObject("entity");
                                        setUploadedFileName(WayBillUpPicActivity.this, mObj.getString("fileName"));
                                        setUploadedUrl(WayBillUpPicActivity.this, mObj.getString("url"));
                                        // The watermark preview is hidden only after the server
                                        // confirms the upload; if the upload fails it stays
                                        // visible.
                                        watermarkImageOf(WayBillUpPicActivity.this).setVisibility(View.GONE);
                                        WeightEntity entity = new WeightEntity();
                                        entity.setUrl(uploadedUrlOf(WayBillUpPicActivity.this));
                                        entity.setFileName(uploadedFileNameOf(WayBillUpPicActivity.this));
                                        // Assumes weightList already holds at least one entry; on
                                        // an empty list sz - 1 is -1 and both add and set throw,
                                        // which the catch below reports as a network error.
                                        int sz = weightList.size();
                                        if (sz <= 8) {
                                            // Insert before the last slot rather than append, so
                                            // the final list item stays in the last position; with
                                            // 5 items the new photo goes in at index 4 and the old
                                            // last item moves to index 5.
                                            weightList.add(sz - 1, entity);
                                        } else {
                                            // Past 8 items the last slot is overwritten instead of
                                            // grown, so the list stops growing once it holds 9
                                            // entries.
                                            weightList.set(sz - 1, entity);
                                        }
                                        adapterOf(WayBillUpPicActivity.this).notifyDataSetChanged();
                                        // 恢复卸货量输入框可编辑
                                        getCapacityInput(WayBillUpPicActivity.this).setCursorVisible(true);
                                        getCapacityInput(WayBillUpPicActivity.this).setFocusable(true);
                                        getCapacityInput(WayBillUpPicActivity.this).setFocusableInTouchMode(true);
                                        // A recognized URL already being set means recognition has
                                        // already run for this bill, so the new photo only
                                        // refreshes the list and no second recognition or
                                        // completion callback is triggered.
                                        if (!TextUtils.isEmpty(recognizedUrlOf(WayBillUpPicActivity.this)))
                                            return;

                                        // Automatic recognition starts only when the weight unit
                                        // is tons, the bill type is not 5, and the list has at
                                        // most 2 entries, which is the first real photo plus the
                                        // trailing slot. Every other case goes straight to the
                                        // upload-complete handling.
                                        if ("吨".equals(getWeightUnitCode(WayBillUpPicActivity.this))
                                                && billTypeOf(WayBillUpPicActivity.this) != 5
                                                && weightList.size() <= 2) {
                                            startAI(WayBillUpPicActivity.this, uploadedUrlOf(WayBillUpPicActivity.this),
                                                    orderIdOf(WayBillUpPicActivity.this), orderTimeOf(WayBillUpPicActivity.this));
                                        } else {
                                            onPhotoUploaded(WayBillUpPicActivity.this);
                                        }
                                    } else {
                                        ToastUtil.showMessage(jso.getJSONObject("message").getString("message"),
                                                WayBillUpPicActivity.this.mContext);
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showMessage("网络异常", WayBillUpPicActivity.this.mContext);
                                    CrashReport.postCatchedException(
                                            new Throwable(String.format("图片上传异常 = %s", content)));
                                }
                            }
                        });
            }
        });
    }
}
