/*
 * Lets a driver enter the pound-slip weight and upload a pound slip, a driver-with-vehicle photo
 * and a goods photo, then submit a pickup when orderType is "2" or an unload otherwise, or update
 * those documents when origin is "modify". loadData reads the waybill from the intent and prefills
 * earlier documents. Each photo passes a permission check, the camera or gallery and rotate
 * screen, compression, a watermark and upload, with pictureType choosing the slot the returned
 * file name fills. A pickup success chains contract signing, an in-transit refresh, a
 * province-platform check and the transport page; an unload first sends pending track points, then
 * stops tracking.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;

import app.camera.ActionThrottle;

import preview.ImagePreview;

import app.driver.callback.DicCallback;
import app.driver.callback.IntResultCallback;
import app.driver.callback.TextCallback;

import app.tracking.LocationReportManager;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.BuglyEntity;
import cn.privabex.trwuliu.driver.bean.ContentEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.TransConstractSideUrlData;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.TransitListEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.body.TrackRequest;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.dto.request.TransConstractSideUrlReq;
import cn.privabex.trwuliu.driver.event.PickUpSuccessEvent;
import cn.privabex.trwuliu.driver.event.SignSuccessEvent;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.GoodsPhotoPickPopup;
import cn.privabex.trwuliu.driver.popdialog.CrewPhotoPickPopup;
import cn.privabex.trwuliu.driver.popdialog.ReceiptPhotoPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.service.LocationKeepLive;
import cn.privabex.trwuliu.driver.utils.BitmapUtils;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.InputUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.WatermarkUtils;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Deprecated
public class WayBillUpPicTjActivity extends BaseActivity {

    // 省平台提交重试的 Handler 消息类型
    private static final int MESSAGE_WHAT_PROVINCE_RETRY = 10203;
    /**
     * Posts the delayed province-platform retries; onDestroy clears its queue and sets it to null,
     * and scheduleTimeout creates a new one if it is null when a retry is scheduled.
     */
    private ActivityHandler mHandler = new ActivityHandler(this);
    /**
     * Created on the first accepted pickup or unload with that step's success sound and reused
     * afterwards, so once it exists the later create calls are skipped and the existing player is
     * started again.
     */
    private MediaPlayer mMediaPlayer;


    /**
     * Every click on this screen arrives here. ActionThrottle drops rapid repeats of any control
     * first; the sign area and the submit button also pass a second ClickUtils check before their
     * requests are sent.
     */
    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The sign area requests a signing link with sign set to true and the entered weight
            // as take capacity; shipperCid, read from the waybill in loadData, is added only when
            // positive. A weight is required first because it is sent as the contract capacity.
            case R.id.layout_sign:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                ContractSignReq contractSignReq = new ContractSignReq();
                contractSignReq.setOrderId(orderId);
                contractSignReq.setSign(true);
                contractSignReq.setTakeCapacity(weightEdit.getText().toString());
                if (shipperCid > 0) {
                    contractSignReq.setShipperCid(shipperCid);
                }
                requestSignContractWithReq(contractSignReq);
                break;
            // submitWaybill decides between pickup and unload and between a new submission and a
            // document update; see its comments for the checks.
            case R.id.btn_submit:
                if (!ClickUtils.isFastClick()) {
                    submitWaybill();
                }
                break;
            // The upload label, the preview image and the receipt view all open the pound-slip
            // menu, which sets pictureType to 1 (camera) or 2 (gallery).
            case R.id.tv_photo_label:
            case R.id.image:
            case R.id.receipt_view:
                showPhotoChoiceDialog();
                break;
            // Freight calculation needs a weight; onCalculateClick checks for one before
            // requesting the figures.
            case R.id.tv_calculate:
                onCalculateClick();
                break;
            // Both goods-photo prompts open the goods menu, which sets pictureType to 5 or 6.
            case R.id.tv_goods_photo_hint_left:
            case R.id.tv_goods_photo_hint:
                showGoodsPhotoDialog();
                break;
            // Take and retake of the pound slip open the same receipt menu, so a retake simply
            // overwrites receiptFileName when the new upload succeeds.
            case R.id.tv_receipt_take:
            case R.id.tv_receipt_retake:
                showReceiptPhotoDialog();
                break;
            case R.id.tv_crew_take:
            case R.id.tv_crew_retake:
                showCrewPhotoDialog();
                break;
            // Each thumbnail previews the URL returned by this page's own upload; before any
            // upload on this page that URL is null and showBigImage does nothing.
            case R.id.receiptImage:
                showBigImage(receiptPhotoUrl, receiptImage);
                break;
            case R.id.crewImage:
                showBigImage(crewPhotoUrl, crewImage);
                break;
            case R.id.img_order_photo:
                showBigImage(goodsPhotoUrl, goodsPhotoView);
                break;
            default:
                break;
        }
    }

    private TextView backNameView;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView weightHintView;
    private TextView traceHintView;
    private TextView unitView;
    private EditText weightEdit;
    private TextView uploadLabel;
    private TextView calculateButton;
    private Button submitButton;
    private ImageView goodsPhotoView;
    private TextView poundCapacityView;
    // 勾选协议
    private CheckBox agreeCheckBox;

    private BottomMenuPopup photoChoiceDialog;
    private ContractWebPopup contractWebDialog;

    private LinearLayout photoLayoutB;

    private LinearLayout formHintLayout;

    private TextView goodsPhotoLabel;

    private EditText takeCommentEdit;
    private LinearLayout takeLayout;
    private RelativeLayout signLayout;
    private ImageView receiptImage;
    private ImageView crewImage;
    private TextView receiptTakeView;
    private TextView crewTakeView;
    private TextView receiptRetakeView;
    private TextView crewRetakeView;

    private TextView photoHintLeft;
    private TextView photoHintRight;


    /**
     * Binds the views, sets the comment filters and the greyed submit button, installs the weight
     * watcher and registers for events last. Registration has to follow the view binding because a
     * pending sticky SignSuccessEvent is delivered during registration and its handler touches
     * signLayout, agreeCheckBox and submitButton.
     */
    @Override
    public void init() {
        setContentLayout(R.layout.driver_activity_way_bill_up_load_tj);

        backNameView = findViewById(R.id.tv_last_menu);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.btn_back);
        submitButton = findViewById(R.id.btn_submit);
        uploadLabel = findViewById(R.id.tv_photo_label);
        photoLayoutA = findViewById(R.id.layout_1);
        photoLayoutB = findViewById(R.id.layout_2);
        poundCapacityView = findViewById(R.id.tv_pound_capacity);
        weightHintView = findViewById(R.id.tv_weight_hint);
        unitView = findViewById(R.id.tv_unit);
        traceHintView = findViewById(R.id.tv_trace_hint);
        weightEdit = findViewById(R.id.edit_weight);
        agreeCheckBox = findViewById(R.id.checkBox);
        calculateButton = findViewById(R.id.tv_calculate);
        formHintLayout = findViewById(R.id.layout_form_hint);

        goodsPhotoLabel = findViewById(R.id.tv_goods_photo_label);
        signLayout = findViewById(R.id.layout_sign);
        signLayout.setOnClickListener(this);
        receiptImage = findViewById(R.id.receiptImage);
        crewImage = findViewById(R.id.crewImage);
        receiptTakeView = findViewById(R.id.tv_receipt_take);
        crewTakeView = findViewById(R.id.tv_crew_take);
        receiptRetakeView = findViewById(R.id.tv_receipt_retake);
        crewRetakeView = findViewById(R.id.tv_crew_retake);
        overweightHint = findViewById(R.id.tv_overweight_hint);
        takeCommentEdit = findViewById(R.id.edit_take_comment);
        takeLayout = findViewById(R.id.linearLayout);
        // Pickup comments reject emoji through InputUtil.emojiFilter and are cut at 10 characters
        // by the standard LengthFilter.
        takeCommentEdit.setFilters(new InputFilter[]{InputUtil.emojiFilter, new InputFilter.LengthFilter(10)});

        goodsPhotoView = findViewById(R.id.img_order_photo);
        photoHintLeft = findViewById(R.id.tv_goods_photo_hint_left);
        photoHintRight = findViewById(R.id.tv_goods_photo_hint);
        // 提交按钮置灰
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
        submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));

        // 重量超过120时禁止提交并显示超重提示
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Float.valueOf parses the whole text. weightFilter turns a leading point into
                // "0.", so a lone point arrives here as "0." and parses to 0. For example "120"
                // stays within the limit while "120.5" is over it and greys the button out.
                String weight = s.toString();
                if (!TextUtils.isEmpty(weight) && Float.valueOf(weight) > 120) {
                    overweight = true;
                    weightHintView.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                    submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                } else {
                    overweight = false;
                    // Below the limit the button is enabled only when the agreement box is ticked
                    // or the page is an unload ("3"); otherwise it keeps its current state, so
                    // clearing the overweight flag alone does not enable it.
                    if (agreeCheckBox.isChecked() || "3".equals(orderType)) {
                        submitButton.setEnabled(true);
                        submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                        submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    }
                    weightHintView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Alignment follows the text after every edit: an empty field is aligned to the
                // start, any content to the end.
                if (TextUtils.isEmpty(s.toString())) {
                    weightEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    weightEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            }
        });

        EventBusUtil.getInstance().register(this);
    }


    /**
     * Static, holding the activity through a weak reference, so a queued 15-second retry does not
     * keep the page alive; if the activity has been collected when the message fires, the message
     * is ignored.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WHAT_PROVINCE_RETRY:
                    // msg.obj is the boxed int put there by scheduleTimeout and is unboxed by the
                    // cast.
                    int type = (int) msg.obj;
                    // Type 1 (load) resends through submitToProvinceAndFinish, which schedules the
                    // next attempt again; any other type calls submitToProvince, which schedules
                    // nothing. retryCount is raised after the call, so the call made here still
                    // sees the previous count.
                    if (type == PROVINCE_TYPE_LOAD) {
                        ((WayBillUpPicTjActivity) activity).submitToProvinceAndFinish();
                    } else {
                        ((WayBillUpPicTjActivity) activity).submitToProvince();
                    }
                    ((WayBillUpPicTjActivity) activity).retryCount++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passed as the finish argument of checkPushToProvince and as the retry type; finishWithResult
     * opens the transport page for 1 and only closes for 2.
     */
    private static final int PROVINCE_TYPE_LOAD = 1; // 装车
    private static final int PROVINCE_TYPE_UNLOAD = 2; // 卸货

    private String vehicleId;
    private String orderType;
    private String vehicleNo;//车牌号
    private String orderNo;//订单编号
    private String orderId;//订单ID
    private String loadAddr;//装货地
    private String unloadAddr;//卸货地
    private String goodsName;//货物名
    /**
     * Quantity already recorded on the waybill for this step; loadData blanks it unless it parses
     * above 0, and a non-empty value together with origin "modify" makes submitWaybill update
     * documents instead of submitting anew.
     */
    private String capacity;//运输重量
    private String totalAmount;//总运费
    private double loadLon;
    private double loadLat;
    private double unloadLon;
    private double unloadLat;
    private String oilcardAmount;//油卡运费
    private String settleObj;
    private String driverName;
    private String brokerName;//中介人姓名
    private String brokerIdCard;//中介人身份证号
    private String idCard;
    private String loadCounty;//装货地区id
    private String unloadCounty;//卸货地区id
    /**
     * Set by the weight watcher whenever the entry exceeds 120; read by the sign event handler so
     * a signing does not enable submit for an overweight entry.
     */
    private boolean overweight = false;
    private TextView overweightHint;

    // 皮重单
    private String poundNo = "";
    private String poundDoc = "";
    /**
     * Filled in loadData only when the waybill has a poundNo; a non-empty poundCapacity makes the
     * weight display show "capacity plus unit" text in poundCapacityView.
     */
    private String poundCapacity = "";
    /**
     * Result of the dictionary unit-type lookup in loadWeightUnit; stays -1 until it arrives, and
     * LOAD_TYPE_PIECE switches the weight field to whole-number entry.
     */
    private int loadType = -1;

    private LinearLayout photoLayoutA;

    private WayBillDetailEntity waybillDetail;
    /**
     * Raw document field of the waybill for this step, either a JSON array of up to three paths or
     * a single path; loadData splits it into the three *DocUrl fields.
     */
    private String takeDocs;
    private String unloadAddrDetail;
    /**
     * Starts as the dictionary code from DefaultDicUtil; updateWeightDisplay may replace it with
     * the dictionary name, after which the display methods take their non-numeric branches and
     * requestContractCalculation sends the name as the unit.
     */
    private String goodsWeightUnitCode;
    // 构造自己的重量过滤器，只让输入数字，还不能输入三位以上的小数位
    private final InputFilter weightFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A point typed into an empty field becomes "0.", so the text never starts with a bare
            // point and Float.valueOf in the weight watcher always gets a parsable prefix.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Looks at the text before the edit: "12.345" splits into "12" and "345", three
            // decimals, so any further insertion is refused by returning ""; "12." splits into
            // just "12" because split drops a trailing empty part, and the input is accepted.
            // Returning null keeps the typed input as it is.
            String[] strings = dest.toString().split("\\.");
            if (strings.length > 1) {
                if (strings[1].length() == 3) {
                    // 已经输入小数位了
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Copied from the waybill; a non-empty value on a pickup makes loadData check whether the
     * contract is already signed, and the value "tianjin" skips the sign request made after a
     * pickup is accepted.
     */
    private String specialMark;

    /**
     * URLs returned by this page's uploads; they feed only the full-size preview, not the
     * submission.
     */
    private String receiptPhotoUrl;
    private String crewPhotoUrl;
    private String goodsPhotoUrl;

    /**
     * File names returned by the upload for the pound slip and the crew photo; a new submission
     * requires both, and docList prefers them to the earlier document paths.
     */
    private String receiptFileName;
    private String crewFileName;

    /**
     * Document paths read from the waybill in loadData; docList falls back to them for any slot
     * that was not photographed again, which lets a modify submission keep the old photos.
     */
    private String receiptDocUrl;
    private String crewDocUrl;
    private String thirdPhotoUrl;

    private ArrayList<DicBean> dicBeanList;

    private ReceiptPhotoPopup receiptPhotoDialog;
    private CrewPhotoPickPopup crewPhotoDialog;
    private GoodsPhotoPickPopup goodsPhotoDialog;

    /**
     * GPS跳转 99
     */
    private final int locationSettingsRequestCode = 0x63;
    /**
     * 相机请求信息 100
     */
    private final int cameraRequestCode = 0x64;
    /**
     * 相册请求信息 200
     */
    private final int galleryRequestCode = 0xc8;
    /**
     * 照片旋转信息 300
     */
    private final int cropRequestCode = 0x12c;

    /**
     * 400
     */
    private final int extraRequestCode = 0x190;

    /**
     * Differs from cameraPermissionRequestCode (1) so onRequestPermissionsResult can tell the
     * location request from the camera request.
     */
    private final int locationPermissionRequestCode = 0x65;

    /**
     * 相机权限请求码
     */
    private final int cameraPermissionRequestCode = 1;

    /**
     * 1、2 磅单，3、4 人车合照，5、6 货物照片（奇数拍照，偶数相册）
     */
    private int pictureType = -1;

    private TitleDescDialog locationDialog;
    private String origin;
    /**
     * Channel shipper id from the waybill; both sign requests send it only when it is above zero.
     */
    private long shipperCid;

    /**
     * 延时重试提交省平台，超过次数后直接结束页面
     */
    private void scheduleTimeout(int type) {
        // Worked trace, counting from 0: the first push and the resends handled at counts 0 to 5
        // each queue one more 15 s message, seven in total, and the resend made when the count is
        // 6 falls into the else branch. The page therefore closes with RESULT_OK about 105 s after
        // the first push if it is still open.
        if (retryCount <= 5) {
            if (mHandler == null) {
                mHandler = new ActivityHandler(this);
            }
            // Clears everything queued on the handler first, so after this call only the message
            // posted here is pending.
            mHandler.removeCallbacksAndMessages(null);
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_WHAT_PROVINCE_RETRY;
            msg.obj = type;
            mHandler.sendMessageDelayed(msg, 15000); // 15s
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 提交签名
     */
    private void requestSignContract() {
        // Called after a pickup is accepted unless specialMark is "tianjin". It sends sign set to
        // false with the entered weight, stops with a toast when there is no network, and only
        // reports the outcome as a toast.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_not_connected));
            return;
        }
        ContractSignReq contractSignReq = new ContractSignReq();
        contractSignReq.setSign(false);
        contractSignReq.setOrderId(orderId);
        contractSignReq.setTakeCapacity(weightEdit.getText().toString());
        if (shipperCid > 0) {
            contractSignReq.setShipperCid(shipperCid);
        }

        ApiRequests.postJson("/api/driver/supply_contract/sign",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(contractSignReq),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_failed));
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // A null parse result ends quietly; a non-200 code shows the nested server
                        // message.
                        ContractSignEntity entity = new Gson().fromJson(s, ContractSignEntity.class);
                        if (entity == null) {
                            return;
                        }

                        if (entity.getCode() == 200) {
                            ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_success));
                        } else {
                            ToastUtil.showShortToast(entity.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * 提交签名
     */
    private void requestSignContractWithReq(ContractSignReq req) {

        // Runs without the network check used by requestSignContract. On code 200 the sign URL
        // from the entity is kept in signUrl and opened in the signing web page; any other code
        // shows the server message, and a request failure shows a busy message.
        ApiRequests.postJson("/api/driver/supply_contract/sign",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(req),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        ContractSignEntity entity = new Gson().fromJson(s, ContractSignEntity.class);
                        if (entity == null) {
                            return;
                        }

                        if (entity.getCode() == 200) {
                            signUrl = entity.getEntity().getSignUrl();
                            // 打开h5地址
                            openSignWebPage();
                        } else {
                            ToastUtil.showShortToast(entity.getMessage().getMessage());
                        }
                    }
                });
    }

    private String signUrl;

    /**
     * Started with startActivity rather than for a result, so onActivityResult receives nothing
     * from the signing page; executeNetChangeEvent is the handler on this page that reacts to
     * SignSuccessEvent.
     */
    private void openSignWebPage() {
        Intent intent = new Intent(this, AutographWebActivity.class);
        intent.putExtra("url", signUrl);
        intent.putExtra("title", "签署合同");
        intent.putExtra("backName", "上传提货磅单");
        startActivity(intent);
    }

    /**
     * 提交装车信息
     *
     * @param entity
     */
    private void submitTakeGoods(WayBillLoadEntity entity) {
        // Posts the new pickup. A request failure is toasted and sent to the crash reporter with
        // the error text, and the page stays open so the driver can submit again.
        ApiRequests.postJson("driver/order/v1.2/take_goods",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                        CrashReport.postCatchedException(new Throwable(String.format("磅单上传失败 = %s", throwable.toString())));
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // On code 200 the steps run in order: clear the cached draft if it
                            // belongs to this order, play the success sound, request the contract
                            // signature unless specialMark is "tianjin", refresh the in-transit
                            // orders (which leads on to the province check and the transport
                            // page), and start location reporting with the waybill mileage, 0 when
                            // the detail is missing.
                            if (object.getString("code").equals("200")) {
                                // The draft keys are cleared only when the cached "orderNo" equals
                                // this order, so a draft cached for another order is left in
                                // place.
                                String cachedOrderNo = appPreferences.getString("orderNo", "");
                                if (!TextUtils.isEmpty(cachedOrderNo) && cachedOrderNo.equals(WayBillUpPicTjActivity.this.orderNo)) {
                                    clearPreferencesAfterSubmit();
                                }

                                if (mMediaPlayer == null) {
                                    mMediaPlayer = MediaPlayer.create(WayBillUpPicTjActivity.this, R.raw.trans_success);
                                }
                                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.start();
                                }

                                if (specialMark == null || !"tianjin".equals(specialMark)) {
                                    requestSignContract();
                                }

                                queryInTransitOrders();
                                double mileage = waybillDetail != null ? waybillDetail.getMileage() : 0;
                                LocationReportManager.getInstance().startReporting(WayBillUpPicTjActivity.this, orderId,
                                        WayBillUpPicTjActivity.this.orderNo, mileage);

                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                            CrashReport.postCatchedException(new Throwable(String.format("磅单上传错误 = %s", s)));
                        }

                    }
                });
    }


    /**
     * The compressed image that uploadPhoto decodes; compressAndUpload sets it just before calling
     * uploadPhoto.
     */
    private File cameraFile = null;

    /**
     * Watermarks and uploads the compressed image. pictureType picks the saved file name, the
     * image is decoded, stamped at the lower left with the current time and the last known
     * address, saved, and sent to "file/upload_oss"; the response's fileName fills the slot used
     * by submitWaybill and docList, and its url the preview field.
     */
    private void uploadPhoto() {
        String name;

        switch (pictureType) {
            case 1:
            case 2:
                // 磅单
                name = "bound.jpg";
                break;
            case 3:
            case 4:
                // 人车合照
                name = "group.jpg";
                break;
            case 5:
            case 6:
                // 货物照片
                name = "goods.jpg";
                break;
            default:
                name = null;
                break;
        }
        try {
            // If the file cannot be opened the exception is only printed and bitmap keeps whatever
            // it held from an earlier photo.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(cameraFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String dateStr = TimeUtils.getTimeLoanResultStr(System.currentTimeMillis());
        Bitmap newBitmap = WatermarkUtils.drawTextToLeftBottom(this, bitmap, dateStr, addr);
        BitmapUtils.saveBitmap(newBitmap, name, this, new BitmapUtils.Callback() {
            @Override
            public void onSuccess(File file) {
                ApiRequests.uploadFile("file/upload_oss", file,
                        appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), false,
                        new LoadingResponseHandler(mContext, "图片上传") {
                            @Override
                            public void onFailure(Throwable throwable) {
                                super.onFailure(throwable);
                                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                                CrashReport.postCatchedException(new Throwable(String.format("图片上传失败 = %s", throwable.toString())));
                            }

                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                try {
                                    JSONObject object = new JSONObject(s);
                                    if (object.getString("code").equals("200")) {
                                        JSONObject jsonObject = object.getJSONObject("entity");
                                        // pictureType is read when the response arrives, so it
                                        // decides which slot receives the result. Pound slip 1/2
                                        // fills receiptFileName, crew 3/4 fills crewFileName,
                                        // goods 5/6 fills pictureUrl; each then swaps its take
                                        // prompt for the retake control and shows the local
                                        // compressed file kept by compressAndUpload.
                                        if (pictureType == 1 || pictureType == 2) {
                                            receiptFileName = jsonObject.getString("fileName");
                                            receiptPhotoUrl = jsonObject.getString("url");
                                            receiptTakeView.setVisibility(View.GONE);
                                            receiptRetakeView.setVisibility(View.VISIBLE);
                                            Glide.with(mContext).load(uploadFile).into(receiptImage);
                                        } else if (pictureType == 3 || pictureType == 4) {
                                            crewFileName = jsonObject.getString("fileName");
                                            crewPhotoUrl = jsonObject.getString("url");
                                            crewTakeView.setVisibility(View.GONE);
                                            crewRetakeView.setVisibility(View.VISIBLE);
                                            Glide.with(mContext).load(receiptFile).into(crewImage);
                                        } else if (pictureType == 5 || pictureType == 6) {
                                            pictureUrl = jsonObject.getString("fileName");
                                            goodsPhotoUrl = jsonObject.getString("url");
                                            photoHintLeft.setVisibility(View.GONE);
                                            photoHintRight.setVisibility(View.VISIBLE);
                                            Glide.with(mContext).load(rotateFile).into(goodsPhotoView);
                                        }
                                    } else {
                                        ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showMessage("网络异常", mContext);
                                    CrashReport.postCatchedException(new Throwable(String.format("图片上传异常 = %s", s)));
                                }
                            }
                        });
            }
        });
    }


    /**
     * Load limit in tons derived from the vehicle record by loadVehicleInfo; 0 until that record
     * arrives, and 0 for a trailer type without trailer details.
     */
    private float tonnageScale = 0;

    /**
     * Sets the weight field, the unit label and the pound capacity text for a unit that may be a
     * numeric dictionary code or a unit name. With a code: "3" fixes the entry at 1 and disables
     * the field, "2" allows whole numbers, "4" allows decimals through weightFilter, and any other
     * code allows whole numbers when loadType is LOAD_TYPE_PIECE and decimals otherwise.
     */
    private void updateWeightInputType(String goodsWeightUnitCode) {


        if (Utils.isNumber(goodsWeightUnitCode)) {
            if ("3".equals(goodsWeightUnitCode)) {
                weightEdit.setText("1");
                weightEdit.setEnabled(false);
                unitView.setText("车");
            } else if ("2".equals(goodsWeightUnitCode)) {
                weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                weightEdit.setHint("请填写磅单重量");
                unitView.setText("件");
            } else if ("4".equals(goodsWeightUnitCode)) {
                weightEdit.setFilters(new InputFilter[]{weightFilter});
                weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unitView.setText("立方米");
            } else {
                if (loadType == LOAD_TYPE_PIECE) {
                    weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    weightEdit.setHint("请填写磅单数量");
                } else {
                    weightEdit.setFilters(new InputFilter[]{weightFilter});
                    weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

            }
            // Pound capacity text takes the label that belongs to the code, tons for any other
            // numeric code; for example poundCapacity "30" with code "2" shows "30件".
            if (!TextUtils.isEmpty(poundCapacity)) {
                if (Utils.isNumber(goodsWeightUnitCode)) {
                    if ("3".equals(goodsWeightUnitCode)) {
                        poundCapacityView.setText(poundCapacity + "车");
                    } else if ("2".equals(goodsWeightUnitCode)) {
                        poundCapacityView.setText(poundCapacity + "件");
                    } else if ("4".equals(goodsWeightUnitCode)) {
                        poundCapacityView.setText(poundCapacity + "立方米");
                    } else {
                        poundCapacityView.setText(poundCapacity + "吨");
                    }
                } else {
                    poundCapacityView.setText(poundCapacity + goodsWeightUnitCode);
                }
            }

        } else {
            // For a unit name with a pound capacity only the capacity text is set, and the field
            // keeps its input type and unit label. Without one the field follows the name: "车"
            // fixes 1 and disables the field, "件" allows whole numbers, others follow loadType,
            // and the name becomes the unit label.
            if (!TextUtils.isEmpty(poundCapacity)) {
                poundCapacityView.setText(poundCapacity + goodsWeightUnitCode);
            } else {
                if ("车".equals(goodsWeightUnitCode)) {
                    weightEdit.setText("1");
                    weightEdit.setEnabled(false);

                } else if ("件".equals(goodsWeightUnitCode)) {
                    weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    weightEdit.setHint("请填写磅单重量");
                } else {
                    if (loadType == LOAD_TYPE_PIECE) {
                        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        weightEdit.setHint("请填写磅单数量");
                    } else {
                        weightEdit.setFilters(new InputFilter[]{weightFilter});
                        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }

                }
                unitView.setText(goodsWeightUnitCode);
            }
        }
    }


    /**
     * 提交数据
     */
    private void submitWaybill() {
        // detailAddr is set to "" here so a new submission never carries null as its detail.
        if (detailAddr == null) {
            detailAddr = "";
        }
        // orderType "2" is a pickup and every other value an unload. In both, a non-empty capacity
        // together with origin "modify" updates the documents of the earlier submission; otherwise
        // a full new submission is built.
        if (orderType.equals("2")) {
            WayBillLoadEntity entity = new WayBillLoadEntity();
            // A document update needs only a weight and a pound slip, either newly uploaded or
            // kept from the waybill, and sends no location; the pickup comment is sent as well.
            if (!TextUtils.isEmpty(capacity) && "modify".equals(origin)) {
                // 修改已提交的提货单据
                if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                if (TextUtils.isEmpty(receiptDocUrl) && TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("请上传磅单");
                    return;
                }
                entity.setOrderId(orderId);
                entity.setTakeCapacity(weightEdit.getText().toString().trim());
                entity.setTakeDocs(docList());
                entity.setTakeGoodsComment(takeCommentEdit.getText().toString().trim());
                updateTakeDoc(entity);
            } else {
                // A new pickup needs a pound slip, a weight, a located address and county, a crew
                // photo and a goods photo, checked in that order, so the first missing item is the
                // one toasted.
                if (TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("请上传磅单");
                    return;
                }
                if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(county)) {
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                if (TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("提货磅单照片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(crewFileName)) {
                    ToastUtil.showShortToast("人车合照照片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pictureUrl)) {
                    ToastUtil.showShortToast("货物照片不能为空");
                    return;
                }
                entity.setOrderId(orderId);
                entity.setTakeCapacity(weightEdit.getText().toString().trim());
                entity.setAddr(addr);
                entity.setCounty(county);
                entity.setDetail(detailAddr);
                entity.setLat(lat);
                entity.setLon(lon);
                entity.setTakeDocs(docList());
                entity.setTakeGoodsComment(takeCommentEdit.getText().toString().trim());
                submitTakeGoods(entity);
            }
        } else {
            WayBillUnLoadEntity entity = new WayBillUnLoadEntity();
            // The unload update sends the weight and the documents only; unlike the pickup update
            // it carries no comment.
            if (!TextUtils.isEmpty(capacity) && "modify".equals(origin)) {
                // 修改已提交的卸货单据
                if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                if (TextUtils.isEmpty(receiptDocUrl) && TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("请上传磅单");
                    return;
                }
                entity.setOrderId(orderId);
                entity.setUnloadCapacity(weightEdit.getText().toString().trim());
                entity.setUnloadDocs(docList());
                updateUnloadDoc(entity);
            } else {
                // A new unload runs the same checks in the same order; the entity then goes
                // through submitUnloadGoods so any stored track points are uploaded before the
                // unload itself.
                if (TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("请上传磅单");
                    return;
                }
                if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(county)) {
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                if (TextUtils.isEmpty(receiptFileName)) {
                    ToastUtil.showShortToast("卸货磅单照片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(crewFileName)) {
                    ToastUtil.showShortToast("人车合照照片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pictureUrl)) {
                    ToastUtil.showShortToast("货物照片不能为空");
                    return;
                }
                entity.setOrderId(orderId);
                entity.setUnloadCapacity(weightEdit.getText().toString().trim());
                entity.setAddr(addr);
                entity.setCounty(county);
                entity.setDetail(detailAddr);
                entity.setLat(lat);
                entity.setLon(lon);
                entity.setUnloadDocs(docList());
                submitUnloadGoods(entity);
            }
        }
    }

    /**
     * 提交的单据: 磅单、人车合照、货物照片, 与 loadData 读回的顺序相同; 修改时没有重拍的留原来的
     */
    private List<String> docList() {
        List<String> docs = new ArrayList<>();
        for (String doc : new String[]{TextUtils.isEmpty(receiptFileName) ? receiptDocUrl : receiptFileName,
                TextUtils.isEmpty(crewFileName) ? crewDocUrl : crewFileName, TextUtils.isEmpty(pictureUrl) ? thirdPhotoUrl : pictureUrl}) {
            // Empty slots are skipped rather than kept as placeholders. For example
            // receiptFileName "a.jpg", no new crew photo with crewDocUrl "c.jpg", and neither a
            // goods upload nor a thirdPhotoUrl gives ["a.jpg", "c.jpg"].
            if (!TextUtils.isEmpty(doc)) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /**
     * 提交省平台
     */
    private void submitToProvince() {
        // Shows a progress dialog and builds a ShippingNoteInfo from the order number, serial
        // "0101" and the load and unload county codes read in loadData.
        progressDialog = ProgressDialog.show(mContext, "", "数据提交省平台中。。。");
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(orderNo);
        info.setSerialNumber("0101");
        info.setStartCountrySubdivisionCode(loadCounty);
        info.setEndCountrySubdivisionCode(unloadCounty);
    }

    /**
     * 提交省平台并延时重试
     */
    private void submitToProvinceAndFinish() {
        // Builds the same note as submitToProvince and then hands control to scheduleTimeout,
        // which either queues another attempt in 15 s or closes the page with RESULT_OK.
        progressDialog = ProgressDialog.show(mContext, "", "数据提交省平台中。。。");
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(orderNo);
        info.setSerialNumber("0101");
        info.setStartCountrySubdivisionCode(loadCounty);
        info.setEndCountrySubdivisionCode(unloadCounty);

        scheduleTimeout(PROVINCE_TYPE_LOAD);
    }

    /**
     * Number of retry messages handled so far; raised in ActivityHandler and compared with 5 in
     * scheduleTimeout.
     */
    private int retryCount = 0;

    /**
     * Asks whether this order must be pushed to the province platform. It is called only after the
     * server has accepted the pickup or unload, so every outcome other than a required push,
     * including request failure, bad JSON and a non-200 code, is reported as success and closes
     * the page through finishWithResult(finish).
     */
    private void checkPushToProvince(int finish) {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiRequests.getRequest("driver/order/v1.0/is_push_wlhy",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "省平台推送数据校验中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("提交成功", mContext);
                        setResult(Activity.RESULT_OK);
                        finishWithResult(finish);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {
                                if (object.getBoolean("entity")) {
                                    // An entity of true means the order must be pushed to the
                                    // province platform. The finish argument chooses between the
                                    // path that retries before closing and the path that closes at once.
                                    if (finish == 1) {
                                        submitToProvinceAndFinish();
                                    } else {
                                        // 提交到省平台
                                        submitToProvince();
                                        setResult(Activity.RESULT_OK);
                                        finishWithResult(finish);
                                    }
                                } else {
                                    ToastUtil.showMessage("提交成功", mContext);
                                    setResult(Activity.RESULT_OK);
                                    finishWithResult(finish);
                                }
                            } else {
                                ToastUtil.showMessage("提交成功", mContext);
                                setResult(Activity.RESULT_OK);
                                finishWithResult(finish);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("提交成功", mContext);
                            setResult(Activity.RESULT_OK);
                            finishWithResult(finish);
                        }

                    }
                });
    }

    /**
     * 装车完成后跳转运输页面，然后关闭当前页面
     */
    private void finishWithResult(int type) {
        // For a pickup (1) the transport page opens before this page closes, with the detail's
        // status set to "3" on the same parcelable that is forwarded; an unload or any other value
        // only closes.
        if (type == 1) {
            Intent intent = new Intent(this, TransportActivity.class);
            Bundle bundle = new Bundle();
            waybillDetail.setStatus("3");
            bundle.putParcelable("detail", waybillDetail);
            // 运输任务页按 orderId 载入运单
            bundle.putString("orderId", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
            // An empty capacity means a first pickup rather than a modification, and only then a
            // sticky PickUpSuccessEvent is posted, so a subscriber that registers later still
            // receives it.
            if (TextUtils.isEmpty(capacity)) {
                EventBusUtil.getInstance().postSticky(new PickUpSuccessEvent());
            }
        }
        finish();
    }


    /**
     * Removes the draft keys cached for an order: photo, weight, order number, location and time.
     * Both callers run it only when the cached order number matches this order.
     */
    private void clearPreferencesAfterSubmit() {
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

    private void emptyAction() {
    }

    /**
     * Shared by compression and province submission; each show replaces the reference, and
     * onDestroy dismisses whichever dialog it holds last.
     */
    ProgressDialog progressDialog;

    /**
     * 判断GPS是否开启
     *
     * @return true 已打开，false 未开启
     */
    private boolean isGpsEnabled() {
        // Checks the GPS provider alone; a device with only network location enabled counts as
        // disabled here.
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查定位相关权限
     */
    private void checkLocationPermissions() {
        // Collects whichever of fine and coarse location, phone state and external storage write
        // and read are missing and requests them together; the answer goes to
        // onRequestPermissionsResult, which starts location only when every one was granted. With
        // everything already granted it checks GPS and either starts location or asks the driver
        // to turn GPS on.
        List<String> needRequestPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!needRequestPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    locationPermissionRequestCode);
            return;
        }

        /**
         * 检查是否开启GPS 定位
         */
        if (isGpsEnabled()) {
            startLocation2();
        } else {
            showLocationSettingDialog();
            ToastUtil.showMessage("GPS未开启!", mContext);
        }
    }

    private void showLocationSettingDialog() {
        // The dialog is created once and reused. Declining closes the whole page with a toast;
        // accepting opens the system location settings for a result, and onActivityResult checks
        // GPS again when the driver comes back.
        if (locationDialog == null) {
            locationDialog = new TitleDescDialog(this);
        }
        locationDialog.show().setTitle(getResources().getString(R.string.location_service_title)).setDesc(getResources().getString(R.string.location_service_desc)).setRightButtonText(getResources().getString(R.string.go_open)).setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescDialog.TitleDescListener() {
            @Override
            public void onLeftClick() {
                ToastUtil.showMessage(mContext.getResources().getString(R.string.location_service_required), mContext);
                finish();
            }

            @Override
            public void onRightClick() {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, locationSettingsRequestCode); // 设置完成后返回到原来的界面
                locationDialog.dismiss();

            }
        });
    }

    /**
     * The listener is set on every show. Top is the camera (1) and middle the gallery (2); both go
     * through checkCameraPermissions, which picks camera or gallery from whether pictureType is
     * odd or even.
     */
    private void showPhotoChoiceDialog() {
        if (photoChoiceDialog == null) {
            photoChoiceDialog = new BottomMenuPopup(this);
        }
        photoChoiceDialog.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onTopClick() {
                //相机
                pictureType = 1;
                checkCameraPermissions();
                photoChoiceDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
                //相册
                pictureType = 2;
                checkCameraPermissions();
                photoChoiceDialog.dismiss();
            }
        });
        photoChoiceDialog.showBottom();
    }

    /**
     * 物品照片选择
     */
    private void showGoodsPhotoDialog() {
        // Goods photos use pictureType 5 for the camera and 6 for the album, and take the same
        // permission path as the other slots.
        if (goodsPhotoDialog == null) {
            goodsPhotoDialog = new GoodsPhotoPickPopup(this);
        }
        goodsPhotoDialog.setTitle("货物照片").setPrimaryText(getString(R.string.goods_photo_tip)).setSecondaryText(" ").setListener(new GoodsPhotoPickPopup.OnPhotoPickListener() {
            @Override
            public void onCameraSelected() {
                //相机
                pictureType = 5;
                checkCameraPermissions();
                goodsPhotoDialog.dismiss();
            }

            @Override
            public void onAlbumSelected() {
                //相册
                pictureType = 6;
                checkCameraPermissions();
                goodsPhotoDialog.dismiss();
            }
        });
        goodsPhotoDialog.showBottom();
    }

    /**
     * 人车合照选择
     */
    private void showCrewPhotoDialog() {
        // For the crew photo onCameraClick sets 3 and onPhotoClick sets 4, so the camera stays on
        // the odd number like the other slots.
        if (crewPhotoDialog == null) {
            crewPhotoDialog = new CrewPhotoPickPopup(this);
        }
        crewPhotoDialog.setNameText("人车合照").setTipText(getString(R.string.crew_photo_tip)).setHintText(" ").setListener(new CrewPhotoPickPopup.PhotoListener() {
            @Override
            public void onPhotoClick() {
                //相册
                pictureType = 4;
                checkCameraPermissions();
                crewPhotoDialog.dismiss();
            }

            @Override
            public void onCameraClick() {
                //相机
                pictureType = 3;
                checkCameraPermissions();
                crewPhotoDialog.dismiss();
            }
        });
        crewPhotoDialog.showBottom();
    }

    /**
     * 单据照片类型选择
     */
    private void showReceiptPhotoDialog() {
        // onSkipClick is the camera choice (1) and onPhotoClick the gallery choice (2), filling
        // the same pound-slip slot as showPhotoChoiceDialog.
        if (receiptPhotoDialog == null) {
            receiptPhotoDialog = new ReceiptPhotoPopup(this);
        }
        receiptPhotoDialog.setTitle("单据照片").setListener(new ReceiptPhotoPopup.PhotoListener() {

            @Override
            public void onSkipClick() {
                //相机
                pictureType = 1;
                checkCameraPermissions();
                receiptPhotoDialog.dismiss();
            }

            @Override
            public void onPhotoClick() {
                //相册
                pictureType = 2;
                checkCameraPermissions();
                receiptPhotoDialog.dismiss();
            }
        });
        receiptPhotoDialog.showBottom();

    }


    /**
     * 检查相机相关权限
     */
    private void checkCameraPermissions() {
        // Requests the camera and external storage write when either is missing and returns;
        // onRequestPermissionsResult later resumes with the same pictureType, so that field must
        // not change while the request is open.
        List<String> needRequestPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!needRequestPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    cameraPermissionRequestCode);
            return;
        }

        // With both granted, odd types 1, 3 and 5 open the camera and even types 2, 4 and 6 the
        // gallery; -1 or any other value opens nothing.
        if (pictureType > 0 && (pictureType == 1 || pictureType == 3 || pictureType == 5)) {
            camera();
        } else if (pictureType > 0 && (pictureType == 2 || pictureType == 4 || pictureType == 6)) {
            gallery();
        }
    }

    /**
     * 清除某些界面存储的信息
     */
    private void clearCacheKeys() {
        // Drops the cached location, so the next loadLocationCache finds county and address empty
        // and asks for a new position; called after an unload and in onDestroy.
        appPreferences.remove("county");
        appPreferences.remove("addr");
        appPreferences.remove("detail");
        appPreferences.remove("lon");
        appPreferences.remove("lat");
    }

    /**
     * 相机操作
     */
    public void camera() {
        // The capture screen returns the picture path in the "filePath" extra, read in
        // onActivityResult under cameraRequestCode.
        Intent intent = new Intent(this, TakePictureActivity.class);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 相册操作
     */
    public void gallery() {
        // The picked image's URI is sent to the rotate screen first in onActivityResult, and the
        // saved file comes back under cropRequestCode.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型" 所有类型则写 "image/*"
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * File name of the uploaded goods photo; the third entry of docList and required for a new
     * submission.
     */
    private String pictureUrl;

    private File rotateFile;

    /**
     * 压缩图片后上传
     *
     * @param path
     */
    private void compressAndUpload(File path) {
        // Luban compresses into the SD-card directory given by FileUtilsMy and leaves files under
        // its ignoreBy threshold of 180 KB uncompressed. A progress dialog covers the work; on
        // error the dialog closes with no message and nothing is uploaded.
        Luban.with(this)
                .load(path)
                .ignoreBy(180)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart() {
                        progressDialog = ProgressDialog.show(mContext, "", "数据处理。。。");
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyLog.i("path", file.getAbsolutePath());
                        // The output becomes cameraFile for uploadPhoto and is also kept in the
                        // per-slot file for the current pictureType, which the upload callback
                        // loads into the thumbnail.
                        cameraFile = file; // 图片上传路径
                        if (pictureType == 1 || pictureType == 2) {
                            uploadFile = file;
                        } else if (pictureType == 3 || pictureType == 4) {
                            receiptFile = file;
                        } else if (pictureType == 5 || pictureType == 6) {
                            rotateFile = file;
                        }
                        uploadPhoto();
                    }
                }).launch();

    }

    private Bitmap bitmap;

    /**
     * Compressed files per slot: uploadFile for the pound slip, receiptFile for the crew photo;
     * rotateFile holds the goods photo.
     */
    private File receiptFile, uploadFile;

    /**
     * 卸货前若有未上报的轨迹，先补传轨迹
     */
    private void submitUnloadGoods(WayBillUnLoadEntity entity) {
        // Stored track points are read first and, if any exist, uploaded before the unload,
        // because the unload success path deletes every stored track and stops reporting, which
        // would discard them.
        List<OrderTrackRequestList> trackEntities = TrackUtil.getTrackEntities();
        if (trackEntities != null && !trackEntities.isEmpty()) {
            MyLog.i("WayBillUpPicTjActivity",
                    "卸货前发现" + trackEntities.size() + "条未上报轨迹，先执行补传");
            uploadPendingTracks(trackEntities, entity);
        } else {
            unloadGoods(entity);
        }
    }

    /**
     * 提交卸货信息
     */
    private void unloadGoods(WayBillUnLoadEntity entity) {
        // Posts the new unload; a request failure is toasted and the page stays open for another
        // try.
        ApiRequests.postJson("driver/order/v1.4/unload_goods",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // On code 200 the trip is wound down locally: the matching draft is
                            // cleared, the finish sound plays, transit info is cleared, the
                            // keep-alive location service stops, stored tracks and cached location
                            // are deleted, reporting stops and trajectory info is cleared, then
                            // the province check with type 2 closes the page without opening the
                            // transport screen.
                            if (object.getString("code").equals("200")) {
                                String cachedOrderNo = appPreferences.getString("orderNo", "");
                                if (!TextUtils.isEmpty(cachedOrderNo) && cachedOrderNo.equals(WayBillUpPicTjActivity.this.orderNo)) {
                                    clearPreferencesAfterSubmit();
                                }
                                if (mMediaPlayer == null) {
                                    mMediaPlayer = MediaPlayer.create(WayBillUpPicTjActivity.this, R.raw.finished);
                                }
                                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.start();
                                }
                                TransitInfoUtil.clearTransitInfo();
                                Intent intent = new Intent(WayBillUpPicTjActivity.this, LocationKeepLive.class);
                                stopService(intent);
                                TrackUtil.deleteTrack();
                                clearCacheKeys();
                                LocationReportManager.getInstance().stopReporting(WayBillUpPicTjActivity.this);
                                TrajectoryInfoUtil.clearTrajectoryInfo();
                                checkPushToProvince(PROVINCE_TYPE_UNLOAD);
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * 补传未上报的轨迹，成功后继续卸货
     */
    private void uploadPendingTracks(List<OrderTrackRequestList> list, WayBillUnLoadEntity entity) {
        // Sends the listed points in one batch. A failure or non-200 code leaves them stored and
        // does not unload, so the next tap on submit rereads and resends them.
        TrackRequest request = new TrackRequest(list);
        ApiRequests.postJson("driver/order/v1.0/batch_upload_track",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(request),
                new LoadingResponseHandler(mContext, "正在补传轨迹数据...") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("轨迹数据上传失败，请检查网络后重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {
                                // Only the tracks sent are deleted, after the server has accepted
                                // them; tracks stored meanwhile, or all after a failed upload, are
                                // kept for the next try.
                                TrackUtil.deleteTrack(list);
                                MyLog.i("WayBillUpPicTjActivity", "卸货前轨迹补传成功，继续执行卸货");
                                unloadGoods(entity);
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("轨迹数据上传失败，请重试", mContext);
                        }
                    }
                });
    }

    /**
     * 修改卸货单据
     */
    private void updateUnloadDoc(WayBillUnLoadEntity entity) {
        // Posts the edited unload documents; code 200 returns RESULT_OK to the caller and closes,
        // with no sound, no tracking change and no province check.
        ApiRequests.postJson("driver/order/v2.1/update_unload_doc",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {
                                ToastUtil.showMessage("提交成功", mContext);
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * 修改提货单据
     */
    private void updateTakeDoc(WayBillLoadEntity entity) {
        // Posts the edited pickup documents and comment; code 200 returns RESULT_OK and closes,
        // without signing, the in-transit refresh or the transport page.
        ApiRequests.postJson("driver/order/v2.1/update_take_doc",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {
                                ToastUtil.showMessage("提交成功", mContext);
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * 回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The return from the location settings is handled before the RESULT_OK check, so GPS is
        // checked again whatever result code the settings screen gives; if GPS is still off the
        // dialog appears again.
        if (requestCode == locationSettingsRequestCode) {
            // 检查手机是否打开GPS
            if (isGpsEnabled()) {
                // 开始定位
                startLocation2();
            } else {
                showLocationSettingDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
            return;
        }

        // Photo results are used only with RESULT_OK; a cancelled camera or gallery leaves every
        // slot as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                String photopath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(photopath)) {
                    File file = new File(photopath);
                    compressAndUpload(file);
                }

            } else if (requestCode == galleryRequestCode) {
                // The gallery URI is not uploaded directly: RotatePictureActivity receives it and
                // returns a file path under cropRequestCode, which then takes the same
                // compress-and-upload path as a camera picture.
                Uri uri = data.getData();
                Intent intent = new Intent(WayBillUpPicTjActivity.this, RotatePictureActivity.class).setData(uri);
                startActivityForResult(intent, cropRequestCode);
            } else if (requestCode == cropRequestCode) {
                // 从cropRequestCode的回调中获取文件的真实路径
                String photopath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(photopath)) {
                    File file = new File(photopath);
                    compressAndUpload(file);
                }
            }
        }
    }

    /**
     * 动态权限回调处理
     *
     * @param requestCode  请求时的code
     * @param permissions  请求的权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Camera request: any denial only shows a toast and keeps the page, an empty result closes
        // it, and full grant resumes with the stored pictureType. Location request: any denial or
        // an empty result closes the page.
        switch (requestCode) {
            case cameraPermissionRequestCode:
                if (grantResults.length > 0) {
                    for (int aGrantResult : grantResults) {
                        if (aGrantResult != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showShortToast("必须同意权限才能使用！");
                            return;
                        }
                    }
                    // Resumes the choice made before the permission dialog, using the same odd and
                    // even rule as checkCameraPermissions.
                    if (pictureType == 1 || pictureType == 3 || pictureType == 5) {
                        camera();
                    } else if (pictureType == 2 || pictureType == 4 || pictureType == 6) {
                        gallery();
                    }
                } else {
                    ToastUtil.showShortToast("发生未知错误！");
                    finish();
                }
                break;
            case locationPermissionRequestCode:
                if (grantResults.length > 0) {
                    for (int aGrantResult : grantResults) {
                        if (aGrantResult != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showShortToast("必须同意权限才能使用！");
                            finish();
                            return;
                        }
                    }
                    // Location starts here straight after the grant, without the GPS check that
                    // checkLocationPermissions performs when permissions are already held.
                    startLocation2();
                } else {
                    ToastUtil.showShortToast("定位权限未开启！");
                    finish();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 计算运费
     */
    private void requestContractCalculation(final String orderId, final String takeCapacity) {
        // Requests the contract figures for the entered weight; no network stops it with a toast.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_not_connected));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("takeCapacity", takeCapacity);

        ApiRequests.getRequest("/api/driver/supply_contract/calculate",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                map, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // The entity's "content" field is itself a JSON string, parsed a
                                // second time into ContentEntity. Its payee, amounts, capacity,
                                // dates, price and bank number are copied into a ContractOrderInfo
                                // together with this order's fields, and a ContractUserInfo is
                                // built from the driver's name, the cached ID card number and the
                                // phone from the response.
                                if (object.getString("code").equals("200")) {
                                    JSONObject jsonObject = object.getJSONObject("entity");
                                    String content = jsonObject.getString("content");
                                    String driverTel = jsonObject.getString("driverTel");
                                    ContentEntity contentEntity = new Gson().fromJson(content, ContentEntity.class);

                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                                    ContractOrderInfo orderInfo = new ContractOrderInfo();
                                    orderInfo.setOrderNo(orderNo);
                                    orderInfo.setVehicleNo(vehicleNo);
                                    orderInfo.setGoodsName(goodsName);
                                    orderInfo.setTakeCapacity(takeCapacity);
                                    orderInfo.setLoadAddr(loadAddr);
                                    orderInfo.setUnloadAddr(unloadAddr);
                                    orderInfo.setSettleObj(settleObj);
                                    orderInfo.setBrokerName(contentEntity.getPayeeName());
                                    orderInfo.setBrokerIdCard(contentEntity.getPayeeIdcard());
                                    orderInfo.setGoodsWeightUnit(goodsWeightUnitCode);
                                    orderInfo.setContractAmount(contentEntity.getContractAmount());
                                    orderInfo.setFreightAmount(contentEntity.getFreightAmount());
                                    orderInfo.setOilcardAmount(contentEntity.getOilAmount());
                                    orderInfo.setLabourTaxAmount(contentEntity.getLabourTaxAmount());
                                    orderInfo.setLabourNoTaxAmount(contentEntity.getLabourNoTaxAmount());
                                    orderInfo.setDeficitAmount(contentEntity.getDeficitAmount());
                                    orderInfo.setShuntCapacity(contentEntity.getShuntCapacity());
                                    orderInfo.setLatestTakeTime(contentEntity.getLatestTakeTime());
                                    orderInfo.setShipperPrice(contentEntity.getShipperPrice());
                                    orderInfo.setBankNo(contentEntity.getBankNo());

                                    ContractUserInfo userInfo = new ContractUserInfo(driverName, idCard, driverTel);
                                } else {
                                    ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                                }
                            } catch (Exception e) {
                                // Any parse problem, including a missing "content" or "driverTel"
                                // key, ends here with a data-error toast.
                                ToastUtil.showShortToast(mContext.getResources().getString(R.string.server_data_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_failed));
                    }
                });
    }


    /**
     * 加载重量单位数据字典
     *
     * @param code
     */
    private void loadWeightUnit(final String code) {

        // A numeric code goes straight to the type lookup; anything else, null included, is first
        // mapped from a name to a code under the unit dictionary and then looked up. A result sets
        // loadType before refreshing the display, while a cancelled type lookup refreshes with
        // loadType unchanged.
        if (code != null && Utils.isNumber(code)) {
            DicLocUtil.getInstance().getGoodsWeightUnitType(code, mContext, appPreferences, new IntResultCallback() {
                @Override
                public void onResult(int result) {
                    loadType = result;
                    updateWeightDisplay();
                }

                @Override
                public void onCancel() {
                    updateWeightDisplay();
                }
            });
        } else {
            DicLocUtil.getInstance().getGoodsWeightUnitCode("hwzldwdm", code, mContext, appPreferences, new TextCallback() {
                @Override
                public void onResult(String result) {
                    DicLocUtil.getInstance().getGoodsWeightUnitType(result, mContext, appPreferences, new IntResultCallback() {
                        @Override
                        public void onResult(int result) {
                            loadType = result;
                            updateWeightDisplay();
                        }

                        @Override
                        public void onCancel() {
                            updateWeightDisplay();
                        }
                    });
                }

                // If the name cannot be mapped to a code, updateWeightDisplay is not called and
                // the weight field keeps the state set in init.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 请求天津合同签署url地址
     */
    private void requestTransConstractUrl(TransConstractSideUrlReq transConstractSideUrlReq) {


        // Code 200 is parsed a second time into TransConstractSideUrlData; only the first entity's
        // eleOssPath is checked, and an empty list or empty path leaves the form unchanged.
        ApiRequests.postJson("/api/driver/supply_contract/get_url",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, "")
                , new Gson().toJson(transConstractSideUrlReq),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {
                                TransConstractSideUrlData urlData = new Gson().fromJson(s, TransConstractSideUrlData.class);
                                if (urlData.getEntity().size() > 0
                                        && urlData.getEntity().get(0).getEleOssPath() != null
                                        && urlData.getEntity().get(0).getEleOssPath().length() > 0) {
                                    // 已经签署过合同了，那么提交的时候，无需再签合同
                                    signLayout.setClickable(false);
                                    agreeCheckBox.setChecked(true);

                                    // The submit button then follows the weight field: enabled
                                    // when any weight is present, greyed out while it is empty.
                                    if (weightEdit == null || TextUtils.isEmpty(weightEdit.getText())) {
                                        submitButton.setEnabled(false);
                                        submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                                        submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                                    } else {
                                        submitButton.setEnabled(true);
                                        submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                                        submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                                    }
                                }
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("网络异常", mContext);

                        }

                    }
                });
    }


    private void queryInTransitOrders() {

        // Called after a pickup is accepted. Whatever happens to this request, the flow goes on to
        // checkPushToProvince with type 1, so the province check and the transport page follow in
        // every case.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", appPreferences.getString(MyContents.ID, ""));

        ApiRequests.getRequest("driver/order/v1.1/in_transit_order",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        checkPushToProvince(PROVINCE_TYPE_LOAD);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // 更新在途订单缓存并重启定位服务
                        try {
                            TransitListEntity transitListEntity = new Gson().fromJson(s, TransitListEntity.class);
                            // On code 200 the driver's in-transit orders are cached, or the cache
                            // cleared when there are none, and the keep-alive location service is
                            // stopped and started again; any other code leaves the cache and the
                            // service untouched.
                            if (transitListEntity != null && "200".equals(transitListEntity.getCode())) {
                                List<TransitEntity> list = transitListEntity.getEntity();
                                if (list != null && list.size() > 0) {
                                    TransitInfoUtil.saveTransitInfo(list);
                                } else {
                                    TransitInfoUtil.clearTransitInfo();
                                }
                                Intent intent = new Intent(WayBillUpPicTjActivity.this, LocationKeepLive.class);
                                stopService(intent);
                                startService(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkPushToProvince(PROVINCE_TYPE_LOAD);
                    }
                });
    }


    /**
     * An empty weight stops with a toast; otherwise the calculation runs for this order with the
     * text as entered.
     */
    private void onCalculateClick() {
        Editable editable = weightEdit.getText();
        if (editable != null) {
            String takeCapacity = editable.toString();
            if (TextUtils.isEmpty(takeCapacity)) {
                ToastUtil.showMessage(mContext.getResources().getString(R.string.capacity_required), mContext);
                return;
            }
            requestContractCalculation(orderId, takeCapacity);
        }
    }


    /**
     * Opens a full-screen viewer anchored on the tapped thumbnail, with the URL passed through
     * UrlFormatUtil.formatUrl; an empty URL does nothing.
     */
    private void showBigImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            new ImagePreview.ImagePreviewBuilder(mContext)
                    .asImageViewer(view, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.ic_image_loading))
                    .show();
        }
    }

    /**
     * Restores the last cached city, county, address, detail and coordinates; coordinates missing
     * from the cache read as -1.
     */
    private void loadLocationCache() {
        city = appPreferences.getString("city", "");
        county = appPreferences.getString("county", "");
        addr = appPreferences.getString("addr", "");
        detailAddr = appPreferences.getString("detail", "");
        lon = appPreferences.getFloat("lon", -1f);
        lat = appPreferences.getFloat("lat", -1f);
        long time = appPreferences.getLong("locationTime", 0L);
        // The cache is used only with a county, an address and an age of at most 30 minutes
        // (1,800,000 ms); otherwise the permission, GPS and location sequence starts. A position
        // cached 31 minutes ago is 1,860,000 ms old and is replaced; a missing time reads as 0 and
        // is always stale.
        if (TextUtils.isEmpty(county) || TextUtils.isEmpty(addr) || (System.currentTimeMillis() - time) > 1800000) {
            checkLocationPermissions();
        }
    }

    /**
     * 查询车辆信息
     */
    private void loadVehicleInfo() {
        // Fetches the vehicle by vehicleId and derives tonnageScale in tons; any failure or
        // non-200 code leaves tonnageScale at its previous value, 0 at first.
        Map<String, String> params = new HashMap<>();
        params.put("id", vehicleId);

        ApiRequests.getRequest("common/v1.0/get_vehicle_info",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "") {


                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals("200")) {

                                JSONObject jsonObject = object.getJSONObject("entity");
                                if (jsonObject != null) {
                                    VehicleEntity entity = new Gson().fromJson(jsonObject.toString(), VehicleEntity.class);
                                    if (entity != null) {
                                        String vehicleCode = entity.getVehicleType();
                                        String vehicleTonnage = entity.getVehicleTonnage();
                                        // Without a tonnage value nothing changes. Type codes
                                        // outside the list below divide the tonnage by 1000, e.g.
                                        // "18000" gives 18.0; a non-numeric tonnage throws and is
                                        // shown as a network error.
                                        if (!TextUtils.isEmpty(vehicleTonnage)) {
                                            // Worked example for the listed types:
                                            // vehicleLoadOther "49000", trailer main load "18000"
                                            // and trailer tonnage "32000" give min(49000 - 18000,
                                            // 32000) = 31000, so tonnageScale is 31.0. A missing
                                            // value counts as 0, and without trailer details the
                                            // scale is 0.
                                            if ("Q10".equals(vehicleCode) || "Q11".equals(vehicleCode) || "Q12".equals(vehicleCode) || "Q20".equals(vehicleCode) || "Q21".equals(vehicleCode) || "Q22".equals(vehicleCode) || "Q30".equals(vehicleCode) || "Q31".equals(vehicleCode) || "Q32".equals(vehicleCode)) {
                                                // 挂车类型
                                                VehicleEntity.HangInfo hangInfo = entity.getVehicleHangDTO();
                                                // 获取载重、挂车核定载质量、车辆核定载质量进行比较，选择最小的一个值进行载重判断
                                                if (hangInfo != null) {
                                                    String hangWeight = hangInfo.getVehicleTonnage();
                                                    String vehicleLoad = entity.getVehicleLoadOther();
                                                    String hangLoad = hangInfo.getVehicleLoadMain();

                                                    float hangFloat = TextUtils.isEmpty(hangWeight) ? 0 : Float.valueOf(hangWeight);
                                                    float vehicleFloat = TextUtils.isEmpty(vehicleLoad) ? 0 : Float.valueOf(vehicleLoad);
                                                    float hangLoadFloat = TextUtils.isEmpty(hangLoad) ? 0 : Float.valueOf(hangLoad);

                                                    float minFloat = Math.min(vehicleFloat - hangLoadFloat, hangFloat);
                                                    tonnageScale = minFloat / 1000; // 吨 /kg
                                                } else {
                                                    tonnageScale = 0;
                                                }

                                            } else {
                                                // 非挂车类型
                                                tonnageScale = Float.valueOf(vehicleTonnage) / 1000;
                                            }
                                        }
                                    }
                                }


                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }

                    }
                });
    }


    /**
     * Current position used by submitWaybill: county holds the district code from the location
     * result, addr the full address and detailAddr the part after the district name; filled from
     * the cache or by the location listener.
     */
    private String city, county, addr;
    private double lon, lat;
    private String detailAddr = "";

    private void startLocation2() {
        // Continuous high-accuracy location with address and Wi-Fi scan, using the shared option
        // object from AmapLocationUtil; the listener overwrites the position fields on every
        // result, so a submission uses the latest one received.
        final AMapLocationClientOption option = AmapLocationUtil.getInstance().getAMapLocationClientOption();
        option.setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {

            private long startTime;

            /**
             * 定位请求回调
             *
             * @param location 成功定位返回的信息
             */
            @Override
            public void onNext(AMapLocation location) {
                county = location.getAdCode();

                addr = location.getAddress();

                lon = location.getLongitude();
                lat = location.getLatitude();
                String area = location.getDistrict(); // 区县
                // The detail is the address text after the district name: address "CityAreaRoad 1"
                // with district "Area" splits into "City" and "Road 1", giving "Road 1". split
                // treats the district as a regular expression, and when the district is not in the
                // address the previous detail is kept.
                if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(area) && addr.contains(area)) {
                    String[] addrs = addr.split(area);
                    detailAddr = addrs.length > 1 ? addrs[1] : "";
                }
            }

            /**
             * 定位开始
             */
            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
            }

            /**
             * 定位失败回调
             *
             * @param location
             */
            @Override
            public void onFail(final AMapLocation location) {
                // A failure with a location object is sent to the crash reporter as JSON holding
                // the driver id, the address fields, coordinates, error code, error text and
                // detail; no toast or new attempt happens here.
                if (location != null) {
                    String uId = appPreferences.getString(MyContents.ID, "");
                    BuglyEntity buglyEntity = new BuglyEntity();
                    buglyEntity.setDriverId(uId);
                    buglyEntity.setAddress(location.getAddress());
                    buglyEntity.setAddressCode(location.getAdCode());
                    buglyEntity.setCity(location.getCity());
                    buglyEntity.setDistrict(location.getDistrict());
                    buglyEntity.setLongitude(location.getLongitude());
                    buglyEntity.setLatitude(location.getLatitude());
                    buglyEntity.setLocationCount(1);
                    buglyEntity.setErrCode(location.getErrorCode());
                    buglyEntity.setErrMsg(location.getErrorInfo());
                    buglyEntity.setDetail(location.getLocationDetail());
                    // Time to failure in whole seconds by integer division, e.g. 2,500 ms reports
                    // 2; startTime is 0 if onStart never ran.
                    long finishTime = System.currentTimeMillis();
                    long spendTime = finishTime - startTime;
                    buglyEntity.setTime(spendTime / 1000);
                    Gson gson = new Gson();
                    CrashReport.postCatchedException(new Throwable(String.format("定位失败 = %s", gson.toJson(buglyEntity)))); // bugly会将这个throwable上报
                }
            }
        }).startLocation(this);

    }

    /**
     * Makes this activity the click listener of each control so every tap reaches onClick; the
     * sign area was already registered in init.
     */
    @Override
    public void setContrl() {
        // 提交按钮
        submitButton.setOnClickListener(this);
        // 返回按钮
        backLayout.setOnClickListener(this);
        // 上传磅单
        uploadLabel.setOnClickListener(this);
        // 计算运费
        calculateButton.setOnClickListener(this);
        goodsPhotoLabel.setOnClickListener(this);
        // 单据照片拍照
        receiptTakeView.setOnClickListener(this);
        // 单据照片重拍
        receiptRetakeView.setOnClickListener(this);
        // 人车合照拍照
        crewTakeView.setOnClickListener(this);
        // 人车合照重拍
        crewRetakeView.setOnClickListener(this);

        receiptImage.setOnClickListener(this);
        crewImage.setOnClickListener(this);

        goodsPhotoView.setOnClickListener(this);
        photoHintLeft.setOnClickListener(this);
        photoHintRight.setOnClickListener(this);
    }

    /**
     * 页面加载数据
     */
    @Override
    public void loadData() {
        // Everything below reads the "detail" parcelable from the extras; orderType and origin
        // come from the same bundle.
        Bundle bundle = getIntent().getExtras();
        waybillDetail = bundle.getParcelable("detail");

        // 标记为从装车或卸货界面进入
        orderType = bundle.getString("orderType");
        origin = bundle.getString("origin");

        // 渠道运单判断
        shipperCid = waybillDetail.getShipperCid();

        // Without an orderType extra the waybill status is used: "2" gives the pickup form and "3"
        // the unload form.
        if (TextUtils.isEmpty(orderType)) {
            orderType = waybillDetail.getStatus();
        }

        if (waybillDetail == null) {
            return;
        }

        String backNameStr = bundle.getString("backname");
        if (!TextUtils.isEmpty(backNameStr)) {
            backNameView.setText(backNameStr);
        }

        // The pickup form shows the comment area and reads take capacity and take documents; the
        // unload form hides it and reads the unload values.
        if ("2".equals(orderType)) {

            takeLayout.setVisibility(View.VISIBLE);
            capacity = waybillDetail.getTakeCapacity();
            takeDocs = waybillDetail.getTakeDoc();

        } else if ("3".equals(orderType)) {

            takeLayout.setVisibility(View.GONE);
            capacity = waybillDetail.getUnloadCapacity();
            takeDocs = waybillDetail.getUnloadDoc();

        }

        if (!TextUtils.isEmpty(takeDocs)) {
            // Text containing "[" is parsed as a JSON array whose first three entries are pound
            // slip, crew photo and goods photo, the order docList writes; any other text is a
            // single pound-slip path. Each existing document is shown through its formatted URL
            // and its prompt switches to retake.
            if (takeDocs.contains("[")) {
                // 解析JSONArray数据
                JSONArray array = JSON.parseArray(takeDocs);
                if (array == null) {
                    return;
                }
                int length = array.size();
                if (length >= 1) {
                    receiptDocUrl = (String) array.get(0);
                }

                if (length >= 2) {
                    crewDocUrl = (String) array.get(1);
                }

                if (length >= 3) {
                    thirdPhotoUrl = (String) array.get(2);
                }
            } else {
                receiptDocUrl = takeDocs;
            }

            if (!TextUtils.isEmpty(receiptDocUrl)) {
                receiptTakeView.setVisibility(View.GONE);
                receiptRetakeView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlFormatUtil.formatUrl(receiptDocUrl)).into(receiptImage);
            }

            if (!TextUtils.isEmpty(crewDocUrl)) {
                crewTakeView.setVisibility(View.GONE);
                crewRetakeView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlFormatUtil.formatUrl(crewDocUrl)).into(crewImage);
            }

            if (!TextUtils.isEmpty(thirdPhotoUrl)) {
                photoHintLeft.setVisibility(View.GONE);
                photoHintRight.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlFormatUtil.formatUrl(thirdPhotoUrl)).into(goodsPhotoView);
            }
        }

        // A capacity above 0 is put into the weight field, which also runs the weight watcher, and
        // keeps modify mode possible; 0 or empty becomes "" so submitWaybill treats the page as a
        // new submission. The saved comment is restored only for pickups.
        if (!TextUtils.isEmpty(capacity) && Float.valueOf(capacity) > 0) {
            weightEdit.setText(capacity);
            String comment = waybillDetail.getTakeGoodsComment();
            if (!TextUtils.isEmpty(comment) && "2".equals(orderType)) {
                takeCommentEdit.setText(comment);
            }
        } else {
            capacity = "";
        }

        // Pound values are taken only when poundNo is present; otherwise all three become "" so
        // the weight display shows the plain unit.
        poundNo = waybillDetail.getPoundNo();
        if (!TextUtils.isEmpty(poundNo)) {
            poundDoc = waybillDetail.getPoundDoc();
            poundCapacity = waybillDetail.getPoundCapacity();
        } else {
            poundNo = "";
            poundDoc = "";
            poundCapacity = "";
        }

        orderNo = waybillDetail.getOrderNo();
        loadCounty = waybillDetail.getLoadCounty();
        unloadCounty = waybillDetail.getUnloadCounty();
        orderId = waybillDetail.getId();
        // The unit lookup starts after poundCapacity is set because the display methods it reaches
        // read poundCapacity; goodsWeightUnitCode is the dictionary value for the waybill's unit.
        goodsWeightUnitCode = DefaultDicUtil.getDic("hwzldwdm", waybillDetail.getGoodsWeightUnit());
        loadWeightUnit(goodsWeightUnitCode);
        vehicleNo = waybillDetail.getVehicleNo();
        vehicleId = waybillDetail.getVehicleId();
        goodsName = waybillDetail.getGoodsName();
        unloadAddr = waybillDetail.getUnloadAddr();
        totalAmount = waybillDetail.getTotalAmount();
        oilcardAmount = waybillDetail.getOilcardAmount();
        settleObj = waybillDetail.getSettleObj();
        brokerName = waybillDetail.getBrokerName();
        brokerIdCard = waybillDetail.getBrokerIdCard();
        loadAddr = waybillDetail.getLoadAddr();
        driverName = waybillDetail.getDriverName();
        idCard = appPreferences.getString(MyContents.IDCARD, "");
        loadLat = waybillDetail.getLoadLat();
        loadLon = waybillDetail.getLoadLon();
        unloadLat = waybillDetail.getUnloadLat();
        unloadLon = waybillDetail.getUnloadLon();
        unloadAddrDetail = waybillDetail.getUnloadDetail();
        specialMark = waybillDetail.getSpecialMark();


        // A first pickup shows the form hint; an existing capacity enables submit at once, without
        // the agreement box or a sign event.
        if ("2".equals(orderType)) {
            titleView.setText(getResources().getString(R.string.upload_load_pound_title));
            uploadLabel.setText("上传提货磅单");
            traceHintView.setText("为保证轨迹合格，请在提货地上传磅单");
            if (TextUtils.isEmpty(capacity)) {
                formHintLayout.setVisibility(View.VISIBLE);
            } else {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                formHintLayout.setVisibility(View.INVISIBLE);
                emptyAction();
            }
        } else {
            formHintLayout.setVisibility(View.INVISIBLE);
            uploadLabel.setText(getResources().getString(R.string.upload_unload_pound_title));
            titleView.setText(getResources().getString(R.string.upload_unload_pound_title));
            traceHintView.setText("为保证轨迹合格，请在卸货地上传磅单");
            if (TextUtils.isEmpty(takeDocs)) {
                emptyAction();
            }
        }


        // 请求合同签署地址
        if (!TextUtils.isEmpty(specialMark) && "2".equals(orderType)) {
            // Only pickups with a specialMark ask, by this order's id, whether the contract is
            // already signed, which can tick the agreement box before the driver signs.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(orderId);
            TransConstractSideUrlReq transConstractSideUrlReq = new TransConstractSideUrlReq(ids);
            requestTransConstractUrl(transConstractSideUrlReq);
        }

        loadLocationCache(); // 尝试读取定位的缓存信息
        loadVehicleInfo();
    }

    private void updateWeightDisplay() {
        // A numeric code loads the unit dictionary and swaps the code for the matching entry's
        // name before updateWeightInputType, so a match ends in that method's name branch; with no
        // match the code stays. A failed load uses the code unchanged, and a null list leaves the
        // field untouched.
        if (Utils.isNumber(goodsWeightUnitCode)) {
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext, new DicCallback() {
                @Override
                public void onDicLoaded(ArrayList<DicBean> datas) {
                    dicBeanList = datas;
                    if (dicBeanList == null) {
                        return;
                    }
                    for (DicBean dicBean : dicBeanList) {
                        if (dicBean.getCode().equals(goodsWeightUnitCode)) {
                            goodsWeightUnitCode = dicBean.getName();
                            break;
                        }
                    }
                    updateWeightInputType(goodsWeightUnitCode);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure() {
                    updateWeightInputType(goodsWeightUnitCode);
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            // A unit name follows the same rules as the name branch of updateWeightInputType,
            // except that here a pound capacity does not skip setting up the input field.
            if ("车".equals(goodsWeightUnitCode)) {
                weightEdit.setText("1");
                weightEdit.setEnabled(false);

            } else if ("件".equals(goodsWeightUnitCode)) {
                weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                weightEdit.setHint("请填写磅单重量");
            } else {
                if (loadType == LOAD_TYPE_PIECE) {
                    weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    weightEdit.setHint("请填写磅单数量");
                } else {
                    weightEdit.setFilters(new InputFilter[]{weightFilter});
                    weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

            }
            if (!TextUtils.isEmpty(poundCapacity)) {
                poundCapacityView.setText(poundCapacity + goodsWeightUnitCode);
            } else {
                unitView.setText(goodsWeightUnitCode);
            }
        }
    }

    /**
     * This is a sticky subscriber, so a sign success posted while the page was away is still
     * delivered on registration. The event is then removed, so the page opened for the next order
     * does not take this signing as its own. It respects the overweight flag set by the weight
     * watcher.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void executeNetChangeEvent(SignSuccessEvent event) {
        EventBusUtil.getInstance().removeStickyEvent(event);
        // Stops the sign area taking clicks and ticks the agreement box, which the weight watcher
        // also reads when deciding whether to enable submit.
        signLayout.setClickable(false);
        agreeCheckBox.setChecked(true);
        if (overweight) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the cached location so the next page asks for a new position, unregisters from
        // events, releases the location helper, drops any queued province retry and dismisses open
        // dialogs.
        super.onDestroy();
        clearCacheKeys();
        EventBusUtil.getInstance().unregister(this);
        AmapLocationUtil.getInstance().onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (photoChoiceDialog != null) {
            photoChoiceDialog.dismiss();
        }

        if (contractWebDialog != null) {
            contractWebDialog.dismiss();
        }

        if (locationDialog != null) {
            locationDialog.dismiss();
        }

        if (crewPhotoDialog != null) {
            crewPhotoDialog.dismiss();
        }

        if (receiptPhotoDialog != null) {
            receiptPhotoDialog.dismiss();
        }
    }


    /**
     * Value of loadType that switches the weight field to whole numbers with the quantity hint
     * instead of decimal entry.
     */
    private static final int LOAD_TYPE_PIECE = 1;

}
