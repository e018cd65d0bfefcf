package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import cn.privabex.trwuliu.driver.bean.CommonStringEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.ShipperBankEntity;
import cn.privabex.trwuliu.driver.bean.ShipperBankResult;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ImportantNoticePopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup2;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescPromptDialog;
import cn.privabex.trwuliu.driver.service.TrackUploader;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.worker.LocationWorker;
import cn.privabex.trwuliu.driver.worker.TrajectoryWorker;
import com.google.gson.Gson;

import scheduling.OrderCacheManager;
import scheduling.WorkConstraints;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillUpPicActivity extends BaseActivity {

    private TitleDescPromptDialog bindCardDialog;
    private TextPopup actionSheet;

    private String brokerId;//运输经纪人id

    private String autoSignErrorMsg;

    private String agreePlatformConversion;

    private Integer pageIndex;

    /**
     * A primitive long, so it defaults to 0 until it is set. The contract and agreement branches
     * compare against it directly.
     */
    private long billingCid; //开票方cid
    /**
     * This is boxed, unlike billingCid, so it is null until set, and the comparisons below unbox
     * it.
     */
    private Long shipperCid;

    private String address;

    private EditText unloadCapacityInput;
    private EditText amountInput;
    private Button submitButton;
    private ConstraintLayout bottomLayout3;
    private WayBillLoadEntity loadEntity;
    private View bottomBar;
    private String cityName;

    private String brokerTel;
    private String billNo2;
    private ImportantNoticePopup noticePopup;
    private String addressString;
    private double atentionMilage;
    List<WeightEntity> weightList;
    private String remark;
    private File nowfile;
    private LinearLayout container;

    private int pictype;
    private double freight;
    private String brokerName;
    private String billNo;
    private boolean agentChecked;
    private String sealNo;
    private String orderId;
    private String detailAddress;
    private boolean setDrawback;
    private String carrierId;
    private WayBillDetailEntity entity;
    private TextView hintView;
    private BottomMenuPopup takePhotoPopup;
    private String note;
    private String carrierName;
    private ImageView photoView;
    private ConstraintLayout contractLayout;

    private final int locationRequestCode;
    private final int cameraRequestCode;
    private final int galleryRequestCode;

    private final int cameraRequestCode2;
    /**
     * 1 means camera and 2 means gallery. checkPermissionsAndPick ignores any other value.
     */
    private int currentAction;
    private Group contentGroup;
    private TextView tipView;
    private TextView titleView;

    private TitleDescDialog agentProtDialog;
    private MessagePopup2 messagePopup;
    private RelocatePopup relocatePopup;
    private String vehicleId;
    private String town;
    private CheckBox agreeCheckBox;

    private int billType;
    private boolean collectionContract;
    private boolean needSign;

    private ArrayList<DicBean> dicList;
    private MediaPlayer mediaPlayer;

    private final InputFilter decimalFilter;

    private final InputFilter countFilter;

    /**
     * Asks for the shipper's info for this shipper/billing pair. Only a 200 response whose entity
     * reports the PingAn account as opened leads to handlePingAnOpened. A null result, another
     * code, or a parse error is silently ignored.
     */
    private void queryShipperBank() {

        HashMap map = new HashMap<>();
        map.put("shipperCid", shipperCid);
        map.put("billingCid", billingCid);
        ApiRequests.getRequest("driver/v1.0/get_shipper_info", appPreferences.z(MyContents.ACCESSTOKEN, ""), appPreferences.z(MyContents.DEVICEID, ""), map,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        super.onSuccess(arg0);
                        try {

                            ShipperBankResult shipperBankResult = new Gson().fromJson(arg0, ShipperBankResult.class);

                            if (shipperBankResult == null) {
                                return;
                            }
                            if (shipperBankResult.getCode() == 200) {
                                ShipperBankEntity shipperBankEntity = shipperBankResult.getEntity();
                                if (shipperBankEntity != null) {
                                    if (shipperBankEntity.isOpenPingAn()) {
                                        handlePingAnOpened(WayBillUpPicActivity.this);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * For billingCid 16 or 20, the billing cid is copied into the order info before the popup is
     * built, and those cids get their own agreement page. Cid 8 uses a combined title and a
     * separate page, and every other cid falls back to the default page.
     */
    private void showAgreement(ContractUserInfo userInfo1, ContractOrderInfo orderInfo) {
        if (billingCid == 16L || billingCid == 20L) {
            orderInfo.setBillingCid(billingCid);
        }

        ContractWebPopup popup = new ContractWebPopup(mContext, userInfo1, orderInfo);

        if (billingCid == 8L) {
            popup.setTitle("司机货物运输交易协议书&税务委托协议");
            popup.loadUrl("http://agreements.example/transportSupAgreementSX.html");
        } else if (billingCid == 16 || billingCid == 20) {
            popup.setTitle("司机货物运输交易协议书");
            popup.loadUrl("https://agreements.example/huowuyunshujiaoyixieyiNew.html");
        } else {
            popup.setTitle("司机货物运输交易协议书");
            popup.loadUrl("https://agreements.example/huowuyunshujiaoyixieyi.html");
        }

        popup.showBottom();
    }

    /**
     * Static accessors like this one expose private state to the anonymous callbacks and to other
     * classes in the package.
     */
    static String getNote(WayBillUpPicActivity activity) {
        return activity.note;
    }

    static void setTown(WayBillUpPicActivity activity, String town) {
        activity.town = town;
    }

    static void callSubmitWeightInput(WayBillUpPicActivity activity) {
        activity.submitWeightInput();
    }

    /**
     * Reads a server config item and sets needSign when the current driver's id is listed in it.
     * The value can be a single id or a comma-separated list of ids.
     */
    private void checkSubsysWhitelist() {

        Map<String, Object> map = new HashMap<>();
        map.put("key", "subsys.tssj");
        ApiRequests.getPartyRequest("https://api.platform.example/app/sys/configItem/getCacheByKey", appPreferences.z(MyContents.ACCESSTOKEN, ""), appPreferences.z(MyContents.DEVICEID, ""), String.valueOf(
                DriverInfoUtil.getDriverInfo().getId()), map, new EmptyResponseHandler() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }

            @Override
            public void onSuccessd(String string) {

                super.onSuccessd(string);
                // The Gson parse here is not wrapped in a try block, unlike in queryShipperBank,
                // so malformed JSON propagates out of this callback.
                CommonStringEntity result = new Gson().fromJson(string, CommonStringEntity.class);
                if (result != null) {
                    if (result.getCode() == 200) {
                        String entity = result.getEntity();
                        // A missing or empty value leaves needSign unchanged. This method only
                        // ever turns needSign on; it never turns it off.
                        if (!TextUtils.isEmpty(entity)) {
                            String driverId = String.valueOf(DriverInfoUtil.getDriverInfo().getId());
                            // Ids are compared as exact strings. For "12,34", a driver with id 34
                            // matches, but " 34" with a space would not, and neither would a
                            // partial id like 3.
                            if (entity.contains(",")) {
                                String[] split = entity.split(",");
                                for (String s : split) {
                                    if (s.equals(driverId)) {
                                        setNeedSign(WayBillUpPicActivity.this, true);
                                        break;
                                    }
                                }
                            } else {
                                if (entity.equals(driverId)) {
                                    setNeedSign(WayBillUpPicActivity.this, true);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * The given type is passed to continuePickup only after the user confirms. Dismissing the
     * dialog any other way does not continue.
     */
    private void showConfirmDialog(int type) {
        String title = getResources().getString(2131756808);
        String content = getResources().getString(2131756698);
        String btn = getResources().getString(2131755827);

        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
        confirmDialogBuilder.setTitleText(title).setDescText(content).setButtonText(btn).setListener(new ConfirmDialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialogBuilder.dismissDialog();
                continuePickup(WayBillUpPicActivity.this, type);
            }
        }).show();
    }

    static String getAddressString(WayBillUpPicActivity activity) {
        return activity.addressString;
    }

    static void setAutoSignErrorMsg(WayBillUpPicActivity activity, String autoSignErrorMsg) {
        activity.autoSignErrorMsg = autoSignErrorMsg;
    }

    static void callStartLocationTracking(WayBillUpPicActivity activity, boolean b, boolean c) {
        activity.startLocationTracking(b, c);
    }

    /**
     * Gathers the camera and storage permissions that are still missing. If any are missing, the
     * explanation dialog is shown and no picker is opened. With both granted, currentAction 1
     * opens the camera, 2 opens the gallery, and any other value does nothing.
     */
    private void checkPermissionsAndPick() {
        List<String> permissions = new ArrayList<>();
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            // 显示权限说明弹窗
            showPermissionDialog(permissions);
        } else {
            // 已有权限，继续执行
            if (currentAction > 0) {
                if (currentAction == 1) {
                    camera();
                } else if (currentAction == 2) {
                    gallery();
                }
            }
        }
    }

    /**
     * The popup is created once and reused, but its listener and texts are set again on every
     * call. The cancel button retakes the photo and the confirm button picks from the album.
     */
    private void showPhotoMenu() {
        if (actionSheet == null) {
            actionSheet = new TextPopup(this);
        }

        actionSheet.setTitleText(getResources().getString(2131756087)).setTitleColor(getResources().getColor(2131099804)).setTitleSize(13).setCancelText(getResources().getString(2131756737)).setCancelTextColor(getResources()
                .getColor(2131099767)).setCancelTextSize(16).setConfirmText(getResources().getString(2131756804)).setConfirmTextColor(getResources().getColor(2131099804)).setConfirmTextSize(16).setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onCancel() {
                // 重新拍摄
                getActionSheet(WayBillUpPicActivity.this).dismiss();
                takePhoto(WayBillUpPicActivity.this);
            }

            @Override
            public void onConfirm() {
                getActionSheet(WayBillUpPicActivity.this).dismiss();
                // 从相册中选择
                pickFromAlbum(WayBillUpPicActivity.this);
            }
        });

        actionSheet.showBottom();

    }

    static Button getSubmitButton(WayBillUpPicActivity activity) {
        return activity.submitButton;
    }

    static void setDicList(WayBillUpPicActivity activity, ArrayList list) {
        activity.dicList = list;
    }

    static void callBindWayBillDetail(WayBillUpPicActivity activity) {
        activity.bindWayBillDetail();
    }

    /**
     * Removes the cached address keys, so a later read does not pick up an old location.
     */
    private void clearAddressPrefs() {
        appPreferences.o("county");
        appPreferences.o("addr");
        appPreferences.o("detail");
        appPreferences.o("lon");
        appPreferences.o("lat");
    }

    /**
     * This dialog blocks pickup until a card is bound. The left button closes this screen. The
     * right button opens the card list with origin "takeWb" and leaves this screen open
     * underneath.
     */
    private void showBindCardDialog2() {
        if (bindCardDialog == null) {
            bindCardDialog = new TitleDescPromptDialog(this);
        }
        String title = "绑卡提醒";
        String content = "需要先绑定银行预留手机号并进行银行验证（目的是提现运费），才能提货！";
        bindCardDialog.show().setTitle(title).setDesc(content).setRightButtonText("去绑卡").setLeftButtonText(getResources().getString(2131755386)).setListener(new TitleDescPromptDialog.TitleDescPromptListener() {
            @Override
            public void onLeftClick() {
                getBindCardDialog(WayBillUpPicActivity.this).dismiss();
                finish();
            }

            @Override
            public void onRightClick() {
                startActivity(new Intent(mContext, MineCardsActivity.class).putExtra("origin", "takeWb"));
            }
        });
    }

    static CheckBox getAgreeCheckBox(WayBillUpPicActivity activity) {
        return activity.agreeCheckBox;
    }

    static void setAgentChecked(WayBillUpPicActivity activity, boolean agentChecked) {
        activity.agentChecked = agentChecked;
    }

    static void callSetupAgreementText(WayBillUpPicActivity activity) {
        activity.setupAgreementText();
    }

    /**
     * Counts weight entries that have both a URL and a file name. Null entries and half-filled
     * entries are not counted. weightList must be non-null here or the loop throws.
     */
    private void clearCapacityIfMulti() {
        // 有多张已上传的单据照片时清空吨位输入
        int size = 0;

        for (WeightEntity weightItem : weightList) {
            if (weightItem != null) {
                if (!TextUtils.isEmpty(weightItem.getUrl()) && !TextUtils.isEmpty(weightItem.getFileName())) {
                    size++;
                }
            }
        }
        // The tonnage input is cleared only when more than one photo is complete and sealNo is not
        // "车". With zero or one complete entry, the field is left as it is.
        if (size > 1) {
            if (!"车".equals(sealNo)) {
                unloadCapacityInput.setText("");
            }
        }
    }

    /**
     * Sends the supply-contract request with sign fixed to false and the tonnage passed in. The
     * request stops early with a toast when there is no network connection.
     */
    private void signSupplyContractForCapacity(String takeCapacity) {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(2131756267));
            return;
        }

        ContractSignReq contractSignReq1 = new ContractSignReq();
        contractSignReq1.setSign(false);
        contractSignReq1.setOrderId(orderId);
        contractSignReq1.setTakeCapacity(takeCapacity);//提货后的吨位
        // The same rule as in submitSign: a non-positive shipper cid is left out of the request,
        // and a null value fails when unboxed.
        if (shipperCid > 0L) {
            contractSignReq1.setShipperCid(shipperCid);
        }

        ApiRequests.postJson("/api/driver/supply_contract/sign", appPreferences.z(MyContents.ACCESSTOKEN, ""), appPreferences.z(MyContents.DEVICEID, ""), new Gson().toJson(contractSignReq1),
                new LoadingResponseHandler(mContext, "") {

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756498));
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        super.onSuccess(arg0);
                        ContractSignEntity result = new Gson().fromJson(arg0, ContractSignEntity.class);

                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756532));
                        } else {
                            // On a non-200 code, the server's nested message object is shown. This
                            // assumes getMessage() is not null whenever the code is not 200.
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    static int getPictype(WayBillUpPicActivity activity) {
        return activity.pictype;
    }

    static void setNeedSign(WayBillUpPicActivity activity, boolean needSign) {
        activity.needSign = needSign;
    }

    static void callSubmitTakeDelivery(WayBillUpPicActivity activity) {
        activity.submitTakeDelivery();
    }

    /**
     * Compresses the chosen photo into the app's SD card directory. Files under 280 KB are skipped
     * by Luban's ignoreBy threshold. The progress dialog opens on start and closes on either
     * success or error. Only on success are the photo file and handleCompressedPhoto updated.
     */
    private void compressImage(File file) {

        top.zibin.luban.Luban.with(this).load(file).ignoreBy(280)
                // 缓存压缩图片路径
                .setTargetDir(FileUtilsMy.getSDCardPath(this)).setCompressListener(new top.zibin.luban.OnCompressListener() {

                    @Override
                    public void onError(Throwable arg0) {
                        if (getProgressDialog(WayBillUpPicActivity.this) != null) {
                            if (getProgressDialog(WayBillUpPicActivity.this).isShowing()) {
                                getProgressDialog(WayBillUpPicActivity.this).dismiss();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        setProgressDialog(WayBillUpPicActivity.this,
                                ProgressDialog.show(WayBillUpPicActivity.this.mContext, "", "数据处理。。。"));
                    }

                    @Override
                    public void onSuccess(File arg0) {
                        if (getProgressDialog(WayBillUpPicActivity.this) != null) {
                            if (getProgressDialog(WayBillUpPicActivity.this).isShowing()) {
                                getProgressDialog(WayBillUpPicActivity.this).dismiss();
                            }
                        }
                        MyLog.i("path", arg0.getAbsolutePath());
                        setPhotoFile(WayBillUpPicActivity.this, arg0);
                        handleCompressedPhoto(WayBillUpPicActivity.this);
                    }
                }).launch();
    }

    /**
     * Signs the pay contract for this broker and billing cid, and stops early when offline. The
     * code field is compared as the string "200". Any JSON error, including a missing "entity" or
     * "message" field, shows a generic toast.
     */
    private void signPayContract() {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(2131756267));
            return;
        }

        Map map = new HashMap();
        map.put("brokerId", brokerId);
        map.put("billingCid", billingCid);

        ApiRequests.postJson("/api/driver/v1.0/pay_contract/sign", appPreferences.z(MyContents.ACCESSTOKEN, ""), appPreferences.z(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext,
                "") {

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756498));
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);

                if (arg0 != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(arg0);
                        if (jsonObject.getString("code").equals("200")) {

                            // The success toast appears only when entity is true. A 200 response
                            // with false shows nothing.
                            boolean entity = jsonObject.getBoolean("entity");
                            if (entity) {
                                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756533));
                            }
                        } else {
                            ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillUpPicActivity.this.mContext);
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131755599));
                    }
                }
            }
        });
    }

    static boolean isAgentChecked(WayBillUpPicActivity activity) {
        return activity.agentChecked;
    }

    static void setAgreePlatformConversion(WayBillUpPicActivity activity, String agreePlatformConversion) {
        activity.agreePlatformConversion = agreePlatformConversion;
    }

    static void callRecognizePoundDoc(WayBillUpPicActivity activity, String s1, String s2, long l2) {
        activity.recognizePoundDoc(s1, s2, l2);
    }

    /**
     * Schedules one TrajectoryWorker run for this order, passing the order id and status as input
     * data. The unique key is the order id, so with REPLACE a second call for the same order drops
     * any pending request and keeps only the newest status.
     */
    private void enqueueTrajectoryWork(String orderId, int status) {
        OrderCacheManager manager = OrderCacheManager.getInstance(mContext);
        // 定义输入数据
        Data inputData = new Data.Builder()
                .putString("orderId", orderId)
                .putInt("status", status)
                .build();

        // 创建 WorkRequest
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TrajectoryWorker.class)
                .setConstraints(new WorkConstraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .build())
                .setInputData(inputData)
                .build();

        // 提交任务，使用 REPLACE 策略避免重复排队
        manager.enqueueUnique(
                orderId,
                ExistingWorkPolicy.REPLACE,
                workRequest
        );

    }

    /**
     * 签署协议
     */
    private void signShareProfitContract() {
        Map map = new HashMap();
        map.put("brokerId", brokerId);

        ApiRequests.postJson("/api/driver/share_profit_contract/sign", appPreferences.z(MyContents.ACCESSTOKEN, ""), appPreferences.z(MyContents.DEVICEID, ""), new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "") {

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756498));
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        super.onSuccess(arg0);

                        if (arg0 != null) {
                            try {

                                JSONObject jsonObject = new JSONObject(arg0);
                                if (jsonObject.getString("code").equals("200")) {

                                    boolean entity = jsonObject.getBoolean("entity");
                                    if (entity) {
                                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131756534));
                                    }
                                } else {
                                    ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillUpPicActivity.this.mContext);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(2131755599));
                            }
                        }
                    }
                });
    }

    static ConstraintLayout getBottomLayout3(WayBillUpPicActivity activity) {
        return activity.bottomLayout3;
    }

    static void setRemark(WayBillUpPicActivity activity, String remark) {
        activity.remark = remark;
    }

    static void callSubmitUnload(WayBillUpPicActivity activity, long l2, long l3) {
        activity.submitUnload(l2, l3);
    }

    /**
     * Schedules one LocationWorker run. The input data carries the transit entity's id, but the
     * unique key is its order number, so REPLACE dedupes by order number rather than by id.
     */
    private void enqueueLocationWork(TransitEntity transitEntity) {
        OrderCacheManager manager = OrderCacheManager.getInstance(mContext);
        // 定义输入数据
        Data inputData = new Data.Builder().putString("orderId", transitEntity.getId()).build();

        // 创建 WorkRequest
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LocationWorker.class).setConstraints(new WorkConstraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(false).build()).setInputData(inputData).build();

        // 提交任务，使用 REPLACE 策略避免重复排队
        manager.enqueueUnique(transitEntity.getOrderNo(), ExistingWorkPolicy.REPLACE, workRequest);

    }

    /**
     * Builds the supply-contract request from the current form. When billingCid is 6 or 8, sign is
     * always true. For any other billingCid, sign follows needSign, which only the whitelist check
     * sets to true.
     */
    private void submitSign() {
        ContractSignReq contractSignReq = new ContractSignReq();
        contractSignReq.setOrderId(orderId);

        if (billingCid == 6 || billingCid == 8) {
            contractSignReq.setSign(true);
        } else {
            if (needSign) {
                contractSignReq.setSign(true);
            } else {
                contractSignReq.setSign(false);
            }
        }

        // The tonnage is sent exactly as typed in the field, with no parsing, so an empty field is
        // sent as an empty string.
        contractSignReq.setTakeCapacity(unloadCapacityInput.getText().toString());// 提货后
        // The shipper cid is attached only when it is positive. shipperCid is a boxed Long, so
        // this comparison unboxes it and throws if it was never set.
        if (shipperCid > 0L) {
            contractSignReq.setShipperCid(shipperCid);
        }

        signSupplyContract(contractSignReq);

    }

    static ConstraintLayout getContractLayout(WayBillUpPicActivity activity) {
        return activity.contractLayout;
    }

    static void setEntity(WayBillUpPicActivity activity, WayBillDetailEntity entity) {
        activity.entity = entity;
    }

    static void callCacheTransit(WayBillUpPicActivity activity, TransitEntity entity) {
        activity.cacheTransit(entity);
    }

    /**
     * Unloading waits on the track upload. Both a successful upload and a skipped one go on to
     * dispatchUnload. An upload error only shows a toast and the unload is not sent, so the user
     * has to retry the whole action.
     */
    private void uploadTrajectoryThenUnload(WayBillUnLoadEntity unLoadBodyInfo) {
        TrackUploader.uploadTracks(appPreferences, new TrackUploader.UploadCallback() {
            @Override
            public void onSuccess(int processedCount) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传成功(" + processedCount + "条)，继续执行卸货");
                dispatchUnload(WayBillUpPicActivity.this, unLoadBodyInfo);
            }

            @Override
            public void onSkipped(String reason) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传跳过(" + reason + ")，直接卸货");
                dispatchUnload(WayBillUpPicActivity.this, unLoadBodyInfo);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showMessage("轨迹数据上传失败，请重试", WayBillUpPicActivity.this.mContext);
            }
        });
    }
}
