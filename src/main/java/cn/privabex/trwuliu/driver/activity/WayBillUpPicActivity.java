/*
 * Runs the driver's pickup or unload upload page for one order. loadData reads the order id and
 * mode from the intent, loadOrderDetail fetches the waybill, and bindDetail copies it into many
 * fields and fills the photo grid held in weightList. A continuous AMap location client keeps
 * address, county, latitude and longitude current and collects TrajectoryRequest points, which the
 * check_point request matches against the site before submit. Photos go through the camera or
 * album, Luban compression, a watermark and the file/upload_oss upload before they join
 * weightList. Submit runs checkBeforeSubmit and then submitWaybill, which sends take_goods for
 * status "2" or a risk check followed by unload_goods for "3".
 */
package cn.privabex.trwuliu.driver.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardsEnrity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverContractEntities;
import cn.privabex.trwuliu.driver.bean.DriverContractEntity;
import cn.privabex.trwuliu.driver.bean.SourceParamsEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryPointEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryPointResult;
import cn.privabex.trwuliu.driver.bean.TrajectoryValueEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.TrajectoryListRequest;
import cn.privabex.trwuliu.driver.body.TrajectoryRequest;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.popdialog.WebViewPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescPromptDialog;
import cn.privabex.trwuliu.driver.popdialog.ImportantNoticePopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup2;
import cn.privabex.trwuliu.driver.popdialog.LoadTimePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.ReceiptPhotoPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.WeightAdapter;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import cn.privabex.trwuliu.driver.bean.CommonStringEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.ShipperBankEntity;
import cn.privabex.trwuliu.driver.bean.ShipperBankResult;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.service.TrackUploader;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.worker.LocationWorker;
import cn.privabex.trwuliu.driver.worker.TrajectoryWorker;
import androidx.work.WorkManager;
import loadQualityInput.OrderCacheManager;
import androidx.work.Constraints;
import org.json.JSONObject;

import app.tracking.LocationReportManager;
import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsResult;
import cn.privabex.trwuliu.driver.bean.LeaseContractSignEntity;
import cn.privabex.trwuliu.driver.bean.LeaseParamsEntity;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.body.RiskWayBillUnLoadRequest;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.event.PickUpSuccessEvent;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.ContentEntity;
import cn.privabex.trwuliu.driver.bean.ProtocolCalculatedEntity;
import cn.privabex.trwuliu.driver.bean.ProtocolCalculatedResult;
import cn.privabex.trwuliu.driver.utils.BitmapUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.WatermarkUtils;
import com.tencent.bugly.crashreport.CrashReport;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import android.text.InputType;
import app.driver.callback.IntResultCallback;
import app.driver.callback.TextCallback;
import cn.privabex.trwuliu.driver.bean.BillingCompanyBean;
import cn.privabex.trwuliu.driver.bean.TransitListEntity;
import cn.privabex.trwuliu.driver.business.contract.ContractConfirmActivity;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;

import android.os.Handler;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.BuglyEntity;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderPoundExtend;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import app.camera.ActionThrottle;

import app.driver.callback.DicCallback;
import cn.privabex.trwuliu.driver.bean.PoundRecognizeEntity;
import cn.privabex.trwuliu.driver.bean.PoundRecognizeResult;
import cn.privabex.trwuliu.driver.bean.RiskVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.body.Position;
import cn.privabex.trwuliu.driver.body.RiskVerifyRequest;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import android.provider.Settings;
import android.text.Editable;
import androidx.core.app.ActivityCompat;
import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.bean.LeaseParamsResult;
import cn.privabex.trwuliu.driver.bean.NoticeParamsResult;
import cn.privabex.trwuliu.driver.bean.SourceParamsResult;
import cn.privabex.trwuliu.driver.popdialog.AgentProtocolPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.popdialog.PrivacyPopupWindow;
import cn.privabex.trwuliu.driver.popdialog.ProtocolWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ShareAgreementPopup;
import com.google.gson.JsonElement;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.GridLayoutManager;
import cc.solrevel.zcameralib.RotatePictureActivity;
import cn.privabex.trwuliu.driver.business.search.container.ContainerSearchActivity;
import cn.privabex.trwuliu.driver.event.AddBankToWayBillEvent;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.InputUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机端运单上传
 */
public class WayBillUpPicActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance of the page. verifyBindCard compares the
     * current time with it and skips any call made less than 2000 ms after the last accepted one.
     * A call from a page that has just closed can therefore still block the first call on a newly
     * opened page.
     */
    private static long lastClickTime;
    /**
     * Lower bound of the range that showTimePicker hands to LoadTimePickerPopup. maxSelectTime is
     * the upper bound and selectedTime is the preset choice; this code never checks the order of
     * the bounds.
     */
    private long minSelectTime;
    private String loadAddress;
    private long orderCreateTime;
    private String unloadAddress;
    /**
     * Last element of the value list that check_point reports as a match. checkLocationGeoFence
     * copies its coordinates, address, county and detail into the location fields through
     * applyTrajectoryLocation, so the waybill sent right after carries that matched point instead
     * of the latest fix.
     */
    private TrajectoryValueEntity matchedTrajectory;
    private long maxSelectTime;
    /**
     * Set in compressImage's onStart while Luban runs and dismissed in its onSuccess or onError.
     * onDestroy and callDismissDialogs also dismiss it, so a dialog left open is closed when the
     * page goes away.
     */
    private ProgressDialog progressDialog;
    private TextView tvLocationTip;
    private ArrayList<DicBean> dicList;
    private int pageType;
    private String goodsName;
    private ConstraintLayout clLocation;
    private String consignorName;
    private MediaPlayer mediaPlayer;
    private Switch autoSignSwitch;
    private String consigneeName;
    private TextView tvSwitchTip;
    private String plateNo;
    private String loadTime;
    private EditText etRemark;
    private CheckBox cbAgreement;
    private String unloadTime;
    private TextView tvAgreement;
    /**
     * Kept as a field rather than a local because submitWaybill and submitUpload may first open
     * ContractConfirmActivity with request code 600. onActivityResult then passes this same object
     * to uploadTakeGoods, so it must not be replaced between building it and that result.
     */
    private WayBillLoadEntity loadEntity;
    private double freight;
    private View bottomView;
    private Integer weighType;
    private TitleDescPromptDialog promptDialog;
    private String waybillNo;
    private TextView tvLoadWeight;
    private String sourceTitle;
    private TextView tvUnloadWeight;
    private String sourceContent;
    private RelativeLayout rlBottom;
    private Group groupLoad;
    private Button btnSubmit;
    private ConstraintLayout clLoadWeight;
    private TextView tvUnit;
    private TextView tvLoadTitle;
    private EditText etWeight;
    private TextView tvUnloadTitle;
    private TextView tvHint;
    private ConstraintLayout clUnloadWeight;
    private Group groupUnload;
    private TextView tvGoods;
    private BottomMenuPopup bottomMenuPopup;
    private TextView tvPhotoTip;
    private TitleDescDialog titleDescDialog;
    private TextView tvLoadAddress;
    private ZRecyclerView recyclerView;
    private MessagePopup2 messagePopup;
    private TextView tvUnloadAddress;
    private ImportantNoticePopup noticePopup;
    private TextView tvLoadTime;
    private TextView tvTitle;
    private TextView tvUnloadTime;
    private LinearLayout llContent;
    /**
     * First read from the intent extra "orderId" in loadData, then overwritten in bindDetail with
     * the id of the fetched waybill. Nearly every request on this page sends it, as do the
     * trajectory points and the WorkManager jobs.
     */
    private String orderId;
    private WeightAdapter weightAdapter;
    private String shipperName;
    /**
     * Boxed Long copied from the waybill in bindDetail. Several requests test it with shipperCid >
     * 0L, which unboxes it, so those requests expect bindDetail to have stored a value first.
     */
    private Long shipperCid;
    private int selectedPosition;
    private String carrierName;
    private String receiptUploadMode;
    /**
     * Read together with receiptUploadMode and needUploadReceipt in checkReceiptAndSubmit. When a
     * receipt is needed, null and 0 count as not uploaded, and the pairs (1, "3") and (2, "2")
     * lead to the confirmation popup instead of a direct submit.
     */
    private Integer receiptUploadStatus;
    private String vehicleNo;
    private String loadPhotoUrl;
    private ConstraintLayout clReceipt;
    private String driverName;
    private String unloadPhotoUrl;
    private String contractUrl;
    private double loadLatitude;
    private String receiptPhotoUrl;
    private ConstraintLayout clContract;
    private double loadLongitude;
    private String loadWeight;
    private Boolean platformContractSigned;
    private double unloadLatitude;
    private String unloadWeight;
    private double unloadLongitude;
    private String loadCounty;
    private TextView tvContractName;
    private String orderStatus;
    private ImageView ivLocation;
    private TextPopup textPopup;
    private String remark;
    private ConstraintLayout clLocationBar;
    private ReceiptPhotoPopup receiptPhotoPopup;
    private TextView containerNo;
    private RelocatePopup relocatePopup;
    private String sealNo;
    private String brokerId;//运输经纪人id
    private String poundNo;
    private WayBillDetailEntity wayBillDetail;
    private String billNo;
    private String contractNameText;
    private EditText etUnloadWeight;
    private String startAddress;
    /**
     * Copied from the intent extra "origin". The value "modify" sends submitWaybill and
     * submitUpload to update_take_doc or update_unload_doc, and together with actionType it makes
     * bindDetail force the status. An empty value makes bindDetail run the location checks for a
     * fresh upload.
     */
    private String mode;
    private String countyCode;
    private String defaultAddress;
    private boolean needUploadReceipt;
    // 上传单据状态
    private Integer docStatus;
    private double currentLatitude;
    /**
     * Sent as billingCid, or as companyId in verifyBindCard. The values 6, 8, 16 and 20 select
     * separate branches in submitSign, uploadTakeGoods, showAgreement and setupAgreementText; any
     * other value takes the default branch there.
     */
    private long billingCid; //开票方cid
    private String endCountyCode;
    private double currentLongitude;
    /**
     * Null until the time picker confirms. getPickedTime unboxes it, so reading it before
     * setPickedTime has stored a value throws; showTimePicker always stores the value before it
     * reads.
     */
    private Long selectedTime = null;
    private final int requestCodeTakePhoto = 99;
    private final int requestCodeAlbum = 100;
    private final int requestCodeLoadPhoto = 200;
    private final int requestCodeUnloadPhoto = 300;
    private final int requestCodeReceipt = 500;
    private final int requestCodePound = 400;
    private final int requestCodeCrop = 101;
    private int deletePosition = -1;
    private String loadUnit = "";
    /**
     * Set by the photo menus: 1 for the camera and 2 for the album. callOpenPhotoSource copies it
     * into currentAction, and both checkPermissionsAndPick and the permission result read that
     * copy.
     */
    private int photoSourceType = 0;
    private final int requestCodePermission = 10203;
    private int clickedPosition = -1;
    /**
     * Cleared by callRiskFailed when the risk check rejects an unload outside order states 17 and
     * 18.
     */
    private boolean isSubmitting = false;
    private boolean canEditLoad = true;
    private boolean canEditUnload = true;
    private boolean showWeight = true;
    private boolean contractChecked = false;
    private boolean firstLocation = true;
    List<String> photoUrls = new ArrayList<>();
    /**
     * Photo slots. Only entries with both a file name and a url are sent, and it is the file name
     * that goes into the docs list.
     */
    // 这个是磅单的
    List<WeightEntity> weightList = new ArrayList<>();
    /**
     * URLs of photos that were already on the server, which the driver removed in the grid. The
     * delete handler adds an entry only when the slot has no local file name. The modify requests
     * send the list as delTakeDocUrls or delUnloadDocUrls so the server drops those files.
     */
    List<String> deletedUrls = new ArrayList<>();
    /**
     * Points collected by startLocationTracking and posted whole to check_point. trajectoryList,
     * declared further down, is initialized to this same object, so adding to or clearing either
     * name changes both. Field initializers run in textual order, so this declaration must stay
     * above the one that copies it, or that field would start out null.
     */
    private List<TrajectoryRequest> trajectoryRequests = new ArrayList<>();
    private int maxPhotoCount = 4;
    private final int minPhotoCount = 1;
    private String locationAddress = "";
    private String locationCounty = "";
    private boolean showSampleOption = false;
    private File photoFile = null;
    // 最多保留三位小数
    private final InputFilter weightFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // dotPos is the index of the dot in the text already in the box, or -1 when there is
            // none. It matters only once the text already has three decimals.
            int dotPos = dest.toString().indexOf(".");
            // A lone dot typed into an empty box is replaced with "0.", so the value never begins
            // with the dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                String[] parts = dest.toString().split("\\.");
                if (parts.length > 1) {
                    String decimals = parts[1];
                    // A keystroke is rejected only when the cursor sits after the dot and exactly
                    // three decimals already exist. Example: dest "12.345" with dend 6 and dotPos
                    // 2 returns "", which drops the key. Typing at dend 1, before the dot, still
                    // passes, giving for instance "912.345". A dest of "12." splits into one part
                    // and never blocks.
                    if (dotPos < dend && decimals.length() == 3) {
                        return "";
                    }
                }
            }
            return null;
        }
    };
    // 最多保留一位小数
    private final InputFilter oneDecimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dotPos = dest.toString().indexOf(".");
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                String[] parts = dest.toString().split("\\.");
                if (parts.length > 1) {
                    String decimals = parts[1];
                    // Same rule as weightFilter with a limit of one decimal. "7.5" refuses further
                    // digits after the dot but accepts digits typed before it, for example "17.5".
                    if (dotPos < dend && decimals.length() == 1) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    /**
     * The package-level static helpers in this class let the anonymous callbacks read or call
     * private members through an explicit activity argument. Each helper only reads, writes or
     * forwards to the member it wraps; the ones worth a note carry their own comment.
     */
    static TextView getTitleView(WayBillUpPicActivity activity) {
        return activity.tvTitle;
    }

    /**
     * Used when check_point rejects the location during a relocate. showTip shows the tip row and
     * fills it with tipMessage.
     */
    static void callHandleOutOfFence(WayBillUpPicActivity activity) {
        activity.showTip();
    }

    /**
     * 查询提货合同签署状态
     */
    private void loadTakeGoodsContracts() {
        // orderId and billingCid are always sent. brokerId goes in only when non-empty, and
        // shipperCid only when positive; that test unboxes the Long taken from the waybill.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("billingCid", billingCid);
        if (!TextUtils.isEmpty(brokerId)) {
            map.put("brokerId", brokerId);
        }
        if (shipperCid > 0L) {
            map.put("shipperCid", shipperCid);
        }
        ApiRequests.postJson("/api/driver/contract/get_take_goods_contract", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed request still calls callOnContractsLoaded, so the agreement text is
                // built from whatever contract state is already held rather than being left empty.
                WayBillUpPicActivity.callOnContractsLoaded(WayBillUpPicActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body that parses to null returns before callOnContractsLoaded. A non-200 code
                // still falls through to it at the end.
                DriverContractEntities rsp = new Gson().fromJson(content, DriverContractEntities.class);
                if (rsp == null) {
                    return;
                }
                if (rsp.getCode() == 200) {
                    List<DriverContractEntity> contracts = rsp.getEntity();
                    if (contracts != null) {
                        // Each contract sets the signed flag for its type, so when two entries
                        // share a type the later one's status wins. Null entries are skipped.
                        for (DriverContractEntity contract : contracts) {
                            if (contract != null) {
                                int contractType = contract.getContractType();
                                boolean signStatus = contract.isSignStatus();
                                if (contractType == 7) {
                                    WayBillUpPicActivity.setContractType7Signed(WayBillUpPicActivity.this, signStatus);
                                } else if (contractType == 10) {
                                    WayBillUpPicActivity.setContractType10Signed(WayBillUpPicActivity.this, contract.isSignStatus());
                                } else if (contractType == 2) {
                                    WayBillUpPicActivity.setContractType2Signed(WayBillUpPicActivity.this, contract.isSignStatus());
                                } else if (contractType == 5) {
                                    WayBillUpPicActivity.setContractType5Signed(WayBillUpPicActivity.this, signStatus);
                                } else if (contractType == 6) {
                                    WayBillUpPicActivity.setContractType6Signed(WayBillUpPicActivity.this, signStatus);
                                }
                                // Type 8 is tested outside the else-if chain. Besides its flag it
                                // stores the e-sign flag, the template URL and the name; the name
                                // also becomes contractName, and callOnContractsLoaded uses
                                // contractName to set isAllowSkip.
                                if (contractType == 8) {
                                    WayBillUpPicActivity.setContractType8Signed(WayBillUpPicActivity.this, signStatus);
                                    WayBillUpPicActivity.setEleSign(WayBillUpPicActivity.this, contract.isEleSign());
                                    WayBillUpPicActivity.setContractType8Name(WayBillUpPicActivity.this, contract.getContractName());
                                    WayBillUpPicActivity.setContractType8TemplateUrl(WayBillUpPicActivity.this, contract.getContractTemplateUrl());
                                }
                            }
                        }
                    }
                }
                WayBillUpPicActivity.callOnContractsLoaded(WayBillUpPicActivity.this);
            }
        });
    }

    /**
     * The popup is created once and reused, with its listener set again on each call. Top means
     * camera (photoSourceType 1) and middle means album (2). Either choice dismisses the popup
     * before callOpenPhotoSource checks permissions and starts the picker.
     */
    private void showBottomMenuPopup() {
        if (bottomMenuPopup == null) {
            bottomMenuPopup = new BottomMenuPopup(this);
        }
        bottomMenuPopup.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onMiddleClick() {
                WayBillUpPicActivity.setPhotoSourceType(WayBillUpPicActivity.this, 2);
                WayBillUpPicActivity.getBottomMenuPopup(WayBillUpPicActivity.this).dismiss();
                WayBillUpPicActivity.callOpenPhotoSource(WayBillUpPicActivity.this);
            }

            @Override
            public void onTopClick() {
                WayBillUpPicActivity.setPhotoSourceType(WayBillUpPicActivity.this, 1);
                WayBillUpPicActivity.getBottomMenuPopup(WayBillUpPicActivity.this).dismiss();
                WayBillUpPicActivity.callOpenPhotoSource(WayBillUpPicActivity.this);
            }
        });
        bottomMenuPopup.showBottom();
    }

    static String getDefaultAddress(WayBillUpPicActivity activity) {
        return activity.defaultAddress;
    }

    static TextView getAgreementView(WayBillUpPicActivity activity) {
        return activity.tvAgreement;
    }

    static void callApplyTrajectory(WayBillUpPicActivity activity, TrajectoryValueEntity entity) {
        activity.applyTrajectoryLocation(entity);
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards() {
        // No query parameters are sent. The main-card decision looks only at the first card
        // returned.
        Map<String, String> params = new HashMap<>();
        ApiRequests.getRequest("driver/bank_card/v1.0/bank_cards",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.default_error));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        BankCardsEnrity rsp = new Gson().fromJson(content, BankCardsEnrity.class);
                        if (rsp == null) {
                            return;
                        }
                        if (rsp.getCode() == 200) {
                            // If the first card is the main card, the submit continues through
                            // checkBeforeSubmit. An empty list or a first card that is not the
                            // main card goes to showBankCardDialog, where "continue" also reaches
                            // checkBeforeSubmit and the other button opens the cards page.
                            if (!rsp.getEntity().isEmpty() && rsp.getEntity().get(0).isMainCard()) {
                                WayBillUpPicActivity.callOnMainCardBound(WayBillUpPicActivity.this);
                            } else {
                                WayBillUpPicActivity.callOnMainCardMissing(WayBillUpPicActivity.this);
                            }
                        } else {
                            ToastUtil.showShortToast(rsp.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * 显示绑定银行卡弹窗
     */
    private void showBindCardDialog() {

        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle(getResources().getString(R.string.bind_main_card_confirm))
                .setConfirmText(getResources().getString(R.string.go_bind))
                .setCancelText(getResources().getString(R.string.cancel))
                .setOnConfirmListener(new ConfirmDialogBuilder.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // After dismissing, the cards page opens with origin "takeWb" under
                        // request code 700. This page then sets RESULT_OK and finishes at once, in
                        // that order.
                        builder.dismissDialog();
                        WayBillUpPicActivity.this.startActivityForResult(new Intent(WayBillUpPicActivity.this.mContext,
                                MineCardsActivity.class).putExtra("origin", "takeWb"), 700);
                        WayBillUpPicActivity.this.setResult(Activity.RESULT_OK);
                        WayBillUpPicActivity.this.finish();
                    }
                }).showDialog();
    }

    static String getWaybillNo(WayBillUpPicActivity activity) {
        return activity.waybillNo;
    }

    static int getPageType(WayBillUpPicActivity activity) {
        return activity.pageType;
    }

    static void callOnTypeSelected(WayBillUpPicActivity activity, int type) {
        activity.showConfirmDialog(type);
    }

    private boolean isGpsEnabled() {
        // Looks up LocationManager by the service name "location" and asks whether the "gps"
        // provider is enabled. A device with only network location on reports false here and gets
        // the settings prompt.
        return ((LocationManager) getSystemService("location")).isProviderEnabled("gps");
    }

    /**
     * Works like showBottomMenuPopup, except that the sample entry follows showSampleOption. Album
     * maps to photoSourceType 2 and camera to 1, and both dismiss the popup before picking.
     */
    private void showReceiptPhotoPopup() {
        if (receiptPhotoPopup == null) {
            receiptPhotoPopup = new ReceiptPhotoPopup(this);
        }
        receiptPhotoPopup.setShowSample(showSampleOption);
        receiptPhotoPopup.setOnPhotoSourceListener(new ReceiptPhotoPopup.OnPhotoSourceListener() {
            @Override
            public void onAlbumClick() {
                WayBillUpPicActivity.setPhotoSourceType(WayBillUpPicActivity.this, 2);
                WayBillUpPicActivity.getReceiptPhotoPopup(WayBillUpPicActivity.this).dismiss();
                WayBillUpPicActivity.callOpenPhotoSource(WayBillUpPicActivity.this);
            }

            @Override
            public void onCameraClick() {
                WayBillUpPicActivity.setPhotoSourceType(WayBillUpPicActivity.this, 1);
                WayBillUpPicActivity.getReceiptPhotoPopup(WayBillUpPicActivity.this).dismiss();
                WayBillUpPicActivity.callOpenPhotoSource(WayBillUpPicActivity.this);
            }
        });
        receiptPhotoPopup.showBottom();
    }

    static ArrayList<DicBean> getDicList(WayBillUpPicActivity activity) {
        return activity.dicList;
    }

    static ReceiptPhotoPopup getReceiptPhotoPopup(WayBillUpPicActivity activity) {
        return activity.receiptPhotoPopup;
    }

    static void callRefreshSubmitState(WayBillUpPicActivity activity) {
        activity.checkReceiptAndSubmit();
    }

    /**
     * 已有定位权限时，GPS 开启则开始定位，否则提示开启 GPS
     */
    private void checkLocationPermission() {
        // Collects the location permissions not yet granted. checkSelfPermission returns 0 for
        // PERMISSION_GRANTED, so any other value puts the permission in the list.
        List<String> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // Acts only when both permissions are already granted; with one missing the method does
        // nothing. With GPS on, tracking starts with both flags false. With GPS off, the
        // location-settings dialog opens and a toast says GPS is off.
        if (list.isEmpty()) {
            if (isGpsEnabled()) {
                startLocationTracking(false, false);
            } else {
                showLocationDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
        }
    }

    /**
     * The popup receives the entity, but its title and page come from the fields sourceTitle and
     * sourceContent, not from the entity.
     */
    private void showSourceParamsPopup(SourceParamsEntity entity) {
        WebViewPopup popup = new WebViewPopup(mContext, entity);
        popup.setTitle(sourceTitle);
        popup.loadUrl(sourceContent);
        popup.showBottom();
    }

    static long getBillingCid(WayBillUpPicActivity activity) {
        return activity.billingCid;
    }

    static View getBottomView(WayBillUpPicActivity activity) {
        return activity.bottomView;
    }

    static void callStartSubmit(WayBillUpPicActivity activity) {
        activity.checkBeforeSubmit();
    }

    /**
     * 校验当前位置是否在电子围栏内
     */
    private void checkLocationGeoFence(boolean refreshPopup, boolean continueSubmit) {
        // Every collected trajectory point goes in one request. The list is shared with
        // trajectoryList, so each point the location listener has added up to this moment is
        // included.
        TrajectoryListRequest request = new TrajectoryListRequest();
        request.setOrderTrackRequestList(trajectoryRequests);
        ApiRequests.postJson("driver/order/v1.0/check_point", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(request), new EmptyResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试",
                        WayBillUpPicActivity.this.mContext);
                new StringBuilder().append("checkLocationGeoFence error = ").append(error.toString());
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
                TrajectoryPointResult result = new Gson().fromJson(content, TrajectoryPointResult.class);
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    TrajectoryPointEntity entity = result.getEntity();
                    // isKey marks a match. The last element of value is taken as the matched
                    // point, so when several points match, the latest in the server's order wins.
                    // The label shows its address with the success icon, and the location fields
                    // take its values.
                    if (entity != null && entity.isKey()) {
                        List<TrajectoryValueEntity> value = entity.getValue();
                        if (value != null && value.size() > 0) {
                            WayBillUpPicActivity.setMatchedTrajectory(WayBillUpPicActivity.this, value.get(value.size() - 1));
                            if (WayBillUpPicActivity.getMatchedTrajectory(WayBillUpPicActivity.this) != null) {
                                String addr = WayBillUpPicActivity.getMatchedTrajectory(WayBillUpPicActivity.this).getAddr();
                                WayBillUpPicActivity.getLocationView(WayBillUpPicActivity.this).setText(addr);
                                WayBillUpPicActivity.getLocationIcon(WayBillUpPicActivity.this).setImageResource(R.mipmap.ic_location_success);
                                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                                WayBillUpPicActivity.callApplyTrajectory(activity, WayBillUpPicActivity.getMatchedTrajectory(activity));
                                // refreshPopup means a relocate popup is asking, and only its text
                                // is updated when it is showing. Otherwise continueSubmit sends
                                // the waybill on through submitWaybill.
                                if (refreshPopup) {
                                    if (WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this) != null
                                            && WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).isShowing()) {
                                        WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).showLocating(addr);
                                    }
                                } else if (continueSubmit) {
                                    WayBillUpPicActivity.callSubmitInFence(WayBillUpPicActivity.this);
                                }
                            }
                        }
                    } else {
                        // No match: the label falls back to defaultAddress and the failure icon is
                        // shown.
                        WayBillUpPicActivity.getLocationView(WayBillUpPicActivity.this)
                                .setText(WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this));
                        WayBillUpPicActivity.getLocationIcon(WayBillUpPicActivity.this).setImageResource(R.mipmap.ic_location_failed);
                        // During a relocate the tip row appears and a showing popup switches to
                        // its failed state. If the popup is not showing and continueSubmit is set,
                        // showReplenishDialog offers the driver a relocate or a continue, using
                        // the current address as title and defaultAddress as text.
                        if (refreshPopup) {
                            WayBillUpPicActivity.callHandleOutOfFence(WayBillUpPicActivity.this);
                            if (WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this) != null
                                    && WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).isShowing()) {
                                WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this)
                                        .showLocationFailed(WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this));
                            } else if (continueSubmit) {
                                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                                WayBillUpPicActivity.callShowLocationTip(activity, WayBillUpPicActivity.getCurrentAddress(activity),
                                        WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this), false);
                            }
                        } else {
                            // Outside a relocate, the location client restarts and continueSubmit
                            // is carried as its second flag.
                            WayBillUpPicActivity.callLocateAgain(WayBillUpPicActivity.this, false, continueSubmit);
                        }
                    }
                } else if (TextUtils.isEmpty(result.getMessage().getMessage())) {
                    ToastUtil.showMessage("服务器繁忙,请重试",
                            WayBillUpPicActivity.this.mContext);
                } else {
                    ToastUtil.showMessage(result.getMessage().getMessage(), WayBillUpPicActivity.this.mContext);
                }
                new StringBuilder().append("checkLocationGeoFence success = ").append(content);
            }
        });
    }

    /**
     * The time range and preset come from minSelectTime, maxSelectTime and selectedTime. Cancel
     * only dismisses; confirm stores the time and starts the unload.
     */
    private void showTimePicker() {
        LoadTimePickerPopup picker = new LoadTimePickerPopup(this);
        picker.setTimeRange(minSelectTime, maxSelectTime, selectedTime);
        picker.setOnClickListener(new LoadTimePickerPopup.OnDateTimeSelectListener() {
            @Override
            public void onConfirm(long time, long endTime) {
                // 59000 ms are added to the chosen time, so a pick of 10:30:00.000 is stored as
                // 10:30:59.000, the last second of that minute. The stored value and the picker's
                // end time then go to prepareUnload through callOnTimeSelected.
                WayBillUpPicActivity.setPickedTime(WayBillUpPicActivity.this, time + 59000L);
                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                WayBillUpPicActivity.callOnTimeSelected(activity, WayBillUpPicActivity.getPickedTime(activity), endTime);
            }

            @Override
            public void onCancel() {
                picker.dismiss();
            }
        });
        picker.showBottom();
    }

    static TextPopup getTextPopup(WayBillUpPicActivity activity) {
        return activity.textPopup;
    }

    static WeightAdapter getWeightAdapter(WayBillUpPicActivity activity) {
        return activity.weightAdapter;
    }

    static void callRequestDetail(WayBillUpPicActivity activity) {
        activity.loadOrderDetail();
    }

    /**
     * 提交前校验单据照片的上传情况
     */
    private void checkReceiptAndSubmit() {
        // First gate, used only when needUploadReceipt is set. A null or 0 status, status 1 under
        // mode "2" or status 2 under mode "3" counts as missing; the page shows a toast and
        // reopens the photo menu.
        if (needUploadReceipt) {
            Integer uploadStatus = receiptUploadStatus;
            if (uploadStatus == null || uploadStatus != null && (uploadStatus.intValue() == 0 || receiptUploadStatus.intValue() == 1 && "2".equals(receiptUploadMode)
                    || receiptUploadStatus.intValue() == 2 && "3".equals(receiptUploadMode))) {
                ToastUtil.showShortToast("请先上传单据照片");
                showBottomMenuPopup();
                return;
            }
        }
        Integer uploadStatus;
        // From here both needUploadReceipt cases follow one rule. Status 1 with mode "3", or
        // status 2 with mode "2", reaches showBottomDialog, whose confirm calls submitWaybill. Any
        // other status, including null when no receipt is needed, calls submitWaybill at once.
        // Example: receipt needed, status 2, mode "2" passes the first gate and lands on the
        // popup.
        if (!needUploadReceipt || (uploadStatus = receiptUploadStatus) == null
                || (uploadStatus.intValue() != 1 || !"3".equals(receiptUploadMode)) && (receiptUploadStatus.intValue() != 2 || !"2".equals(receiptUploadMode))) {
            if (needUploadReceipt) {
                submitWaybill();
                return;
            }
            Integer currentStatus = receiptUploadStatus;
            if (currentStatus == null || (currentStatus.intValue() != 2 || !"2".equals(receiptUploadMode)) && (receiptUploadStatus.intValue() != 1 || !"3".equals(receiptUploadMode))) {
                submitWaybill();
                return;
            }
        }
        showBottomDialog();
    }

    private void postShowGuide() {
        WayBillUpPicActivity activity = this;
        // showTip is posted to the decor view, so it runs after the current layout pass and not
        // during the calling frame.
        getWindow().getDecorView().post(() -> activity.showTip());
    }

    static String getVehicleNo(WayBillUpPicActivity activity) {
        return activity.vehicleNo;
    }

    static TitleDescPromptDialog getPromptDialog(WayBillUpPicActivity activity) {
        return activity.promptDialog;
    }

    static void callCheckAndSubmit(WayBillUpPicActivity activity) {
        activity.checkDocAndSubmit(true);
    }

    private TitleDescPromptDialog bindCardDialog;
    private TextPopup actionSheet;
    private String autoSignErrorMsg;
    private String agreePlatformConversion;
    /**
     * Returned by getSortOrder. After a successful take with billType 3, a value of 2 sends the
     * matched-contract signing in place of the collection and agent contracts.
     */
    private Integer pageIndex;
    //地址
    private String address;
    private EditText unloadCapacityInput;
    private EditText amountInput;
    private Button submitButton;
    private ConstraintLayout bottomLayout3;
    private View bottomBar;
    private String cityName;
    private String brokerTel;
    private String billNo2;
    private String addressString;
    private double atentionMilage;
    private File nowfile;
    private LinearLayout container;
    /**
     * Read through getPickType. The weight watcher requires a plate number on pickup when it is 7,
     * and uploadTakeGoods shows the collection contract instead of signing it when it is 3.
     */
    private int pictype;
    private String brokerName;
    private boolean agentChecked;
    private String detailAddress;
    private boolean setDrawback;
    private WayBillDetailEntity entity;
    private TextView hintView;
    private BottomMenuPopup takePhotoPopup;
    private String note;
    private ImageView photoView;
    private ConstraintLayout contractLayout;
    private final int locationRequestCode = 101;
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    private final int cameraRequestCode2 = 3;
    /**
     * 1 for the camera and 2 for the gallery, copied from photoSourceType. Both
     * checkPermissionsAndPick and the code-1 permission result use it to resume the chosen action;
     * 0 does nothing.
     */
    private int currentAction;
    private Group contentGroup;
    private TextView tipView;
    private TextView titleView;
    private TitleDescDialog agentProtDialog;
    private String vehicleId;
    private String town;
    private CheckBox agreeCheckBox;
    private int billType;
    private boolean collectionContract;
    private boolean needSign;
    /**
     * Aliases weightFilter. The initializer reads a field declared earlier, which Java initializes
     * first because initializers run in textual order; moving this line above weightFilter would
     * leave it null.
     */
    private final InputFilter decimalFilter = weightFilter;
    /**
     * Blocks a keystroke after the dot once two decimals exist. For "12.34" the dot is at 2 and
     * length minus dot index is 3, above 2, so typing at the end is dropped; "12.3" gives 2 and
     * passes. Text without a dot is not limited here. init attaches it to the oil ratio input.
     */
    private final InputFilter countFilter = (source, start, end, dest, dstart, dend) -> dest.toString().indexOf(".") >= 0 && dest.toString().indexOf(".") < dend
            && dest.toString().length() - dest.toString().indexOf(".") > 2 ? "" : null; // 最多保留两位小数

    /**
     * Asks for the shipper's settings by shipperCid and billingCid. Only a 200 whose entity has
     * the opening flag set goes on, through handlePingAnOpened, to the verify-need check. Failures
     * and parse errors are silent.
     */
    private void queryShipperBank() {

        HashMap map = new HashMap<>();
        map.put("shipperCid", shipperCid);
        map.put("billingCid", billingCid);
        ApiRequests.getRequest("driver/v1.0/get_shipper_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), map,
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
     * billingCid 16 and 20 also copy the id into the order info before the popup is built. The
     * billing id then chooses one of three agreement pages; 8 gets the combined title with the tax
     * clause.
     */
    private void showAgreement(ContractUserInfo userInfo1, ContractOrderInfo orderInfo) {
        if (billingCid == 16L || billingCid == 20L) {
            orderInfo.setBillingCid(billingCid);
        }

        ContractWebPopup popup = new ContractWebPopup(mContext, userInfo1, orderInfo);

        if (billingCid == 8L) {
            popup.setTitle("司机货物运输交易协议书&税务委托协议");
            popup.loadUrl("https://agreements.example/transportSupAgreementSX.html");
        } else if (billingCid == 16 || billingCid == 20) {
            popup.setTitle("司机货物运输交易协议书");
            popup.loadUrl("https://agreements.example/huowuyunshujiaoyixieyiNew.html");
        } else {
            popup.setTitle("司机货物运输交易协议书");
            popup.loadUrl("https://agreements.example/huowuyunshujiaoyixieyi.html");
        }

        popup.showBottom();
    }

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
     * Fetches the config item "subsys.tssj" with the driver id. needSign is set when that id
     * appears in the value, and submitSign then asks for a real signature.
     */
    private void checkSubsysWhitelist() {

        Map<String, Object> map = new HashMap<>();
        map.put("key", "subsys.tssj");
        ApiRequests.getParty("https://api.platform.example/app/sys/configItem/getCacheByKey", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), String.valueOf(
                DriverInfoUtil.getDriverInfo().getId()), map, new EmptyResponseHandler() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }

            @Override
            public void onSuccessd(String string) {

                super.onSuccessd(string);
                CommonStringEntity result = new Gson().fromJson(string, CommonStringEntity.class);
                if (result != null) {
                    if (result.getCode() == 200) {
                        String entity = result.getEntity();
                        if (!TextUtils.isEmpty(entity)) {
                            String driverId = String.valueOf(DriverInfoUtil.getDriverInfo().getId());
                            // The value is either a comma-separated id list or a single id, and
                            // each part must equal the driver id exactly. With "12,345", driver
                            // 345 matches and driver 34 does not. No match leaves needSign as it
                            // was rather than clearing it.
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
     * Confirming passes type to onPickupResult. There 1 opens TransportActivity for this order,
     * and any type ends by finishing the page.
     */
    private void showConfirmDialog(int type) {
        String title = getResources().getString(R.string.notice);
        String content = getResources().getString(R.string.pickup_confirm_content);
        String btn = getResources().getString(R.string.upload_notice_button);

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
     * A missing camera or storage permission goes to showPermissionDialog, which requests with
     * code 1. With both granted, currentAction chooses the camera (1) or gallery (2) directly, and
     * 0 does nothing.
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
     * The sheet is created once; its texts and listener are reset on each call. Cancel retakes
     * with the camera and confirm opens the album, with no permission check on this path.
     */
    private void showPhotoMenu() {
        if (actionSheet == null) {
            actionSheet = new TextPopup(this);
        }

        actionSheet.setTitleText(getResources().getString(R.string.upload_action_sheet_title)).setTitleColor(getResources().getColor(R.color.driver_color_666666)).setTitleSize(13).setCancelText(getResources().getString(R.string.action_sheet_cancel)).setCancelTextColor(getResources()
                .getColor(R.color.driver_color_008edd)).setCancelTextSize(16).setConfirmText(getResources().getString(R.string.action_sheet_confirm)).setConfirmTextColor(getResources().getColor(R.color.driver_color_666666)).setConfirmTextSize(16).setListener(new TextPopup.TextPopupListener() {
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
        activity.bindDetail();
    }

    /**
     * Removes the cached location keys. onDestroy calls it, and so does commitOperEnd after a
     * successful unload when the cached orderNo matches this order.
     */
    private void clearAddressPrefs() {
        appPreferences.remove("county");
        appPreferences.remove("addr");
        appPreferences.remove("detail");
        appPreferences.remove("lon");
        appPreferences.remove("lat");
    }

    /**
     * Shown when the bank-card verify answers false. Cancel dismisses and closes the page, so the
     * pickup does not go on. The bind button opens the cards page and leaves this dialog up.
     */
    private void showBindCardDialog2() {
        if (bindCardDialog == null) {
            bindCardDialog = new TitleDescPromptDialog(this);
        }
        String title = "绑卡提醒";
        String content = "需要先绑定银行预留手机号并进行银行验证（目的是提现运费），才能提货！";
        bindCardDialog.show().setTitle(title).setDesc(content).setRightButtonText("去绑卡").setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescPromptDialog.TitleDescPromptListener() {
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
        // A slot counts only with both url and fileName, that is, uploaded in this session.
        // Example: two fresh photos give size 2 and the weight box is emptied; one fresh photo
        // plus a server photo without a file name gives 1 and keeps the text. The box is also kept
        // when sealNo is "车".
        if (size > 1) {
            if (!"车".equals(sealNo)) {
                unloadCapacityInput.setText("");
            }
        }
    }

    /**
     * Returns with a toast when offline. The request has sign false and carries the given take
     * capacity. Success only shows a toast, so no signing page opens, unlike signSupplyContract.
     */
    private void signSupplyContractForCapacity(String takeCapacity) {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_not_connected));
            return;
        }

        ContractSignReq contractSignReq1 = new ContractSignReq();
        contractSignReq1.setSign(false);
        contractSignReq1.setOrderId(orderId);
        contractSignReq1.setTakeCapacity(takeCapacity);//提货后的吨位
        if (shipperCid > 0L) {
            contractSignReq1.setShipperCid(shipperCid);
        }

        ApiRequests.postJson("/api/driver/supply_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(contractSignReq1),
                new LoadingResponseHandler(mContext, "") {

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.submit_failed));
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        super.onSuccess(arg0);
                        ContractSignEntity result = new Gson().fromJson(arg0, ContractSignEntity.class);

                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.submit_success));
                        } else {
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
        activity.checkBeforeSubmit();
    }

    /**
     * Luban leaves files smaller than 280 KB as they are (ignoreBy) and writes results under the
     * SD card path from FileUtilsMy. onStart stores the progress dialog so onError and onSuccess
     * can close it. Success stores the file and calls handleCompressedPhoto, which makes it
     * boundImageFile and runs uploadBoundImage.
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
     * Returns with a toast when offline. Sends brokerId and billingCid; bindDetail calls it for
     * status "3", and uploadTakeGoods reaches it through signCollectionContract. The reply is read
     * as raw JSON: code "200" with entity true shows load_success, other codes show the server
     * message, and a parse error shows server_data_error.
     */
    private void signPayContract() {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_not_connected));
            return;
        }

        Map map = new HashMap();
        map.put("brokerId", brokerId);
        map.put("billingCid", billingCid);

        ApiRequests.postJson("/api/driver/v1.0/pay_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext,
                "") {

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.submit_failed));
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
                                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.load_success));
                            }
                        } else {
                            ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillUpPicActivity.this.mContext);
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.server_data_error));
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
        activity.recognizePound(s1, s2, l2);
    }

    private void enqueueTrajectoryWork(String orderId, int status) {
        // The unique work name is the order id with policy REPLACE. The status 2 request queued
        // after an unload therefore cancels a status 1 request for the same order that is still
        // pending or running, while other orders' work is untouched. The work needs a connected
        // network and is not held back by low battery.
        WorkManager manager = WorkManager.getInstance(mContext);
        // 定义输入数据
        Data inputData = new Data.Builder()
                .putString("orderId", orderId)
                .putInt("status", status)
                .build();

        // 创建 WorkRequest
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TrajectoryWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .build())
                .setInputData(inputData)
                .build();

        // 提交任务，使用 REPLACE 策略避免重复排队
        manager.enqueueUniqueWork(
                orderId,
                ExistingWorkPolicy.REPLACE,
                workRequest
        );

    }

    /**
     * 签署协议
     */
    private void signShareProfitContract() {
        // Sends only brokerId. uploadTakeGoods reaches it twice after a successful take: through
        // refreshUi, and through signAgentContract for bill mode "4". A 200 with entity true shows
        // unload_success.
        Map map = new HashMap();
        map.put("brokerId", brokerId);

        ApiRequests.postJson("/api/driver/share_profit_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "") {

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.submit_failed));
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
                                        ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.unload_success));
                                    }
                                } else {
                                    ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillUpPicActivity.this.mContext);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(WayBillUpPicActivity.this.mContext.getResources().getString(R.string.server_data_error));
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
        activity.prepareUnload(l2, l3);
    }

    /**
     * The input data carries the transit's id as orderId, but the unique name is its orderNo. Two
     * transits that share an orderNo therefore replace each other's LocationWorker request.
     */
    private void enqueueLocationWork(TransitEntity transitEntity) {
        WorkManager manager = WorkManager.getInstance(mContext);
        // 定义输入数据
        Data inputData = new Data.Builder().putString("orderId", transitEntity.getId()).build();

        // 创建 WorkRequest
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LocationWorker.class).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(false).build()).setInputData(inputData).build();

        // 提交任务，使用 REPLACE 策略避免重复排队
        manager.enqueueUniqueWork(transitEntity.getOrderNo(), ExistingWorkPolicy.REPLACE, workRequest);

    }

    /**
     * sign is true for billing ids 6 and 8 and otherwise follows needSign from
     * checkSubsysWhitelist. The capacity comes from the weight box. signSupplyContract then opens
     * the returned sign URL, and the 102 result calls updateContractStatus, which submits the
     * waybill when the server answers true.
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

        contractSignReq.setTakeCapacity(unloadCapacityInput.getText().toString());// 提货后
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
        activity.saveTransitInfo(entity);
    }

    /**
     * TrackUploader sends the cached track points first. Success and skip both go on to
     * submitUnloadGoods with the same body. An error shows a toast and stops, so no unload request
     * goes out unless the tracks were uploaded or skipped.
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

    private final int maxCount = 9;
    private final int galleryRequestCode2 = 4;
    private final int galleryRequestCode3 = 5;
    private TextView titleView2;
    private File boundImageFile;
    private ConstraintLayout contentLayout;
    private TextView actionText;
    private RelocatePopup confirmDialog;
    private boolean confirmed;
    private MessagePopup2 bankCardDialog;
    // 待上传轨迹数据
    private List<TrajectoryRequest> trajectoryList = trajectoryRequests;
    private String carrierId, signUrl, contractName, carrierName2, carrierNote;
    private String orderNo;
    private TitleDescDialog locationDialog;
    private RelativeLayout bottomLayout;
    private boolean hasNeedVerify;

    static ConstraintLayout getContentLayout(WayBillUpPicActivity activity) {
        return activity.contentLayout;
    }

    static void setBoundImageFile(WayBillUpPicActivity activity, File file) {
        activity.boundImageFile = file;
    }

    static void invokeRefreshView(WayBillUpPicActivity activity) {
        activity.bindDetail();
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
        activity.updateContractStatus();
    }

    static TitleDescDialog getLocationDialog(WayBillUpPicActivity activity) {
        return activity.locationDialog;
    }

    static void setConfirmed(WayBillUpPicActivity activity, boolean confirmed) {
        activity.confirmed = confirmed;
    }

    static void invokeShowLeaseAgreement(WayBillUpPicActivity activity, LeaseParamsEntity entity) {
        activity.showShareAgreement(entity);
    }

    static String getBillNo(WayBillUpPicActivity activity) {
        return activity.billNo;
    }

    static void setLatitude(WayBillUpPicActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    static void invokeShowMatchAgreement(WayBillUpPicActivity activity, MatchPrivacyEntity entity) {
        activity.showMatchPrivacyAgreement(entity);
    }

    /**
     * Opens the signing web page at signUrl under request code 102. A RESULT_OK return calls
     * updateContractStatus.
     */
    private void openContractSign() {
        Intent intent = new Intent(this, AutographWebActivity.class);
        intent.putExtra("url", signUrl);
        intent.putExtra("title", "签署合同");
        intent.putExtra("backName", "上传提货磅单");
        startActivityForResult(intent, 102);
    }

    /**
     * Fills an agreement entity with the driver's cached name, phone and id card and the broker
     * and billing details from the reply, then shows the freight agreement. isPopup is true, so
     * the preview start and stop analytics events are logged.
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
                        if (result == null) {
                            return;
                        }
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
                            WayBillUpPicActivity.invokeShowFreightAgreement(activity, entity2, "https://agreements.example/agentProtocol2.html",
                                    activity.getResources().getString(R.string.driver_freight_service_agreement_money), true);
                        }
                    }
                });
    }

    private void speakText(String text) {
        OrderCacheManager.getInstance(mContext).speak(text);
    }

    /**
     * Linear search for the collected point nearest to the load coordinates when loadType2 is "2",
     * and to the unload coordinates otherwise. Distance is the AMapUtils straight-line distance in
     * metres. Example: points at 120 m, 40 m and 300 m leave the 40 m point, whose fields replace
     * the current location. Null points are skipped, and an empty list changes nothing.
     */
    private void findNearestTrajectory() {
        double distance = 0;
        TrajectoryRequest nearestLoc = null;

        double dd = Double.MAX_VALUE;
        for (TrajectoryRequest loc : trajectoryList) {
            if (loc == null) {
                continue;
            }
            if ("2".equals(loadType2)) {
                LatLng locLatLng = new LatLng(loc.getLat(), loc.getLon());
                LatLng addrLatLng = new LatLng(loadLat, loadLon);
                distance = AMapUtils.calculateLineDistance(locLatLng, addrLatLng);
            } else {
                LatLng locLatLng = new LatLng(loc.getLat(), loc.getLon());
                LatLng addrLatLng = new LatLng(unloadLat, unloadLon);
                distance = AMapUtils.calculateLineDistance(locLatLng, addrLatLng);
            }
            // Strict less-than keeps the first of two equally near points.
            if (distance < dd) {
                dd = distance;
                nearestLoc = loc;
            }
        }
        if (nearestLoc != null) {
            latitude = nearestLoc.getLat();
            longitude = nearestLoc.getLon();
            address = nearestLoc.getAddr();
            county = nearestLoc.getCounty();
            detailAddress = nearestLoc.getDetail();
        }
    }

    private void applyTrajectoryLocation(TrajectoryValueEntity trajectoryValue) {
        latitude = trajectoryValue.getLat();
        longitude = trajectoryValue.getLon();
        address = trajectoryValue.getAddr();
        county = trajectoryValue.getCounty();
        detailAddress = trajectoryValue.getDetail();
    }

    /**
     * Only 1 opens TransportActivity for this order, and when carrierName2 is empty it also posts
     * a sticky PickUpSuccessEvent for a subscriber that registers later. Every value ends by
     * finishing the page.
     */
    private void onPickupResult(int mToWaybill) {
        if (mToWaybill == 1) {
            Intent intent = new Intent(this, TransportActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            if (TextUtils.isEmpty(carrierName2)) {
                EventBusUtil.getInstance().postSticky(new PickUpSuccessEvent());
            }
        }
        finish();
    }

    /**
     * Used by prepareUnload after the track upload. The body holds the modify times chosen in the
     * time picker.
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
                            // The spt_* preferences are written before the reply is parsed, so
                            // they are stored whatever code comes back; spt_key is 2.
                            activity.appPreferences.put("spt_current_lon", String.valueOf(WayBillUpPicActivity.getCurrentLon(activity)));
                            activity.appPreferences.put("spt_current_lat", String.valueOf(WayBillUpPicActivity.getCurrentLat(activity)));
                            activity.appPreferences.put("spt_key", 2);
                            JSONObject base = new JSONObject(response);
                            String code = base.getString("code");
                            if (code.equals("200")) {
                                // Success needs code "200" and entity true. The page then clears
                                // the address prefs if the cached orderNo is this order, plays the
                                // finished sound, clears the transit and track caches, queues the
                                // status 2 trajectory work, stops location reporting, clears the
                                // trajectory info and finishes through onPickupResult(2) without
                                // opening another page.
                                Boolean isSuccess = base.getBoolean("entity");
                                if (isSuccess != null && isSuccess) {
                                    String currentOrder = activity.appPreferences.getString("orderNo", "");
                                    if (!TextUtils.isEmpty(currentOrder) && currentOrder.equals(WayBillUpPicActivity.getOrderNo(activity))) {
                                        WayBillUpPicActivity.commitOperEnd(activity);
                                    }

                                    // The player is created once and reused, and start is skipped
                                    // while it is already playing.
                                    if (WayBillUpPicActivity.getMediaPlayer(activity) == null) {
                                        WayBillUpPicActivity.setMediaPlayer(activity, MediaPlayer.create(activity, R.raw.finished));
                                    }
                                    if (WayBillUpPicActivity.getMediaPlayer(activity) != null
                                            && !WayBillUpPicActivity.getMediaPlayer(activity).isPlaying()) {
                                        WayBillUpPicActivity.getMediaPlayer(activity).start();
                                    }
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

    private void submitUnloadGoods(final WayBillUnLoadEntity entity) {
        // First logs an analytics event when carrierName is set and differs from the typed weight
        // text.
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
                            activity.appPreferences.put("spt_current_lon", String.valueOf(WayBillUpPicActivity.getCurrentLon(activity)));
                            activity.appPreferences.put("spt_current_lat", String.valueOf(WayBillUpPicActivity.getCurrentLat(activity)));
                            activity.appPreferences.put("spt_key", 2);
                            JSONObject base = new JSONObject(response);
                            String code = base.getString("code");
                            // Unlike submitRiskUnload, a 200 alone counts as success and the
                            // entity is not read. After the same cache clearing, the page posts
                            // UpdateOrder and opens TakeOrderSuccessActivity with the waybill's
                            // load contact, its coordinates and operState 3.
                            if (code.equals("200")) {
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
                                WayBillUpPicActivity.notifyUnloaded(activity, WayBillUpPicActivity.getOrderId(activity));
                                WayBillUpPicActivity.refreshVolume(activity);
                                WayBillUpPicActivity.dispatchCache(activity, WayBillUpPicActivity.getOrderId(activity), 2);
                                LocationReportManager.getInstance().stopReporting(activity);
                                TrajectoryInfoUtil.clearTrajectoryInfo();
                                activity.setResult(RESULT_OK);
                                activity.startActivity(new Intent(activity, TakeOrderSuccessActivity.class)
                                        .putExtra("supplyTel", WayBillUpPicActivity.getWaybillDetail(activity).getLoadContactsTel())
                                        .putExtra("supplyName", WayBillUpPicActivity.getWaybillDetail(activity).getLoadContacts())
                                        .putExtra("loadLatNew", WayBillUpPicActivity.getWaybillDetail(activity).getLoadLat())
                                        .putExtra("loadLonNew", WayBillUpPicActivity.getWaybillDetail(activity).getLoadLon())
                                        .putExtra("unloadLatNew", WayBillUpPicActivity.getWaybillDetail(activity).getUnloadLat())
                                        .putExtra("unloadLonNew", WayBillUpPicActivity.getWaybillDetail(activity).getUnloadLon())
                                        .putExtra("from", "wb")
                                        .putExtra("operState", 3));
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
     * Reached from submitSign. A 200 stores the sign URL from the reply and opens the signing page
     * at once; its result code 102 leads on to updateContractStatus.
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
                            WayBillUpPicActivity.setSignUrl(WayBillUpPicActivity.this, result.getEntity().getSignUrl());
                            WayBillUpPicActivity.openSignPage(WayBillUpPicActivity.this);
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Returns with a toast when offline. The type argument travels in the request's takeCapacity
     * field, with sign false; success only shows a toast.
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
     * Same request shape as signTakeOrderNotice, sent to trans_share_contract and parsed as
     * LeaseContractSignEntity.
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
     * With refreshOnFinish set, loadOrderDetail runs before the reply is examined, on success and
     * failure alike, so the page reloads whatever the outcome. The toast is shown afterwards.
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
                        if (refreshOnFinish) {
                            WayBillUpPicActivity.continueAfterMatchedSign(WayBillUpPicActivity.this);
                        }
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if (code.equals("200")) {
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

    private String agreementTitle;
    private Switch oilSwitch;
    private String errorMsg;
    // 箱号
    private String boxNo;
    private Group capacityGroup;
    private ConstraintLayout rootLayout;
    private TextView unitView;
    private TextView addressView;
    private TextView timeView;
    private TextView titleBarView;
    private Boolean contractSigned;
    private String recognizedUrl;
    private String uploadedUrl;
    private String uploadedFileName;
    private String weightUnit;
    private WayBillDetailEntity detailEntity;
    private String county;
    private String billMode;
    private double longitude;
    private String cardNo;
    private double latitude;
    private final int requestCodeCamera = 6;
    private final int requestCodePreview = 7;
    private boolean recognizing;
    private boolean uploading;

    private void uploadTakeGoods(WayBillLoadEntity wayBillLoadEntity) {
        // Before take_goods, a contract request may go out. The supply contract is sent for
        // billing ids other than 6 and 8 when the bill type is not 3 and contractSigned is still
        // null. For bill type 3 the matched contract is sent under mode "2", under "1" only with
        // collectionContract, and under "4" only with agentChecked.
        if (billingCid != 6 && billingCid != 8 && billType != 3 && this.contractSigned == null) {
            signSupplyContractForCapacity(wayBillLoadEntity.getTakeCapacity());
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

        checkPickupOcr(true);

        // Oil ratio check, applied only while the switch is on and the box has text. Above 40 or
        // exactly 0 stops with a toast: "45" is refused and "12.5" is sent as a BigDecimal. The
        // contract requests above have already gone out when this check returns.
        if (oilSwitch.isChecked() && !TextUtils.isEmpty(amountInput.getText().toString())) {
            if (Double.parseDouble(amountInput.getText().toString()) > 40) {
                ToastUtil.showShortToast("油费比例不能超过40%");
                return;
            }

            if (Double.parseDouble(amountInput.getText().toString()) == 0) {
                ToastUtil.showShortToast("请输入大于0的油费比例。");
                return;
            }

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
                // takeTime is set locally as soon as any reply arrives, before the code is
                // checked.
                detailEntity.setTakeTime(System.currentTimeMillis());
                try {
                    JSONObject jso = new JSONObject(content);
                    if (jso.getString("code").equals("200")) {
                        WayBillUpPicActivity.this.umengBuriedPoint(null, UmengUtil.PAGE_TAKE_DELIVERY_STOP);
                        String orderNo = WayBillUpPicActivity.this.appPreferences.getString("orderNo", "");
                        if (!TextUtils.isEmpty(orderNo) && orderNo.equals(orderNoOf(WayBillUpPicActivity.this))) {
                            deleteOrderNo(WayBillUpPicActivity.this);
                        }

                        if (getMediaPlayer(WayBillUpPicActivity.this) == null) {
                            setMediaPlayer(WayBillUpPicActivity.this, MediaPlayer.create(WayBillUpPicActivity.this, R.raw.trans_success));
                        }
                        if (getMediaPlayer(WayBillUpPicActivity.this) != null && !getMediaPlayer(WayBillUpPicActivity.this).isPlaying()) {
                            getMediaPlayer(WayBillUpPicActivity.this).start();
                        }

                        // After a successful take: the supply contract is signed when
                        // contractSigned is non-null. Then either the matched contract is signed
                        // (bill type 3 with page index 2, unless already signed), or mode "1"
                        // handles the collection contract, shown when pictype is 3 and signed
                        // otherwise, and mode "4" signs the agent contract.
                        if (supplyContractOf(WayBillUpPicActivity.this) != null) {
                            signSupplyContractFor(WayBillUpPicActivity.this, wayBillLoadEntity.getTakeCapacity());
                        }

                        if (billTypeOf(WayBillUpPicActivity.this) == 3
                                && getSortOrder(WayBillUpPicActivity.this) != null
                                && getSortOrder(WayBillUpPicActivity.this).intValue() == 2) {
                            if (!matchedContractSignedOf(WayBillUpPicActivity.this)) {
                                signMatchedSupplyContract(WayBillUpPicActivity.this, wayBillLoadEntity.getTakeCapacity());
                            }
                        } else {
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

                        // A null detailEntity reports zero mileage to the location reporter.
                        double mileage = detailEntity != null ? detailEntity.getMileage() : 0.0;
                        LocationReportManager.getInstance().startReporting(WayBillUpPicActivity.this,
                                orderIdOf(WayBillUpPicActivity.this), orderNoOf(WayBillUpPicActivity.this), mileage);
                        // The shipping note goes to the freight platform from now on: status 1 starts
                        // the TrajectoryWorker chain that the unload's status 2 run stops.
                        accessEnqueueTrajectoryWork(WayBillUpPicActivity.this, orderIdOf(WayBillUpPicActivity.this), 1);
                        // 在途运单变了: 重新载入后回到运输任务 (去卸货)
                        WayBillUpPicActivity.this.loadTransitOrders();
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
        activity.updateWeightPhoto(value);
    }

    /**
     * 校验银行卡绑定状态
     */
    private void verifyBindCard() {
        // Returns at once on a finishing or destroyed page. The callback checks again because the
        // reply can arrive after the page has closed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 防抖：两次调用间隔必须大于等于2秒
        long currentTime = System.currentTimeMillis();
        // Example: accepted calls at t and t+1500 ms; the second is dropped and lastClickTime
        // stays t, so a call at t+2000 passes.
        if ((currentTime - lastClickTime) < 2 * 1000) {
            return;
        }
        lastClickTime = currentTime;

        Map<String, Object> map = new HashMap<>();
        // Sends the driver id with owerType 3, the billing company as companyId and the shipper
        // id. An answer of false opens the bind-card prompt; true runs verifyCallback when one has
        // been set.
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

                        if (WayBillUpPicActivity.this.isFinishing() || WayBillUpPicActivity.this.isDestroyed()) {
                            return;
                        }

                        Gson gson = new Gson();
                        CommonBooleanEntity response = gson.fromJson(content, CommonBooleanEntity.class);

                        if (response == null) {
                            return;
                        }

                        if (response.getCode() == 200) {
                            if (!response.getEntity()) {
                                handleUnverifiedCard(WayBillUpPicActivity.this);
                            } else {
                                if (verifyCallbackOf(WayBillUpPicActivity.this) != null) {
                                    verifyCallbackOf(WayBillUpPicActivity.this).onVerified();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(response.getMessage().getMessage());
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
        for (WeightEntity entity : weightList) {
            if (entity != null
                    && !TextUtils.isEmpty(entity.getFileName())
                    && !TextUtils.isEmpty(entity.getUrl())) {
                poundSheetList.add(entity.getFileName());
            }
        }

        String poundCapacity = unloadCapacityInput.getText().toString();
        // purpose 2 sends the typed weight and the photos with no check here, since callers have
        // already tested the weight where needed. purpose 3 is the pound-number path and always
        // sends poundNo.
        if (purpose == 2) {
            wayBillUnLoadEntity.setUnloadCapacity(poundCapacity);
            wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
        } else if (purpose == 3) {
            wayBillUnLoadEntity.setPoundNo(this.poundNo);

            // With an error message present, the photos and a typed weight are required, as for a
            // manual entry.
            if (!TextUtils.isEmpty(errorMsg)) {
                wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
                if (TextUtils.isEmpty(poundCapacity)) {
                    ToastUtil.showShortToast("请输入卸货量");
                    return;
                }
                wayBillUnLoadEntity.setUnloadCapacity(poundCapacity);
            } else {
                // Without cardNo, at least one uploaded photo is needed. The weight then comes
                // from agreementTitle when it parses to a positive number, for example "30"
                // instead of the typed text, and from the input otherwise.
                if (TextUtils.isEmpty(cardNo)) {
                    if (poundSheetList.size() > 0) {
                        wayBillUnLoadEntity.setUnloadDocs(poundSheetList);
                    } else {
                        ToastUtil.showShortToast("请上传单据照片");
                        return;
                    }
                }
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
        // The location fields hold either the latest fix or a point applied by the fence check or
        // by findNearestTrajectory.
        wayBillUnLoadEntity.setAddr(address);
        wayBillUnLoadEntity.setCounty(county);
        wayBillUnLoadEntity.setDetail(detailAddress);
        wayBillUnLoadEntity.setLat(latitude);
        wayBillUnLoadEntity.setLon(longitude);
        wayBillUnLoadEntity.setBoxNo(boxNo);
        wayBillUnLoadEntity.setShipperCid(shipperCid);
        uploadTrajectoryThenUnload(wayBillUnLoadEntity);
    }

    static EditText getCapacityInput(WayBillUpPicActivity activity) {
        return activity.unloadCapacityInput;
    }

    static void setLongitude(WayBillUpPicActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    static void runProcessRecognition(WayBillUpPicActivity activity, String value, String extra, boolean enabled) {
        activity.recognizePound(value, extra, activity.billingCid);
    }

    /**
     * 供货合同试算
     *
     * @param orderId      订单id
     * @param takeCapacity 装货量
     */
    private void calculateContract(String orderId, String takeCapacity) {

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
                            // The entity's content field is itself a JSON string and is parsed a
                            // second time into ContentEntity.
                            ContentEntity content1 = gson.fromJson(entity.getContent(), ContentEntity.class);
                            DecimalFormat friendlyFormat1 = new DecimalFormat("0.00");
                            DecimalFormat friendlyFormat2 = new DecimalFormat("0.000");
                            ContractOrderInfo contractOrderInfo = new ContractOrderInfo();
                            contractOrderInfo.setTotalAmount(content1.getTotalAmount());
                            contractOrderInfo.setOrderNo(entity.getOrderNo());
                            contractOrderInfo.setVehicleNo(content1.getVehicleNo());
                            contractOrderInfo.setGoodsName(content1.getGoodsName());
                            // The take capacity is reformatted to three decimals: "12.5" becomes
                            // "12.500".
                            contractOrderInfo.setTakeCapacity(friendlyFormat2.format(Double.valueOf(content1.getTakeCapacity())));
                            contractOrderInfo.setLoadAddr(content1.getLoadAddr());
                            contractOrderInfo.setUnloadAddr(content1.getUnloadAddr());
                            // settleObj is written as a decimal string through %d.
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
                            // The server's times are used only when both are positive. Otherwise
                            // the order time from detailEntity is used, and arrival is set
                            // 259,200,000 ms later, a value that fits int arithmetic.
                            if (content1.getOrderTime() > 0 && content1.getEstimatedArrivalTime() > 0) {
                                contractOrderInfo.setOrderTime(content1.getOrderTime());
                                contractOrderInfo.setEstimatedArrivalTime(content1.getEstimatedArrivalTime());
                            } else {
                                // 未返回时间时，预计到达时间按下单时间加三天
                                contractOrderInfo.setOrderTime(detailEntity.getOrderTime());
                                contractOrderInfo
                                        .setEstimatedArrivalTime(detailEntity.getOrderTime() + 3 * 24 * 60 * 60 * 1000);
                            }

                            ContractUserInfo contractUserInfo;

                            // A payee in the content supplies the bank number and the contract
                            // party. Without one, the driver's name and id card kept by bindDetail
                            // are used with the party phone from the entity.
                            ContentEntity.Payee payee = content1.getPayee();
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
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The watermark holds the current time and the address field as it stands at upload time.
        String time = TimeUtils.getLineTotalTimeStr(System.currentTimeMillis());
        String addr = address;
        bitmap = WatermarkUtils.drawWatermark(this, bitmap, time, addr);
        BitmapUtils.saveBitmap(bitmap, "bound.jpg", this, new BitmapUtils.Callback() {
            @Override
            public void onSuccess(File file) {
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
                                        watermarkImageOf(WayBillUpPicActivity.this).setVisibility(View.GONE);
                                        WeightEntity entity = new WeightEntity();
                                        entity.setUrl(uploadedUrlOf(WayBillUpPicActivity.this));
                                        entity.setFileName(uploadedFileNameOf(WayBillUpPicActivity.this));
                                        // While the list has at most 8 entries, the new photo goes
                                        // before the last slot, which keeps the empty add slot at
                                        // the end: [a, ""] becomes [a, new, ""]. At 9 entries the
                                        // last slot is overwritten, so the ninth photo fills the
                                        // grid and no add slot remains.
                                        int sz = weightList.size();
                                        if (sz <= 8) {
                                            weightList.add(sz - 1, entity);
                                        } else {
                                            weightList.set(sz - 1, entity);
                                        }
                                        adapterOf(WayBillUpPicActivity.this).notifyDataSetChanged();
                                        // 恢复卸货量输入框可编辑
                                        getCapacityInput(WayBillUpPicActivity.this).setCursorVisible(true);
                                        getCapacityInput(WayBillUpPicActivity.this).setFocusable(true);
                                        getCapacityInput(WayBillUpPicActivity.this).setFocusableInTouchMode(true);
                                        // Recognition is skipped once recognizedUrl is set.
                                        // Otherwise only the unit "吨", a bill type other than 5
                                        // and a list of at most two entries (one photo plus the
                                        // add slot) send the photo to recognizePound. Later photos
                                        // only refresh the grid.
                                        if (!TextUtils.isEmpty(recognizedUrlOf(WayBillUpPicActivity.this)))
                                            return;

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

    private int loadType;
    private ConstraintLayout tipLayout;
    private String bankName;
    private EditText remarkInput;
    private String cityCode;
    private TextView unitTipText;
    private TextView unitText;
    private TextView countView;
    private TextView titleText;
    private TextView confirmButton;
    private ConstraintLayout oilCardLayout;
    private Group group;
    private TextView priceText;
    private TextView freightText;
    // 类型："2" 装货，"3" 卸货
    private String loadType2;
    private String contractPath;
    private String truckNo;
    private String signType;
    private String takeType;
    private EditText commentEdit;
    private TextView contractNo;
    /**
     * Set from the dictionary unit type in loadWeightUnit. A value of 1 makes applyWeightUnit and
     * initUnit switch to whole-number input for units that have no case of their own.
     */
    private int inputMode;
    private boolean submitted;
    /**
     * Aliases countFilter, which is declared earlier and therefore initialized first.
     */
    private final InputFilter amountFilter = countFilter;

    static EditText accessGetRemarkInput(WayBillUpPicActivity activity) {
        return activity.remarkInput;
    }

    static void accessSetMediaPlayer(WayBillUpPicActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
    }

    static void accessStartLocation(WayBillUpPicActivity activity) {
        activity.checkLocationPermission();
    }

    private void loadBillingCompany() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", billingCid);
        ApiRequests.getRequest("common/company/v1.0/findById", appPreferences.getString(MyContents.ACCESSTOKEN,""),
                appPreferences.getString(MyContents.DEVICEID,""),params, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject json = new JSONObject(successMsg);
                            if (json.getString("code").equals("200")) {
                                BillingCompanyBean bean = new Gson().fromJson(json.getString("entity"), BillingCompanyBean.class);
                                // A missing oil amount or ratio counts as 0. The oil-card block
                                // shows only when the company supports oil, takeType is "4" or
                                // "2", and both values are 0. Amount "0" with ratio "0" shows it;
                                // amount "50" keeps it hidden.
                                double oilcardAmount = 0;
                                double oidcardRatio = 0;
                                WayBillDetailEntity entity = WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this);
                                if(entity.getOilcardAmount()!= null && entity.getOidcardRatio() != null) {
                                    oilcardAmount = Double.parseDouble(WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this).getOilcardAmount());
                                    oidcardRatio = Double.parseDouble(WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this).getOidcardRatio());
                                }
                                if(bean.isOil() && ("4".equals(WayBillUpPicActivity.accessGetTakeType(WayBillUpPicActivity.this))
                                        || "2".equals(WayBillUpPicActivity.accessGetTakeType(WayBillUpPicActivity.this)))
                                        && oilcardAmount == 0 && oidcardRatio == 0){
                                    WayBillUpPicActivity.accessGetOilCardLayout(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-200 reply shows the message and closes the page; parse
                                // errors are silent.
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Reached after the signing page returns with code 102. entity true lets the waybill go on,
     * and submitWaybill runs; false only shows modify_success.
     */
    private void updateContractStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.postJson("driver/supply_contract/update_contract_status", appPreferences.getString(MyContents.ACCESSTOKEN,""),
                appPreferences.getString(MyContents.DEVICEID,""),new Gson().toJson(params), new LoadingResponseHandler(
                        this,""){
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject jsonObject = new JSONObject(successMsg);
                            if (jsonObject.getString("code").equals("200")) {
                                boolean result = jsonObject.getBoolean("entity");
                                if(result){
                                    WayBillUpPicActivity.accessSubmitWaybill(WayBillUpPicActivity.this);
                                }else{
                                    ToastUtil.showShortToast(WayBillUpPicActivity.this.getResources().getString(R.string.modify_success));
                                }
                            } else {
                                ToastUtil.showShortToast(jsonObject.getJSONObject("message")
                                        .getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    static String accessGetSealNo(WayBillUpPicActivity activity) {
        return activity.sealNo;
    }

    static void accessSetSubmitted(WayBillUpPicActivity activity, boolean value) {
        activity.submitted = value;
    }

    static void accessRefreshView(WayBillUpPicActivity activity) {
        activity.bindDetail();
    }

    /**
     * A numeric code resolves straight to a unit type. Anything else is first mapped to a code
     * through the "hwzldwdm" dictionary. Each resolved type is stored as inputMode, and
     * applyWeightUnit reruns with weightUnit; the inner cancels also rerun it, while the outer
     * cancel does nothing.
     */
    private void loadWeightUnit(String code) {
        if(code != null && Utils.isNumber(code)){
            DicLocUtil.getInstance().getGoodsWeightUnitType(code, mContext, appPreferences, new IntResultCallback() {
                @Override
                public void onCancel() {
                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                }
                @Override
                public void onResult(int weightUnit) {
                    WayBillUpPicActivity.accessSetInputMode(WayBillUpPicActivity.this, weightUnit);
                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                }
            });
        }else{
            DicLocUtil.getInstance().getGoodsWeightUnitCode("hwzldwdm",
                    code, mContext, appPreferences, new TextCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onResult(String result) {
                            DicLocUtil.getInstance().getGoodsWeightUnitType(result, mContext, appPreferences, new IntResultCallback() {
                                @Override
                                public void onCancel() {
                                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                                }
                                @Override
                                public void onResult(int weightUnit) {
                                    WayBillUpPicActivity.accessSetInputMode(WayBillUpPicActivity.this, weightUnit);
                                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Numeric values are unit codes: "3" fixes the weight at 1 and disables the box, "2" allows
     * whole numbers, "4" allows decimals through weightFilter, and other codes follow inputMode.
     * The unit label is set only for the first three codes.
     */
    private void applyWeightUnit(String unitName) {
        if(Utils.isNumber(unitName)){
            if ("3".equals(unitName)) {
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
                unitText.setText("车");
            } else if ("2".equals(unitName)) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
                unitText.setText("件");
            } else if ("4".equals(unitName)) {
                unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unitText.setText("立方米");
            } else {
                if (inputMode == 1){
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    unloadCapacityInput.setHint("请填写磅单数量");
                }else{
                    unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

            }
            // With agreementTitle set, countView shows it followed by the unit: "30" with code "4"
            // gives "30立方米", and unknown codes fall back to "吨".
            if(!TextUtils.isEmpty(agreementTitle)) {
                if(Utils.isNumber(unitName)){
                    if ("3".equals(unitName)) {
                        countView.setText(agreementTitle+"车");
                    } else if ("2".equals(unitName)) {
                        countView.setText(agreementTitle+"件");
                    }  else if ("4".equals(unitName)) {
                        countView.setText(agreementTitle+"立方米");
                    }else{
                        countView.setText(agreementTitle+"吨");
                    }
                }else{
                    countView.setText(agreementTitle+unitName);
                }
            }
        }else if(!TextUtils.isEmpty(agreementTitle)) {
            countView.setText(agreementTitle+unitName);
        }else{
            // The name branch mirrors the code branch: "车" fixes the value at 1, "件" allows whole
            // numbers, and the rest follow inputMode. The name itself becomes the unit label.
            if ("车".equals(unitName)) {
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
            } else if ("件".equals(unitName)) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
            } else {
                if (inputMode == 1){
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    unloadCapacityInput.setHint("请填写磅单数量");
                }else{
                    unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }

            unitText.setText(unitName);
        }
    }

    static String accessGetBillNo(WayBillUpPicActivity activity) {
        return activity.billNo;
    }

    static void accessSetConfirmed(WayBillUpPicActivity activity, boolean value) {
        activity.confirmed = value;
    }

    static void accessDispatchSourceParams(WayBillUpPicActivity activity, SourceParamsEntity entity) {
        activity.showSourceParamsPopup(entity);
    }

    /**
     * On 200 the parsed waybill goes into detailEntity. accessSetPlateNumber then stores the
     * plate, runs bindDetail, and only afterwards sets loadType2 from status; signType "2" then
     * shows the notice popup. Other codes close the page, and parse errors are silent.
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.1/get_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID,""),params, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject json = new JSONObject(successMsg);
                            if (json.getString("code").equals("200")) {
                                String res = json.getString("entity");
                                Gson gson = new Gson();
                                WayBillUpPicActivity.accessSetDetailEntity(WayBillUpPicActivity.this,
                                        gson.fromJson(res, WayBillDetailEntity.class));
                                WayBillUpPicActivity.accessSetPlateNumber(WayBillUpPicActivity.this);
                                if("2".equals(WayBillUpPicActivity.accessGetSignType(WayBillUpPicActivity.this))){
                                    WayBillUpPicActivity.accessShowContractPrompt(WayBillUpPicActivity.this);
                                }
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void submitWaybill() {
        // A null detail address is sent as empty text.
        if(detailAddress == null){
            detailAddress = "";
        }
        List<String> docs = new ArrayList<>();
        for (WeightEntity weightEntity : weightList) {
            if (weightEntity != null) {
                String iconUrl = weightEntity.getFileName();
                String imageUrl = weightEntity.getUrl();
                if((!TextUtils.isEmpty(iconUrl)) && (!TextUtils.isEmpty(imageUrl))){
                    docs.add(iconUrl);
                }
            }
        }
        // Pickup path. In modify mode with carrierName2 set, only a weight is required, and
        // update_take_doc receives the docs plus deletedUrls. A new pickup needs a located address
        // and county first.
        if (loadType2.equals("2")) {   //装货
            loadEntity = new WayBillLoadEntity();
            if(!TextUtils.isEmpty(carrierName2) && "modify".equals(mode)){//修改提货资料
                if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }

                loadEntity.setOrderId(orderId);
                loadEntity.setTakeCapacity(unloadCapacityInput.getText().toString().trim());
                loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
                loadEntity.setTakeDocs(docs);
                loadEntity.setDelTakeDocUrls(deletedUrls);
                loadEntity.setBoxNo(boxNo);
                loadEntity.setShipperCid(shipperCid);
                updateTakeDoc(loadEntity);
            }else{
                if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                String inputCapacity = unloadCapacityInput.getText().toString();
                // Without a pound number, the photos and typed weight go as they are. With one, an
                // auto-sign error requires a typed weight; otherwise the photos go only when
                // contractPath is empty, and agreementTitle, if positive, replaces the typed
                // weight.
                if(TextUtils.isEmpty(poundNo)){
                    loadEntity.setTakeDocs(docs);
                    loadEntity.setTakeCapacity(inputCapacity);
                }else{
                    if (!TextUtils.isEmpty(autoSignErrorMsg)) {
                        loadEntity.setTakeDocs(docs);
                        if(TextUtils.isEmpty(inputCapacity)){
                            ToastUtil.showShortToast("请输入提货量");
                            return;
                        }
                        loadEntity.setTakeCapacity(inputCapacity);
                    }else{
                        if (TextUtils.isEmpty(contractPath) && docs.size() > 0) {
                            loadEntity.setTakeDocs(docs);
                        }
                        if (TextUtils.isEmpty(agreementTitle) || Double.parseDouble(agreementTitle) <= 0) {
                            if(TextUtils.isEmpty(inputCapacity)){
                                ToastUtil.showShortToast("请输入提货量");
                                return;
                            }
                            loadEntity.setTakeCapacity(inputCapacity);
                        } else {
                            loadEntity.setTakeCapacity(agreementTitle);
                        }
                    }
                }
                loadEntity.setOrderId(orderId);
                loadEntity.setAddr(address);
                loadEntity.setCounty(county);
                loadEntity.setDetail(detailAddress);
                loadEntity.setLat(latitude);
                loadEntity.setLon(longitude);
                loadEntity.setShipperCid(shipperCid);
                loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
                loadEntity.setBoxNo(boxNo);
                // the contract is confirmed first; its result comes back with request code 600
                if ((billType == 3 && ("1".equals(billMode) || "2".equals(billMode) || "4".equals(billMode)))
                        || ("1".equals(billMode) && !collectionContract)) {
                    // Bill type 3 under modes "1", "2" or "4", or mode "1" without
                    // collectionContract, must pass ContractConfirmActivity first. loadEntity
                    // waits in its field until result 600 calls uploadTakeGoods. Example: billType
                    // 3 with billMode "2" takes this path, while billType 1 with billMode "2"
                    // uploads at once.
                    Intent intent = new Intent(this,
                            ContractConfirmActivity.class);
                    intent.putExtra("brokerId", brokerId);
                    intent.putExtra("billingCid", billingCid);
                    intent.putExtra("shipperCname", detailEntity.getShipperCname());
                    intent.putExtra("driverName", detailEntity.getDriverName());
                    intent.putExtra("driverIdcard", DriverInfoUtil.getDriverInfo().getIdcard());
                    intent.putExtra("collectionContract", collectionContract);
                    intent.putExtra("checkPay", billType == 3);
                    startActivityForResult(intent , 600);
                }else {
                    uploadTakeGoods(loadEntity);
                }
            }
        } else {   //卸货

            // Unload path. Modify mode mirrors the pickup case through update_unload_doc.
            // Otherwise location is required, and without a pound number so is a weight; loadType
            // 5 skips the risk check and submits purpose 2 directly, and other types go through
            // verifyRisk(2). With a pound number, verifyRisk(3) runs with no weight check here.
            if(!TextUtils.isEmpty(carrierName2) && "modify".equals(mode)){//修改卸货资料
                if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                WayBillUnLoadEntity wayBillUnLoadEntity = new WayBillUnLoadEntity();
                wayBillUnLoadEntity.setShipperCid(shipperCid);
                wayBillUnLoadEntity.setOrderId(orderId);
                wayBillUnLoadEntity.setUnloadCapacity(unloadCapacityInput.getText().toString().trim());
                wayBillUnLoadEntity.setUnloadDocs(docs);
                wayBillUnLoadEntity.setDelUnloadDocUrls(deletedUrls);
                updateUnloadDoc(wayBillUnLoadEntity);
            }else{

                if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                if(TextUtils.isEmpty(poundNo)){
                    if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                        ToastUtil.showShortToast("请输入重量");
                        return;
                    }
                    if (loadType == 5) {
                        submitUnload(2);
                    } else {
                        verifyRisk(2);
                    }
                }else{
                    verifyRisk(3);

                }
            }
        }
    }

    static String accessGetCityCode(WayBillUpPicActivity activity) {
        return activity.cityCode;
    }

    static void accessSetContractSigned(WayBillUpPicActivity activity, Boolean contractSigned) {
        activity.contractSigned = contractSigned;
    }

    static void accessRequestContractInfo(WayBillUpPicActivity activity) {
        activity.calculateGoodsContract();
    }

    /**
     * Called after a successful pickup. Both outcomes end the same way: saveTrajectory(1),
     * RESULT_OK, then onPickupResult(1), which opens TransportActivity. On success the transit
     * cache is cleared and refilled first, and each transit also gets a LocationWorker request.
     */
    private void loadTransitOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        ApiRequests.getRequest("driver/order/v1.1/in_transit_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                        WayBillUpPicActivity.accessSaveTrajectory(activity, WayBillUpPicActivity.accessGetTruckNo(activity), 1);
                        WayBillUpPicActivity.this.setResult(RESULT_OK);
                        WayBillUpPicActivity.accessFinishPage(WayBillUpPicActivity.this, 1);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            TransitListEntity listEntity = new Gson().fromJson(successMsg, TransitListEntity.class);
                            if (listEntity != null && "200".equals(listEntity.getCode())) {
                                TransitInfoUtil.clearTransitInfo();
                                List<TransitEntity> transitList = listEntity.getEntity();
                                if (transitList != null && transitList.size() > 0) {
                                    for (TransitEntity transit : transitList) {
                                        WayBillUpPicActivity.accessSaveTransit(WayBillUpPicActivity.this, transit);
                                        WayBillUpPicActivity.accessCacheTransit(WayBillUpPicActivity.this, transit);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                        WayBillUpPicActivity.accessSaveTrajectory(activity, WayBillUpPicActivity.accessGetTruckNo(activity), 1);
                        WayBillUpPicActivity.this.setResult(RESULT_OK);
                        WayBillUpPicActivity.accessFinishPage(WayBillUpPicActivity.this, 1);
                    }
                });
    }

    /**
     * A shorter variant of submitWaybill. Location is checked before anything else, the pickup
     * needs no weight or pound logic, and modify mode triggers on contractPath or carrierName2.
     * For "3", the non-modify path goes straight to submitUnload(2) or verifyRisk(2).
     */
    private void submitUpload() {
        if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
            ToastUtil.showShortToast("未获取当前位置信息，请重试");
            return;
        }
        List<String> docs = new ArrayList<>();
        for (WeightEntity weightEntity : weightList) {
            if (weightEntity != null) {
                String iconUrl = weightEntity.getFileName();
                String imageUrl = weightEntity.getUrl();
                if((!TextUtils.isEmpty(iconUrl)) && (!TextUtils.isEmpty(imageUrl))){
                   docs.add(iconUrl);
                }
            }
        }
        if ("2".equals(loadType2)) {
            loadEntity = new WayBillLoadEntity();
            loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
            loadEntity.setOrderId(orderId);
            loadEntity.setTakeDocs(docs);
            loadEntity.setTakeCapacity(unloadCapacityInput.getText().toString());
            loadEntity.setBoxNo(boxNo);
            loadEntity.setShipperCid(shipperCid);
            if( (!TextUtils.isEmpty(contractPath) || !TextUtils.isEmpty(carrierName2))&& "modify".equals(mode)){//修改提货资料
                loadEntity.setDelTakeDocUrls(deletedUrls);
                updateTakeDoc(loadEntity);
            }else{
                loadEntity.setAddr(address);
                loadEntity.setCounty(county);
                loadEntity.setDetail(detailAddress);
                loadEntity.setLat(latitude);
                loadEntity.setLon(longitude);
                if ((billType == 3 && ("1".equals(billMode) || "2".equals(billMode) || "4".equals(billMode)))
                        || ("1".equals(billMode) && !collectionContract)) {
                    Intent intent = new Intent(this,
                            ContractConfirmActivity.class);
                    intent.putExtra("brokerId", brokerId);
                    intent.putExtra("shipperCname", detailEntity.getShipperCname());
                    intent.putExtra("driverName", detailEntity.getDriverName());
                    intent.putExtra("driverIdcard", DriverInfoUtil.getDriverInfo().getIdcard());
                    intent.putExtra("collectionContract", collectionContract);
                    intent.putExtra("checkPay", billType == 3);
                    intent.putExtra("billingCid", billingCid);
                    startActivityForResult(intent , 600);
                } else {
                    uploadTakeGoods(loadEntity);
                }
            }
        } else if ("3".equals(loadType2)) {
            WayBillUnLoadEntity wayBillUnLoadEntity = new WayBillUnLoadEntity();
            if((!TextUtils.isEmpty(contractPath) || !TextUtils.isEmpty(carrierName2))&& "modify".equals(mode)){//修改卸货资料
                wayBillUnLoadEntity.setOrderId(orderId);
                wayBillUnLoadEntity.setShipperCid(shipperCid);
                wayBillUnLoadEntity.setUnloadCapacity(unloadCapacityInput.getText().toString().trim());
                wayBillUnLoadEntity.setUnloadDocs(docs);
                wayBillUnLoadEntity.setDelUnloadDocUrls(deletedUrls);
                updateUnloadDoc(wayBillUnLoadEntity);
            }else{
                if (loadType == 5) {
                    submitUnload(2);
                } else {
                   verifyRisk(2);
                }

            }
        }

    }

    static String accessGetContractNo(WayBillUpPicActivity activity) {
        return activity.contractNo.getText().toString();
    }

    static void accessShowContractInfo(WayBillUpPicActivity activity, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        activity.showAgreement(userInfo, orderInfo);
    }

    /**
     * Requires a typed weight, then runs the supply-contract trial with it, which ends in the
     * agreement popup.
     */
    private void submitWeightInput(){
        String inputCapacity = unloadCapacityInput.getText().toString();
        if(TextUtils.isEmpty(inputCapacity)){
            ToastUtil.showMessage(mContext.getResources().getString(R.string.capacity_required),mContext);
        }else{
            calculateContract(orderId,inputCapacity);
        }
    }

    static ImageView accessGetPhotoView(WayBillUpPicActivity activity) {
        return activity.photoView;
    }

    static void accessSetBankName(WayBillUpPicActivity activity, String value) {
        activity.bankName = value;
    }

    static void accessSetSignState(WayBillUpPicActivity activity, int state) {
        activity.updateContractStatus();
    }

    private long orderTime;
    private String poundCapacity;
    private long createTime;
    private String shuntNo;
    private long startTime;
    private TextView settleTipText;
    private String takePoundDoc;
    private String unloadPoundDoc;
    private Integer settleMode;
    private String docText;
    private TextView hintText;
    private ConstraintLayout routeLayout;
    private EditText capacityInput;
    private TextView capacityText;
    private TextView loadLocDetail;
    private ZRecyclerView picRecycler;
    private TextView agreementText;
    private TextView containerNoText;
    private TextView labelText;
    private WeightAdapter adapter;
    private int checkPay;
    private String idCard;
    private String status;
    private Integer hasPoundType;
    private String brokerIdCard;
    private ConstraintLayout layoutPlate;
    private String capacity;
    private String loadRemark;
    private String actionType;
    private double unloadLat;
    private double unloadLon;
    private double loadLat;
    private double loadLon;
    private String docPath;
    private String unloadCounty;
    private String unloadDetail;
    private String unloadAddr;
    private String totalAmount;
    private String oilcardAmount;
    private String settleObj;
    private boolean hasPound;
    private String loadAddr;
    private String poundDoc;
    private Long planCreateTime = null;
    private boolean isLocating;
    private boolean allowSkip;
    List<String> docList;
    private boolean trajectoryChecked;

    //开启连续高精度定位，采集轨迹点
    private void startLocationTracking(boolean loadTrack, boolean unloadTrack) {
        // Any running client is stopped first, so a restart replaces the previous client. The new
        // one takes a fix every 1000 ms in high-accuracy mode with addresses, and uses neither the
        // location cache nor mock locations.
        AmapLocationUtil.getInstance().onDestroy();
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true)
                .setOnceLocation(false).setLocationCacheEnable(false).setMockEnable(false).setInterval(1000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            // Set in onStart and used by onFail to report how many whole seconds location had been
            // running.
            private long startMillis;

            @Override
            public void onFail(AMapLocation location) {
                // A failure that comes with a location object is sent to CrashReport as a caught
                // exception holding the driver id, the address codes, the error code and the
                // message.
                if (location != null) {
                    String id = WayBillUpPicActivity.this.appPreferences.getString(MyContents.ID, "");
                    BuglyEntity entity = new BuglyEntity();
                    entity.setDriverId(id);
                    entity.setAddress(location.getAddress());
                    entity.setAddressCode(location.getAdCode());
                    entity.setCity(location.getCity());
                    entity.setDistrict(location.getDistrict());
                    entity.setLongitude(location.getLongitude());
                    entity.setLatitude(location.getLatitude());
                    entity.setLocationCount(1);
                    entity.setErrCode(location.getErrorCode());
                    entity.setErrMsg(location.getErrorInfo());
                    entity.setDetail(location.getLocationDetail());
                    entity.setTime((System.currentTimeMillis() - startMillis) / 1000L);
                    CrashReport.postCatchedException(new Throwable(String.format("定位失败 = %s",
                            new Gson().toJson(entity))));
                }
            }

            @Override
            public void onNext(AMapLocation location) {
                // Each fix overwrites county (the ad code), address, longitude and latitude, so
                // later requests carry the latest position.
                WayBillUpPicActivity.setAdCode(WayBillUpPicActivity.this, location.getAdCode());
                WayBillUpPicActivity.setLocationAddress(WayBillUpPicActivity.this, location.getAddress());
                WayBillUpPicActivity.setLongitude(WayBillUpPicActivity.this, location.getLongitude());
                WayBillUpPicActivity.setLatitude(WayBillUpPicActivity.this, location.getLatitude());
                String district = location.getDistrict();
                // The detail address is cut from the full address at the district name. With
                // address "A省B市C区D路1号" and district "C区" the detail becomes "C区D路1号"; with nothing
                // after the district it is just the district.
                if (!TextUtils.isEmpty(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this))
                        && WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this).contains(district)) {
                    String[] parts = WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this).split(district);
                    if (parts.length > 1) {
                        WayBillUpPicActivity.setLocateDetail(WayBillUpPicActivity.this, district + parts[1]);
                    } else {
                        WayBillUpPicActivity.setLocateDetail(WayBillUpPicActivity.this, district);
                    }
                }
                // Points are collected only while both an address and tipMessage exist, and never
                // past picCount. With picCount at 0 the size check returns at once and nothing is
                // added.
                if (!TextUtils.isEmpty(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this))
                        && !TextUtils.isEmpty(WayBillUpPicActivity.getLocationTip(WayBillUpPicActivity.this))) {
                    int size = WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).size();
                    if (size >= WayBillUpPicActivity.getPicCount(WayBillUpPicActivity.this)) {
                        return;
                    }
                    // The first three points are added without a distance test (sizes 0, 1, 2).
                    // From the fourth on, a fix less than 100 m from the last point is added, and
                    // reaching picCount stops location and runs the fence check with
                    // continueSubmit. A fix 100 m or more away clears the list and starts again
                    // from it. Example: with picCount 5, fixes 30 m apart submit on the fifth.
                    if (size > 2) {
                        //与上一个轨迹点比较距离
                        TrajectoryRequest request = WayBillUpPicActivity
                                .getTrajectories(WayBillUpPicActivity.this).get(size - 1);
                        if (request == null) {
                            return;
                        }
                        if (AMapUtils.calculateLineDistance(new LatLng(WayBillUpPicActivity.getLatitude(WayBillUpPicActivity.this),
                                WayBillUpPicActivity.getLongitude(WayBillUpPicActivity.this)),
                                new LatLng(request.getLat(), request.getLon())) < 100.0F) {
                            WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                            if (WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).size()
                                    == WayBillUpPicActivity.getPicCount(WayBillUpPicActivity.this)) {
                                AmapLocationUtil.getInstance().onDestroy();
                                WayBillUpPicActivity.uploadTrajectories(WayBillUpPicActivity.this, loadTrack, unloadTrack);
                            }
                        } else {//距离过远，清除之前的轨迹点重新采集
                            WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).clear();
                            WayBillUpPicActivity.getTipView(WayBillUpPicActivity.this)
                                    .setText(WayBillUpPicActivity.getLocationTip(WayBillUpPicActivity.this));
                            WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                        }
                    } else {
                        if (WayBillUpPicActivity.getRouteLayout(WayBillUpPicActivity.this).getVisibility() == View.GONE) {
                            WayBillUpPicActivity.getRouteLayout(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                        }
                        WayBillUpPicActivity.getTipView(WayBillUpPicActivity.this)
                                .setText(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this));
                        WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                    }
                }
            }

            @Override
            public void onStart() {
                // Clears earlier points, so each tracking run builds its own list.
                WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).clear();
                startMillis = System.currentTimeMillis();
            }
        }).startLocation(this);
    }

    static String getLoadRemark(WayBillUpPicActivity activity) {
        return activity.loadRemark;
    }

    static void setAllowSkip(WayBillUpPicActivity activity, boolean allowSkip) {
        activity.allowSkip = allowSkip;
    }

    //根据运单详情初始化页面
    private void bindDetail() {
        if (detailEntity == null) {
            return;
        }
        // In modify mode the status is forced from the handle extra: "load" means pickup "2" and
        // anything else unload "3". The rest of the page then follows the action the caller asked
        // for, not the order's current status.
        if (!TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(mode) && "modify".equals(mode)) {
            if ("load".equals(actionType)) {
                detailEntity.setStatus(String.format("%d", 2));
            } else {
                detailEntity.setStatus(String.format("%d", 3));
            }
        }
        orderId = detailEntity.getId();
        shipperCid = detailEntity.getShipperCid();
        status = detailEntity.getStatus();
        settleMode = detailEntity.getSettleMode();
        checkPay = detailEntity.getCheckPay();
        shuntNo = detailEntity.getShuntNo();
        OrderPoundExtend orderPound = detailEntity.getOrderPound();
        if (orderPound != null) {
            hasPoundType = orderPound.getHasPoundType();
        }
        OrderExtendEntity extend = detailEntity.getExtend();
        if (extend != null) {
            hasPound = extend.isHasPound();
        }

        new StringBuilder().append("hasPoundType = ").append(hasPoundType);
        loadType = detailEntity.getType();

        if (TextUtils.isEmpty(status)) {
            status = detailEntity.getStatus();
        }

        // needSign is refreshed from the server each time the detail is bound.
        checkSubsysWhitelist();

        // Pickup: the analytics start event is logged, the location check runs only for a new
        // upload (empty mode), the upload group shows, and capacity and docs come from the take
        // fields. hasPoundType 2 hides the plate row.
        if ("2".equals(status)) {//提货
            umengBuriedPoint(null, UmengUtil.PAGE_TAKE_DELIVERY_START);
            if (TextUtils.isEmpty(mode)) {
                checkLocationPermission();
            }
            actionText.setText(getResources().getString(R.string.take_action));
            group.setVisibility(View.VISIBLE);
            capacity = detailEntity.getTakeCapacity();
            docPath = detailEntity.getTakeDoc();
            Integer hasPoundType = this.hasPoundType;
            if (hasPoundType != null && hasPoundType == 2) {
                layoutPlate.setVisibility(View.GONE);
            }
        } else if ("3".equals(status)) {//卸货
            // Unload: signPayContract is sent on each bind, the agreement box is pre-checked, and
            // capacity and docs come from the unload fields.
            actionText.setText(getResources().getString(R.string.unload_action));
            signPayContract();
            agreeCheckBox.setChecked(true);
            group.setVisibility(View.GONE);
            capacity = detailEntity.getUnloadCapacity();
            docPath = detailEntity.getUnloadDoc();
            Integer hasPoundType = this.hasPoundType;
            // When hasPoundType is 1, this condition also reassigns docPath to the take doc, and
            // the grid below is then built from it; an empty take doc also hides the plate row.
            if (hasPoundType != null && hasPoundType == 1 && TextUtils.isEmpty(docPath = detailEntity.getTakeDoc())) {
                layoutPlate.setVisibility(View.GONE);
            }
        }

        // loadType 7 hides the upload group and, on pickup, shows the container number row marked
        // as required.
        if (loadType == 7) {
            group.setVisibility(View.GONE);
            if ("2".equals(status)) {
                contentGroup.setVisibility(View.VISIBLE);
                labelText.setText("集装箱号（必填）");
            }
        } else {
            contentGroup.setVisibility(View.GONE);
        }

        // A non-empty poundNo later switches the grid to the single pound photo and changes which
        // capacity submitWaybill sends.
        poundNo = detailEntity.getPoundNo();
        if (!TextUtils.isEmpty(docPath)) {
            //单据路径可能是JSON数组，也可能是单个路径
            if (docPath.contains("[")) {
                JSONArray jsonArray = JSON.parseArray(docPath);
                if (jsonArray != null && jsonArray.size() > 0) {
                    docList = JSON.parseArray(jsonArray.toString(), String.class);
                }
            } else {
                docList.add(docPath);
            }

            // Unload photos are read-only when hasPoundType is 1. Read-only entries are built with
            // the false flag, and no add slot is appended.
            boolean readOnly;
            Integer hasPoundType = this.hasPoundType;
            if (hasPoundType != null && hasPoundType == 1 && "3".equals(status)) {
                readOnly = true;
            } else {
                readOnly = false;
            }
            //不足9张时追加一个空位用于添加图片
            if (docList.size() < 9 && !readOnly) {
                docList.add("");
            }

            for (String tempUrl : docList) {
                if (readOnly) {
                    weightList.add(new WeightEntity(tempUrl, false));
                    continue;
                }
                weightList.add(new WeightEntity(tempUrl));
            }
            adapter.notifyDataSetChanged();
        } else {
            // With no docs, the grid starts with one empty add slot.
            weightList.add(new WeightEntity(""));
            adapter.notifyDataSetChanged();
        }

        // A positive stored capacity pre-checks the agreement and fills the weight box, plus the
        // saved comment on pickup. An empty or zero value resets capacity to empty, which keeps
        // the pickup contract container visible below.
        if (!TextUtils.isEmpty(capacity) && Float.valueOf(capacity) > 0.0F) {
            agreeCheckBox.setChecked(true);
            capacityInput.setText(capacity);
            String takeGoodsComment = detailEntity.getTakeGoodsComment();
            if (!TextUtils.isEmpty(takeGoodsComment) && "2".equals(status)) {
                commentEdit.setText(takeGoodsComment);
            }
        } else {
            capacity = "";
        }

        // The stored unit is mapped through the "hwzldwdm" dictionary into weightUnit before
        // loadWeightUnit configures the input.
        loadWeightUnit(weightUnit = DefaultDicUtil.getDic("hwzldwdm", detailEntity.getGoodsWeightUnit()));

        // With a pound number, the pound doc replaces the grid through updateWeightPhoto, unless
        // the extension carries an auto-sign error; in that case the tip shows and the unit label
        // is set directly.
        if (!TextUtils.isEmpty(poundNo)) {
            if (extend != null) {
                autoSignErrorMsg = extend.getAutoSignErrorMsg();
            }

            if ("2".equals(status)) {
                poundDoc = takePoundDoc = detailEntity.getTakeDoc();
                poundCapacity = detailEntity.getTakeCapacity();
                if (!TextUtils.isEmpty(autoSignErrorMsg)) {//有错误信息
                    showTip();
                    unitText.setText(weightUnit);
                } else {
                    updateWeightPhoto(takePoundDoc);
                }

                Integer hasPoundType = this.hasPoundType;
                if (hasPoundType != null && hasPoundType == 2) {
                    layoutPlate.setVisibility(View.GONE);
                }
            } else if ("3".equals(status)) {
                unloadPoundDoc = detailEntity.getUnloadDoc();
                Integer hasPoundType = this.hasPoundType;
                if (hasPoundType != null && hasPoundType == 1 && TextUtils.isEmpty(unloadPoundDoc = detailEntity.getTakeDoc())) {
                    layoutPlate.setVisibility(View.GONE);
                }

                poundDoc = unloadPoundDoc;
                poundCapacity = detailEntity.getUnloadCapacity();
                if (!TextUtils.isEmpty(autoSignErrorMsg)) {
                    showTip();
                    unitText.setText(weightUnit);
                } else {
                    updateWeightPhoto(unloadPoundDoc);
                }
            }
        }

        orderNo = detailEntity.getOrderNo();
        loadCounty = detailEntity.getLoadCounty();
        unloadCounty = detailEntity.getUnloadCounty();
        vehicleNo = detailEntity.getVehicleNo();
        vehicleId = detailEntity.getVehicleId();
        goodsName = detailEntity.getGoodsName();
        unloadAddr = detailEntity.getUnloadAddr();
        totalAmount = detailEntity.getTotalAmount();
        oilcardAmount = detailEntity.getOilcardAmount();
        settleObj = detailEntity.getSettleObj();
        brokerName = detailEntity.getBrokerName();
        brokerIdCard = detailEntity.getBrokerIdCard();
        brokerId = detailEntity.getBrokerId();
        brokerTel = detailEntity.getBrokerTel();
        loadAddr = detailEntity.getLoadAddr();
        driverName = detailEntity.getDriverName();
        idCard = appPreferences.getString(MyContents.IDCARD, "");
        loadLat = detailEntity.getLoadLat();
        loadLon = detailEntity.getLoadLon();
        unloadLat = detailEntity.getUnloadLat();
        unloadLon = detailEntity.getUnloadLon();
        orderTime = detailEntity.getOrderTime();
        createTime = detailEntity.getCreateTime();
        Boolean takeGoodsTrackCheck = detailEntity.getTakeGoodsTrackCheck();//提货中是否采集轨迹
        Boolean unloadGoodsTrackCheck = detailEntity.getUnloadGoodsTrackCheck();//卸货中是否采集轨迹
        // planCreateTime is read for every load type except 2.
        if (loadType != 2) {
            planCreateTime = detailEntity.getPlanCreateTime();
        }

        unloadDetail = detailEntity.getUnloadDetail();
        billingCid = detailEntity.getBillingCid();
        startTime = detailEntity.getTakeTime();

        new StringBuilder().append("hasPound = ").append(hasPound);

        // Pickup texts and contract loading: settle objects "1", "2" and "4" fetch the take-goods
        // contracts, and the others build the agreement text at once. An empty capacity shows the
        // contract container, while a stored one enables submit and hides it.
        if ("2".equals(status)) {
            capacityText.setText(getResources().getString(R.string.take_weight_title) + "(不接受手写单据)");
            hintText.setText(getResources().getString(R.string.hint_text_load));
            addressView.setText("为保证轨迹合格，请在提货地上传单据");
            if (!"1".equals(settleObj) && !"4".equals(settleObj) && !"2".equals(settleObj)) {
                callOnContractsLoaded(this);
            } else {
                loadTakeGoodsContracts();
            }

            if (TextUtils.isEmpty(capacity)) {
                container.setVisibility(View.VISIBLE);
            } else {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.btn_submit);
                submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
                container.setVisibility(View.INVISIBLE);
            }
            queryShipperBank();
        } else {
            container.setVisibility(View.INVISIBLE);
            capacityText.setText(getResources().getString(R.string.take_weight_title2) + "(不接受手写单据)");
            hintText.setText(getResources().getString(R.string.unload_weight_check));
            addressView.setText("为保证轨迹合格，请在卸货地上传单据");
            TextUtils.isEmpty(docPath);
        }

        // The first box's number is preselected, and submit is enabled only if a weight is already
        // typed.
        if (detailEntity.getBoxes() != null && detailEntity.getBoxes().size() > 0) {
            if (!TextUtils.isEmpty(capacityInput.getText().toString())) {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.btn_submit);
                submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            boxNo = detailEntity.getBoxes().get(0).getBoxNo();
            containerNoText.setText(detailEntity.getBoxes().get(0).getBoxNo());
        }

        // The trajectory record is saved with status 1 on pickup or 2 on unload, when the waybill
        // asks for track collection in that phase.
        if (takeGoodsTrackCheck != null && takeGoodsTrackCheck && "2".equals(status)) {
            saveTrajectory(1);
        } else if (unloadGoodsTrackCheck != null && unloadGoodsTrackCheck && "3".equals(status)) {
            saveTrajectory(2);
        }

        // The settle tip shows only for settle objects "2" and "4".
        if (!"2".equals(settleObj) && !"4".equals(settleObj)) {
            settleTipText.setVisibility(View.GONE);
        } else {
            settleTipText.setVisibility(View.VISIBLE);
        }

        // loadType 10 enables submit and pre-checks the agreement whatever was set before.
        if (loadType == 10) {
            agreeCheckBox.setChecked(true);
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_submit);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            container.setVisibility(View.INVISIBLE);
        }

        // For a new upload, the location check runs again 200 ms later on this thread's looper.
        if (TextUtils.isEmpty(mode)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WayBillUpPicActivity.afterDetailBound(WayBillUpPicActivity.this);
                }
            }, 200L);
        }
    }

    static void setDocText(WayBillUpPicActivity activity, String docText) {
        activity.docText = docText;
    }

    static void callStartRelocate(WayBillUpPicActivity activity) {
        activity.checkLocationGeoFence(true, false);
    }

    private String brokerIdcard;
    private Integer agentType;
    private String pendingImagePath;
    private ImportantNoticePopup bottomDialog;
    private TextView upNumView;
    private TextView deleteView;
    private Boolean isContractSigned;
    private TextView finishText;
    private final int maxPicCount = 9;
    private boolean waitingForAuth;
    private boolean isAllowSkip;
    private int picCount;

    // Builds the agreement text with a clickable link for each protocol it names.
    private void setupAgreementText() {
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan freightAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                // Each span clears the tap highlight and drops taps that ActionThrottle treats as
                // too fast. The first three spans use isFastClick and the rest isFastLongClick.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                WayBillUpPicActivity.this.calculateGoodsContract();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan settleTipClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                WayBillUpPicActivity.showSettleTip(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan agentProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                AgentProtocolEntity entity = new AgentProtocolEntity();
                entity.setDriverName(WayBillUpPicActivity.this.appPreferences.getString(MyContents.NAME, ""));
                entity.setDriverTel(WayBillUpPicActivity.this.appPreferences.getString(MyContents.TELEPHONE, ""));
                entity.setDriverIdcard(WayBillUpPicActivity.this.appPreferences.getString(MyContents.IDCARD, ""));
                entity.setBrokerName(WayBillUpPicActivity.getBrokerName(WayBillUpPicActivity.this));
                entity.setBrokerIdcard(WayBillUpPicActivity.getBrokerIdcard(WayBillUpPicActivity.this));
                entity.setBrokerTel(WayBillUpPicActivity.getBrokerTel(WayBillUpPicActivity.this));
                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                WayBillUpPicActivity.showAgentProtocol(activity, entity, "https://agreements.example/fenrunProtocol.html",
                        activity.getResources().getString(R.string.profit_share_agreement), false);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan uberProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showUberProtocol(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan contractNameClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showContract(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan privacyProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                if (WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this) == null) {
                    return;
                }
                MatchPrivacyEntity entity = new MatchPrivacyEntity(WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this)
                        .getShipperCname(), WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this).getDriverName(),
                        DriverInfoUtil.getDriverInfo().getIdcard());
                WayBillUpPicActivity.applyPrivacy(WayBillUpPicActivity.this, entity);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan userProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showUserProtocol(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        // Offsets count the characters of the Chinese text. "我已阅读并同意" is 7 long, so each first
        // link starts at 7. Example: "《运力共享协议》" is 8 characters, giving span 7 to 15 with "&" at
        // 15, and contractName runs from 16 to 16 plus its length. Flag 18 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        SpannableString spannableString0;
        // Branch order matters. loadType 3 with agentType 2 is tested before the bill modes, and
        // the bill type 3 matched modes return early with only the platform-matched agreement.
        if (loadType == 3 && agentType != null && agentType.intValue() == 2) {
            StringBuilder sb = new StringBuilder();
            // isAllowSkip is true when no contract name was loaded, and it drops the contractName
            // link. In this branch a non-null isContractSigned appends the 12-character driver
            // notice.
            if (!isAllowSkip) {
                sb.append("我已阅读并同意《运力共享协议》&");
                sb.append(contractName);
                if (isContractSigned != null) {
                    sb.append("&《司机/车队长接单须知》");
                }
                spannableString0 = new SpannableString(sb.toString());
                spannableString0.setSpan(uberProtocolClick, 7, 15, 18);
                spannableString0.setSpan(contractNameClick, 16, contractName.length() + 16, 18);
                if (isContractSigned != null) {
                    // The notice starts one past the "&" that follows contractName and is 12
                    // characters long: a 6-character name gives 23 to 35.
                    spannableString0.setSpan(userProtocolClick, contractName.length() + 17, contractName.length() + 29, 18);
                }
            } else {
                sb.append("我已阅读并同意《运力共享协议》");
                if (isContractSigned != null) {
                    sb.append("&《司机/车队长接单须知》");
                }
                spannableString0 = new SpannableString(sb.toString());
                spannableString0.setSpan(uberProtocolClick, 7, 15, 18);
                if (isContractSigned != null) {
                    spannableString0.setSpan(userProtocolClick, 16, 28, 18);
                }
            }
        } else if (billType == 3 && ("2".equals(billMode) ||
                "1".equals(billMode) && waitingForAuth ||
                "4".equals(billMode) && agentChecked)) {
            // "《货物运输协议（平台撮合）》" is 14 characters, so its span runs from 7 to 21.
            StringBuilder sb = new StringBuilder();
            sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
            SpannableString matchString = new SpannableString(sb.toString());
            matchString.setSpan(privacyProtocolClick, 7, 21, 18);
            agreementText.setText(matchString);
            return;
        } else if ("1".equals(billMode) && !waitingForAuth) {
            if (billType == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
                SpannableString matchString = new SpannableString(sb.toString());
                matchString.setSpan(privacyProtocolClick, 7, 21, 18);
                agreementText.setText(matchString);
                return;
            }
            // From here, a non-null isContractSigned puts the driver notice (12 characters, span 7
            // to 19) in place of the transport agreement. That agreement is 13 characters (7 to
            // 20), or, for billingCid 8, 20 characters with the tax clause (7 to 27); each
            // following link starts one past its "&".
            if (billingCid == 8L) {
                if (!isAllowSkip) {
                    if (isContractSigned != null) {
                        // Example: notice 7 to 19, "&" at 19, the collection agreement
                        // "《司机代收运费协议》" from 20 to 30, "&" at 30, and contractName from 31.
                        spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》&" + contractName);
                        spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                        spannableString0.setSpan(settleTipClick, 20, 30, 18);
                        spannableString0.setSpan(contractNameClick, 31, contractName.length() + 31, 18);
                    } else {
                        spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《司机代收运费协议》&" + contractName);
                        spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                        spannableString0.setSpan(settleTipClick, 28, 38, 18);
                        spannableString0.setSpan(contractNameClick, 39, contractName.length() + 39, 18);
                    }
                } else if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》");
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(settleTipClick, 20, 30, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《司机代收运费协议》");
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(settleTipClick, 28, 38, 18);
                }
            } else if (!isAllowSkip) {
                if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(settleTipClick, 20, 30, 18);
                    spannableString0.setSpan(contractNameClick, 31, contractName.length() + 31, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《司机代收运费协议》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                    spannableString0.setSpan(settleTipClick, 21, 31, 18);
                    spannableString0.setSpan(contractNameClick, 32, contractName.length() + 32, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(settleTipClick, 20, 30, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《司机代收运费协议》");
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(settleTipClick, 21, 31, 18);
            }
        } else if ("4".equals(billMode) && !agentChecked) {
            if (billType == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
                SpannableString matchString = new SpannableString(sb.toString());
                matchString.setSpan(privacyProtocolClick, 7, 21, 18);
                agreementText.setText(matchString);
                return;
            }
            if (billingCid == 8L) {
                if (!isAllowSkip) {
                    if (isContractSigned != null) {
                        // In mode "4" the middle link is the 5-character "《协议书》", which opens the
                        // profit-share protocol through agentProtocolClick.
                        spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》&" + contractName);
                        spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                        spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                        spannableString0.setSpan(contractNameClick, 26, contractName.length() + 26, 18);
                    } else {
                        spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《协议书》&" + contractName);
                        spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                        spannableString0.setSpan(agentProtocolClick, 28, 33, 18);
                        spannableString0.setSpan(contractNameClick, 34, contractName.length() + 34, 18);
                    }
                } else if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》");
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《协议书》");
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(agentProtocolClick, 28, 33, 18);
                }
            } else if (!isAllowSkip) {
                if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                    spannableString0.setSpan(contractNameClick, 26, contractName.length() + 26, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《协议书》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                    spannableString0.setSpan(agentProtocolClick, 21, 26, 18);
                    spannableString0.setSpan(contractNameClick, 27, contractName.length() + 27, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《协议书》");
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(agentProtocolClick, 21, 26, 18);
            }
        } else if (billingCid == 8L) {
            // Without a bill mode branch, only the transport agreement or notice link is shown,
            // followed by contractName when skipping is not allowed.
            if (!isAllowSkip) {
                if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(contractNameClick, 20, contractName.length() + 20, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(contractNameClick, 28, contractName.length() + 28, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》");
                spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
            }
        } else if (!isAllowSkip) {
            if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&" + contractName);
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(contractNameClick, 20, contractName.length() + 20, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&" + contractName);
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(contractNameClick, 21, contractName.length() + 21, 18);
            }
        } else if (isContractSigned != null) {
            spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》");
            spannableString0.setSpan(userProtocolClick, 7, 19, 18);
        } else {
            spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》");
            spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
        }
        // Each path that reaches this line has assigned spannableString0 exactly once above.
        agreementText.setText(spannableString0);
    }

    static double getFreight(WayBillUpPicActivity activity) {
        return activity.freight;
    }

    static void setPendingImagePath(WayBillUpPicActivity activity, String s) {
        activity.pendingImagePath = s;
    }

    /**
     * Sends the share-profit contract request; uploadTakeGoods calls it after each successful
     * take.
     */
    static void refreshUi(WayBillUpPicActivity activity) {
        activity.signShareProfitContract();
    }

    /**
     * Guarded against a closing page. Confirm runs submitWaybill, so this notice is the final step
     * in checkReceiptAndSubmit; loadOrderDetail also shows it for signType "2".
     */
    private void showBottomDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (bottomDialog == null) {
                bottomDialog = new ImportantNoticePopup(this);
            }
            bottomDialog.setOnClickListener(new ImportantNoticePopup.NoticeListener() {
                @Override
                public void onConfirm() {
                    bottomDialog.dismiss();
                    submitWaybill();
                }

                @Override
                public void onCancel() {
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.showBottom();
        }
    }

    static int getPicCount(WayBillUpPicActivity activity) {
        return activity.picCount;
    }

    static void setStartTime(WayBillUpPicActivity activity, long time) {
        activity.startTime = time;
    }

    static void applyPayType(WayBillUpPicActivity activity, String s) {
        activity.signShareContract(s);
    }

    private String loadCapacity;
    private TrajectoryValueEntity trajectory;
    private String tipMessage;
    private ConstraintLayout constraintLayout;
    private TextView tvNameTwo;
    private TextView address2;
    private ConstraintLayout bottomLayout2;
    private TextView boxLabelText;
    private TextView emptyHintView;
    private int currentIndex;
    private String unit;
    private TextView addrText;
    private ConstraintLayout bottomLayout4;
    private BottomMenuPopup photoSourceDialog;
    private boolean requireDocPhoto;
    private Long pendingId = null;

    /**
     * 需要校验时，未上传单据照片则先提示上传
     */
    private void checkDocAndSubmit(boolean needCheck) {
        if (!needCheck) {
            onSubmitClicked();
            return;
        }
        if (requireDocPhoto) {
            Integer status = docStatus;
            // Same shape as checkReceiptAndSubmit, but keyed on docStatus and loadType2: null, 0,
            // status 1 on pickup or 2 on unload counts as missing. Example: docStatus 2 on unload
            // reopens the photo menu, while docStatus 2 on pickup passes to onSubmitClicked.
            if (status == null || status == 0 || status == 1 && "2".equals(loadType2)
                    || status == 2 && "3".equals(loadType2)) {
                ToastUtil.showShortToast("请先上传单据照片");
                showBottomMenuPopup();
                return;
            }
        }
        onSubmitClicked();
    }

    static ProgressDialog getProgressDialog(WayBillUpPicActivity activity) {
        return activity.progressDialog;
    }

    static void setTrajectoryValue(WayBillUpPicActivity activity, TrajectoryValueEntity entity) {
        activity.trajectory = entity;
    }

    static void callUpdateViewState(WayBillUpPicActivity activity, boolean state) {
        activity.checkPickupOcr(state);
    }

    /**
     * 更新卸货单据
     */
    private void updateUnloadDoc(WayBillUnLoadEntity entity) {
        // A 200 shows success, sets RESULT_OK and closes the page. Other codes show the server
        // message and keep the page open.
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
        activity.compressImage(new File(path));
    }

    /**
     * 更新装车单据
     */
    private void updateTakeDoc(WayBillLoadEntity entity) {
        // Same handling as updateUnloadDoc, for the pickup docs.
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
        activity.checkReceiptAndSubmit();
    }

    private void onSubmitClicked() {
        // Only pickups log the submit-click analytics event.
        if ("2".equals(loadType2)) {
            umengBuriedPoint(null, UmengUtil.CLICK_TAKE_DELIVERY);
        }
        // With no trajectory value set, both branches end in checkLocationGeoFence(false, true),
        // because uploadTrajectories forwards there. With one set, only findNearestTrajectory
        // runs, and nothing is sent from here.
        if (trajectory == null) {
            List<TrajectoryRequest> requests = trajectoryList;
            // 缓存的轨迹点足够时先上传轨迹
            if (requests != null && requests.size() >= 4) {
                uploadTrajectories(this, true, true);
            } else {
                checkLocationGeoFence(false, true);
            }
        } else {
            findNearestTrajectory();
        }
    }

    static double getLon(WayBillUpPicActivity activity) {
        return activity.longitude;
    }

    static void callAddTrajectoryRequest(WayBillUpPicActivity activity) {
        activity.addTrajectoryRequest();
    }

    static void callShowMessageTip(WayBillUpPicActivity activity, String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * 磅单识别
     */
    private void recognizePound(String poundDocUrl, String targetOrderId, long cid) {
        // An empty URL sends nothing. The URL is normalized with UrlFormatUtil, and a positive cid
        // is sent as shipperCid.
        if (TextUtils.isEmpty(poundDocUrl)) {
            return;
        }
        HashMap map = new HashMap<>();
        map.put("poundDocUrl", UrlFormatUtil.formatUrl(poundDocUrl));
        map.put("orderId", targetOrderId);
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
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    PoundRecognizeEntity entity = result.getEntity();
                    if (entity == null) {
                        return;
                    }
                    // The recognized net weight replaces the typed weight only when it is
                    // non-empty. setText also fires the weight watcher, which may enable submit.
                    WayBillUpPicActivity.setNetWeight(WayBillUpPicActivity.this, entity.getNetWeight());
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
        activity.submitUnload(status);
    }

    /**
     * 组装卸货请求，先补传轨迹再卸货
     */
    private void prepareUnload(long modifyTakeTime, long modifyUnloadTime) {
        List<String> list = new ArrayList<>();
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
        // The pound number is sent only when set. The modify times come from the time picker, with
        // the take time already moved 59 s forward.
        if (!TextUtils.isEmpty(poundNo)) {
            request.setPoundNo(poundNo);
        }
        request.setUnloadCapacity(unloadCapacityInput.getText().toString());
        request.setUnloadDocs(list);
        request.setAddr(address);
        request.setCounty(county);
        request.setDetail(detailAddress);
        request.setShipperCid(shipperCid);
        request.setLat(latitude);
        request.setLon(longitude);
        request.setModifyTakeTime(modifyTakeTime);
        request.setModifyUnloadTime(modifyUnloadTime);
        request.setBoxNo(boxNo);
        TrackUploader.uploadTracks(appPreferences, new TrackUploader.UploadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showMessage("轨迹数据上传失败，请重试", WayBillUpPicActivity.this.mContext);
            }

            @Override
            public void onSkipped(String reason) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传跳过(" + reason + ")，直接卸货");
                WayBillUpPicActivity.dispatchRiskUnload(WayBillUpPicActivity.this, request);
            }

            @Override
            public void onSuccess(int count) {
                MyLog.i("WayBillUpPicActivity", "卸货前轨迹补传成功(" + count + "条)，继续执行卸货");
                WayBillUpPicActivity.dispatchRiskUnload(WayBillUpPicActivity.this, request);
            }
        });
    }

    static Boolean getRiskCheck(WayBillUpPicActivity activity) {
        return activity.contractSigned;
    }

    static void callHandleLocation(WayBillUpPicActivity activity, String value) {
        activity.locationAddress = value;
    }

    static void callShowUploadDialog(WayBillUpPicActivity activity) {
        activity.showReceiptPhotoPopup();
    }

    private void verifyRisk(final int status) {
        RiskVerifyRequest request = new RiskVerifyRequest();
        Position position = new Position();
        position.setLat(latitude);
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
                            if (object.getString("code").equals("200")) {
                                String entity = object.getString("entity");
                                RiskVerifyEntity riskVerifyEntity = new Gson().fromJson(entity, RiskVerifyEntity.class);
                                if (riskVerifyEntity != null) {
                                    // Only an explicit false result blocks: the message is shown,
                                    // and outside order states 17 and 18 isSubmitting is reset. A
                                    // true or null result, or no entity at all, goes on to
                                    // submitUnload.
                                    if (riskVerifyEntity.getResult() != null && !riskVerifyEntity.getResult()) {
                                        if (WayBillUpPicActivity.getBillStatus(WayBillUpPicActivity.this) != 17L
                                                && WayBillUpPicActivity.getBillStatus(WayBillUpPicActivity.this) != 18L) {
                                            WayBillUpPicActivity.callRiskFailed(WayBillUpPicActivity.this);
                                        }
                                        ToastUtil.showShortToast(riskVerifyEntity.getMsg());
                                    } else {
                                        // 校验成功提交
                                        Integer appTrackStatus = riskVerifyEntity.getAppTrackStatus();
                                        // appTrackStatus 0 first saves the trajectory record with
                                        // this status and then submits; other values submit
                                        // straight away.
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
        activity.checkLocationPermission();
    }

    static void callUpdateUnitView(WayBillUpPicActivity activity, String code) {
        activity.applyWeightUnit(code);
    }

    /**
     * 缓存中没有相同 id 的记录时保存
     */
    private void saveTransitInfo(TransitEntity entity) {
        if (entity == null) {
            return;
        }
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        if (transitInfo == null) {
            transitInfo = new ArrayList<>();
        }
        boolean exists = false;
        // Matching is by id only, so a changed transit with a known id keeps its cached copy.
        for (TransitEntity item : transitInfo) {
            if (item != null && entity.getId().equals(item.getId())) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            transitInfo.add(entity);
            TransitInfoUtil.saveTransitInfo(transitInfo);
        }
    }

    static String getOrderNo(WayBillUpPicActivity activity) {
        return activity.orderNo;
    }

    static void callShowConfirmDialog(WayBillUpPicActivity activity) {
        activity.showConfirmDialog(activity.pictype);
    }

    static void callDoSubmit(WayBillUpPicActivity activity) {
        activity.onSubmitClicked();
    }

    private void showTip() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(tipMessage);
    }

    /**
     * Returns loadType2, the pickup or unload code, not the takeType field that accessGetTakeType
     * returns.
     */
    static String getTakeType(WayBillUpPicActivity activity) {
        return activity.loadType2;
    }

    static void callDismissDialogs(WayBillUpPicActivity activity) {
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
    }

    static void callSubmitUpload(WayBillUpPicActivity activity) {
        activity.submitUpload();
    }

    /**
     * Replaces the grid with a single entry. An empty value gives an empty slot and shows the
     * photo label; a value shows it as a fixed photo, shows the pound panel and enables submit.
     * loadType2 is set only after bindDetail returns, so during the first bind the label reads its
     * earlier value.
     */
    private void updateWeightPhoto(String weight) {
        weightList.clear();
        WeightEntity weightEntity = new WeightEntity();
        address2.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(weight)) {
            weightEntity.setUrl("");
            boxLabelText.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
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
        activity.checkLocationPermission();
    }

    /**
     * Takes a snapshot of the current location fields with the wall-clock time. The location
     * listener calls it for each accepted fix.
     */
    private void addTrajectoryRequest() {
        TrajectoryRequest request = new TrajectoryRequest();
        request.setLat(latitude);
        request.setLon(longitude);
        request.setCounty(county);
        request.setDetail(detailAddress);
        request.setAddr(address);
        request.setOrderId(orderId);
        request.setOrderNo(orderNo);
        request.setShipperCid(shipperCid);
        request.setTrackTime(System.currentTimeMillis());
        trajectoryList.add(request);
    }

    /**
     * Updates the first cached trajectory record in place when one exists, and otherwise starts a
     * new one. Status 1 is used after a pickup and 2 at unload, and verifyRisk may pass 3.
     */
    private void saveTrajectory(int status) {
        List<TrajectoryEntity> trajectoryInfo = TrajectoryInfoUtil.getTrajectoryInfo();
        TrajectoryEntity entity = new TrajectoryEntity();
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
        activity.findNearestTrajectory();
    }

    /**
     * Removes the cached photo, weight, order, location and time keys.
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
        if (Utils.isNumber(unit)) {
            // 单位为编码时从字典中查找名称
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext, new DicCallback() {
                @Override
                public void onFailure() {
                    WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                    WayBillUpPicActivity.callUpdateUnitView(activity, WayBillUpPicActivity.getUnitCode(activity));
                }

                @Override
                public void onDicLoaded(ArrayList<DicBean> list) {
                    // setUnitName overwrites unit, so when a dictionary entry matches,
                    // applyWeightUnit receives the name; with no match, or on failure, it receives
                    // the code.
                    WayBillUpPicActivity.setDicList(WayBillUpPicActivity.this, list);
                    if (WayBillUpPicActivity.getDicList(WayBillUpPicActivity.this) != null) {
                        for (DicBean bean : WayBillUpPicActivity.getDicList(WayBillUpPicActivity.this)) {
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
                public void onComplete() {}

                @Override
                public void onStart() {}
            });
        } else {
            // Non-numeric units configure the box directly, and loadCapacity, if set, is shown
            // with the unit.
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
            if (!TextUtils.isEmpty(loadCapacity)) {
                countView.setText(loadCapacity + unit);
            }
        }
    }

    static Integer getSortOrder(WayBillUpPicActivity activity) {
        return activity.pageIndex;
    }

    static void callUploadTrajectory(WayBillUpPicActivity activity, boolean first, boolean second) {
        activity.startLocationTracking(first, second);
    }

    private int goodsType;
    private TextView detailAddressView;
    private ImportantNoticePopup noticeDialog;
    private String picUrl;
    private ConstraintLayout cancelLayout;
    private String sourceNo;
    private String caseId;
    private long orderState;
    private final int maxTrajectoryCount = 3;
    private boolean agreementChecked;
    private boolean contractRequired;

    /**
     * Only logs an analytics event, when carrierName is set and differs from the typed text
     * exactly; "30" against "30.0" counts as different.
     */
    private void checkPickupOcr(boolean isPickup) {
        if (isPickup) {
            if (!TextUtils.isEmpty(carrierName) && !carrierName.equals(unloadCapacityInput.getText().toString())) {
                umengBuriedPoint(null, UmengUtil.PAGE_VALUE_PICK_UP_QUANTITY_OCR_DIFFERENT);
            }
        } else {
            if (!TextUtils.isEmpty(carrierName) && !carrierName.equals(unloadCapacityInput.getText().toString())) {
                umengBuriedPoint(null, UmengUtil.PAGE_VALUE_UNLOADING_VOLUME_OCR_DIFFERENT);
            }
        }
    }

    /**
     * isPopup controls whether the preview start and stop events are logged. The popup dismisses
     * itself from its own listener.
     */
    private void showFreightAgreement(AgentProtocolEntity entity, String url, String title, boolean isPopup) {
        if (isPopup) {
            umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_START);
        }
        AgentProtocolPopup webViewPopup = new AgentProtocolPopup(this.mContext, entity);
        webViewPopup.setTitle(title);
        webViewPopup.loadUrl(url);
        webViewPopup.setOnclickListener(new AgentProtocolPopup.DismissListener() {
            @Override
            public void onDismiss() {
                webViewPopup.dismiss();
                if (isPopup) {
                    umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_STOP);
                }
            }
        });
        webViewPopup.showBottom();
    }

    /**
     * The result returns under code 100 with a filePath extra, which onActivityResult compresses.
     */
    public void camera() {
        Intent intent = new Intent(this, TakePictureActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The picked URI returns under code 200 and goes to RotatePictureActivity, whose result under
     * 300 is compressed.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 200);
    }

    /**
     * Empty URLs do nothing. Others open the image viewer, starting from the tapped view.
     */
    private void showBigImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            new com.lxj.xpopup.XPopup.Builder(mContext)
                    .asImageViewer(view, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.ic_image_loading))
                    .show();
        }
    }

    static String getCaseId(WayBillUpPicActivity activity) {
        return activity.caseId;
    }

    static void accessCheckPermissionsAndPick(WayBillUpPicActivity activity) {
        activity.checkPermissionsAndPick();
    }

    /**
     * When the server answers true, verifyBindCard checks the bank card. False, failures and parse
     * errors do nothing.
     */
    private void checkPinganVerify() {
        ApiRequests.getRequest(
                "common/v2.0/pingan_need_verify",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new HashMap<>(),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            CommonBooleanEntity result = new Gson().fromJson(response, CommonBooleanEntity.class);
                            if (result == null) {
                                return;
                            }
                            if (result.getCode() == 200 && result.getEntity()) {
                                accessShowPinganVerify(WayBillUpPicActivity.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Adds this order's number to the analytics event.
     */
    private void trackUmengEvent(String eventId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        umengBuriedPoint(params, eventId);
    }

    /**
     * After the driver confirms, requests the listed permissions with code 1. Cancel only closes,
     * leaving the photo action undone.
     */
    private void showPermissionDialog(final List<String> missingPermission) {
        if (missingPermission == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(mContext);
        dialog.setTitle(getResources().getString(R.string.permission_request_title)).setDesc(getResources().getString(R.string.permission_camera_desc)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] permission = missingPermission.toArray(new String[missingPermission.size()]);
                ActivityCompat.requestPermissions(WayBillUpPicActivity.this, permission, 1);
            }
        });
        dialog.show();
    }

    static Long getShipperCid(WayBillUpPicActivity activity) {
        return activity.shipperCid;
    }

    static void accessClearAddressPrefs(WayBillUpPicActivity activity) {
        activity.clearAddressPrefs();
    }

    /**
     * Requires a typed take quantity and sends it with the shipper and order ids. The returned
     * parameters open the capacity-share agreement popup.
     */
    private void calculateShareContract() {
        Editable capacity = unloadCapacityInput.getText();
        if (TextUtils.isEmpty(capacity)) {
            ToastUtil.showShortToast("请输入提货量");
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("shipperCid", shipperCid);
        maps.put("orderId", orderId);
        maps.put("takeCapacity", capacity.toString());
        ApiRequests.getRequest("/api/driver/trans_share_contract/calculate", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_failed));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        LeaseParamsResult result = new Gson().fromJson(response, LeaseParamsResult.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            LeaseParamsEntity leaseParams = result.getEntity();
                            applyLeaseParams(WayBillUpPicActivity.this, leaseParams);
                        }
                    }
                });
    }

    private void showBankCardDialog() {
        if (bankCardDialog == null) {
            bankCardDialog = new MessagePopup2(this);
        }
        bankCardDialog.setTitle("绑定默认银行卡").setMessage(getResources().getString(R.string.bind_default_bank_card_message)).setConfirmText("设置默认银行卡").setCancelText("2".equals(loadType2) ? "继续提货" : "继续卸货").alignMessageLeft().setConfirmListener(new MessagePopup2.MessagePopupConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mContext, MineCardsActivity.class).putExtra("origin", "takeWb"));
                getPopupDialog(WayBillUpPicActivity.this).dismiss();
            }
        }).setCancelListener(new MessagePopup2.MessagePopupCancelListener() {
            @Override
            public void onCancel() {
                accessContinueWithoutCard(WayBillUpPicActivity.this);
            }
        });
        bankCardDialog.showBottom();
    }

    static long getStartTime(WayBillUpPicActivity activity) {
        return activity.startTime;
    }

    static void accessClearCapacityIfMulti(WayBillUpPicActivity activity) {
        activity.clearCapacityIfMulti();
    }

    /**
     * Same inputs as calculateShareContract. The returned entity is shown as text in the notice
     * popup.
     */
    private void calculateNoticeParams() {
        Editable capacity = unloadCapacityInput.getText();
        if (TextUtils.isEmpty(capacity)) {
            ToastUtil.showShortToast("请输入提货量");
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("shipperCid", shipperCid);
        maps.put("orderId", orderId);
        maps.put("takeCapacity", capacity.toString());
        ApiRequests.getRequest("/api/driver/take_order_notice/calculate", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_failed));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        NoticeParamsResult result = new Gson().fromJson(response, NoticeParamsResult.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            JsonElement content = result.getEntity();
                            showMessageDialog(WayBillUpPicActivity.this, content.toString());
                        }
                    }
                });
    }

    /**
     * Cancel closes the page because location is required. The settings button opens the system
     * location settings under code 99, and a RESULT_OK return rechecks GPS.
     */
    private void showLocationDialog() {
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
                startActivityForResult(intent, 99); // 设置完成后返回到原来的界面
                getPickupDialog(WayBillUpPicActivity.this).dismiss();
            }
        });
    }

    static TrajectoryValueEntity getTrajectory(WayBillUpPicActivity activity) {
        return activity.trajectory;
    }

    static void accessEnqueueTrajectoryWork(WayBillUpPicActivity activity, String path, int index) {
        activity.enqueueTrajectoryWork(path, index);
    }

    /**
     * Fetches the source parameters for the order and shows them through showSourceParamsPopup.
     */
    private void calculateGoodsContract() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderId", orderId);
        ApiRequests.getRequest("/api/driver/goods_contract/calculate", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.submit_failed));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        SourceParamsResult result = new Gson().fromJson(response, SourceParamsResult.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            SourceParamsEntity sourceParams = result.getEntity();
                            applySourceParams(WayBillUpPicActivity.this, sourceParams);
                        }
                    }
                });
    }

    /**
     * The title and page of the share agreement are fixed; only the parameters vary.
     */
    private void showShareAgreement(LeaseParamsEntity params) {
        ShareAgreementPopup webViewPopup = new ShareAgreementPopup(this.mContext, params);
        webViewPopup.setTitle(getResources().getString(R.string.capacity_share_agreement));
        webViewPopup.loadUrl("https://protocol.example/transportCapacityShareAgreement.html");
        webViewPopup.showBottom();
    }

    static boolean getHasNeedVerify(WayBillUpPicActivity activity) {
        return activity.hasNeedVerify;
    }

    static void accessEnqueueLocationWork(WayBillUpPicActivity activity, TransitEntity entity) {
        activity.enqueueLocationWork(entity);
    }

    /**
     * Logs the preview start event and shows the platform-matched freight agreement filled from
     * the entity.
     */
    private void showMatchPrivacyAgreement(MatchPrivacyEntity entity) {
        umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_MATCHMAKING_AGREEMENT_START);
        PrivacyPopupWindow privacyPopup = new PrivacyPopupWindow(mContext, entity);
        privacyPopup.setTitle(getResources().getString(R.string.freight_agreement));
        privacyPopup.loadUrl("https://protocol.example/hwysxy.html");
        privacyPopup.showBottom();
    }

    static TextView getAddressView(WayBillUpPicActivity activity) {
        return activity.addressView;
    }

    static void accessSubmitRiskUnload(WayBillUpPicActivity activity, RiskWayBillUnLoadRequest request) {
        activity.submitRiskUnload(request);
    }

    private void checkBeforeSubmit() {
        // A typed weight is required on every path.
        if (TextUtils.isEmpty(unloadCapacityInput.getText().toString())) {
            ToastUtil.showShortToast("请输入重量");
            return;
        }
        // container goods need a box number when picking up
        if (goodsType == 7 && loadType2.equals("2") && TextUtils.isEmpty(boxNo)) {
            ToastUtil.showMessage("请选择集装箱号", this);
            return;
        }
        // Becomes false once any slot has a URL, including server photos that have no file name.
        boolean noUploadedPhoto = true;
        for (WeightEntity entity : weightList) {
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                noUploadedPhoto = false;
            }
        }
        // Without picUrl and without photos, checkDocAndSubmit runs when the order state is
        // neither 6 nor 8, a contract is required or not yet confirmed, and skipping is not
        // allowed. Otherwise a toast asks for the pickup or unload photo.
        if (TextUtils.isEmpty(picUrl)) {
            if (noUploadedPhoto) {
                long state = orderState;
                if (state != 8L && state != 6L && (contractRequired || !confirmed) && !allowSkip) {
                    checkDocAndSubmit(true);
                } else if ("2".equals(loadType2)) {
                    ToastUtil.showShortToast("请您补充提货单据照片");
                } else {
                    ToastUtil.showShortToast("请您补充卸货单据照片");
                }
            } else {
                // With photos, submitWaybill runs unless one of these holds: a pickup in state 6
                // or 8 without agreementChecked, confirmed with no contract required, or a pickup
                // with allowSkip. In those cases submitSign starts contract signing instead.
                long state = orderState;
                if ((state != 6L && state != 8L || !"2".equals(loadType2) || agreementChecked)
                        && (contractRequired || !confirmed) && (!"2".equals(loadType2) || !allowSkip)) {
                    submitWaybill();
                } else {
                    submitSign();
                }
            }
        } else {
            // With picUrl set, the document check runs only when no photo is in the grid.
            checkDocAndSubmit(noUploadedPhoto);
        }
    }

    private void showProtocolPopup(String content) {
        ProtocolWebPopup webPopup = new ProtocolWebPopup(mContext, content);
        webPopup.setTitle(getResources().getString(R.string.agency_collection_notice));
        webPopup.loadUrl("http://protocol.example/cdzjdxz.html");
        webPopup.showBottom();
    }

    static TextView getDetailAddressView(WayBillUpPicActivity activity) {
        return activity.detailAddressView;
    }

    static void accessSubmitUnloadGoods(WayBillUpPicActivity activity, WayBillUnLoadEntity entity) {
        activity.submitUnloadGoods(entity);
    }

    /**
     * A true entity shows cancelLayout; anything else leaves it as it is.
     */
    private void checkOrderCancel() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.0/check_order_cancel",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                map,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            if (code.equals("200")) {
                                boolean entity = json.getBoolean("entity");
                                if (entity) {
                                    getBottomLayout(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    private void showReplenishDialog(String title, String desc, boolean allow) {
        // A one-element array lets the anonymous listener count relocate taps, because captured
        // locals must be effectively final.
        final int[] tipClickCount = {0};
        confirmDialog = new RelocatePopup(this);
        confirmDialog.showTypedState(title, desc);
        confirmDialog.setOnClickListener(new RelocatePopup.RelocateListener() {
            @Override
            public void onTimeout() {
                // On timeout the client stops. Four or more points go to the fence check; fewer
                // clear the list and show desc as the failure text.
                AmapLocationUtil.getInstance().onDestroy();
                if (getTrajectoryRequests(WayBillUpPicActivity.this) != null && getTrajectoryRequests(WayBillUpPicActivity.this).size() >= 4) {
                    accessUploadLocations(WayBillUpPicActivity.this, true, false);
                } else {
                    resetLocationState(WayBillUpPicActivity.this);
                    if (getConfirmDialog(WayBillUpPicActivity.this) != null && getConfirmDialog(WayBillUpPicActivity.this).isShowing()) {
                        getConfirmDialog(WayBillUpPicActivity.this).showLocationFailed(desc);
                    }
                }
            }

            @Override
            public void onRelocateCancel() {
                // Relocate restarts tracking. The first tap and any later tap log different
                // events.
                accessRelocate(WayBillUpPicActivity.this, true, false);
                tipClickCount[0]++;
                if (tipClickCount[0] == 1) {
                    accessTrackUmengEvent(WayBillUpPicActivity.this, UmengUtil.CLICK_POP_FIRST_REPOSITION);
                } else {
                    accessTrackUmengEvent(WayBillUpPicActivity.this, UmengUtil.CLICK_POP_SECOND_REPOSITION);
                }
            }

            @Override
            public void onActionClick(boolean allow) {
                // Continue closes the popup and submits whatever the location state; the allow
                // flag only chooses the logged event.
                getConfirmDialog(WayBillUpPicActivity.this).dismiss();
                accessContinueSubmit(WayBillUpPicActivity.this);

                if (allow) {
                    accessTrackUmengEvent(WayBillUpPicActivity.this, UmengUtil.CLICK_POP_QUALIFIED_SURE);
                } else {
                    accessTrackUmengEvent(WayBillUpPicActivity.this, UmengUtil.CLICK_POP_SECOND_CONTINUE);
                }
            }
        });
        confirmDialog.showBottom();
    }

    private TextView tvLocationAddress;
    private TextView address_say;
    private ConstraintLayout oilCardView;
    private TextView zjTip;
    private EditText input_money;
    private CheckBox agreement_checkBox;
    private TextView unit_tv;
    private View oilDivider;
    private TextView tvBackName;
    private RelativeLayout button_rl;
    private Group containerGroup;
    private Button btn_ok;
    private TextView tv_orderid;
    private TextView contractNoTv;
    private TextView tvCompany;
    private ConstraintLayout get_order_layout;
    private Group upload_group;
    private TextView hyTip;
    private TextView cjymoney;
    private TextView tvToCompany;
    private TextView tvUnitPrice;
    private TextView tvCompanyName;
    private TextView containerTv;
    private LinearLayout top_company;
    private ConstraintLayout order_info_layout;
    private ConstraintLayout constraint_layout3;
    private TextView tvLocation;
    private ImageView imgLocation;
    private String pickUpNo;
    private ConstraintLayout locationLayout;
    private EditText edit_note;
    private double weightValue;
    private final int limitCount = 9;
    private boolean isLocated;

    @Override
    public void init() {
        setContentLayout(R.layout.driver_activity_way_bill_up_load_1);
        tvBackName = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        button_rl = (RelativeLayout) findViewById(R.id.back_layout);
        btn_ok = (Button) findViewById(R.id.transport_button);
        address_say = (TextView) findViewById(R.id.address_say);
        get_order_layout = (ConstraintLayout) findViewById(R.id.get_order_layout);
        order_info_layout = (ConstraintLayout) findViewById(R.id.order_info_layout);
        contractLayout = (ConstraintLayout) findViewById(R.id.contract_layout);
        contractNo = (TextView) findViewById(R.id.contract_no);
        contractNoTv = (TextView) findViewById(R.id.contract_no_tv);
        tv_orderid = (TextView) findViewById(R.id.unit_view);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvToCompany = (TextView) findViewById(R.id.tv_to_company);
        tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        unloadCapacityInput = (EditText) findViewById(R.id.unload_capacity_input);
        tvCompanyName = (TextView) findViewById(R.id.agreement_text);
        top_company = (LinearLayout) findViewById(R.id.top_company);
        edit_note = (EditText) findViewById(R.id.edit_note);
        upload_group = (Group) findViewById(R.id.upload_group);
        agreement_checkBox = (CheckBox) findViewById(R.id.check_box);
        hyTip = (TextView) findViewById(R.id.hy_tip);
        cjymoney = (TextView) findViewById(R.id.cjymoney);
        picRecycler = (ZRecyclerView) findViewById(R.id.pic_recycler);
        constraint_layout3 = (ConstraintLayout) findViewById(R.id.constraint_layout3);

        // The comment box blocks emoji and allows 10 characters.
        edit_note.setFilters(new InputFilter[] {InputUtil.emojiFilter, new InputFilter.LengthFilter(10)});
        adapter = new WeightAdapter();
        // Three photo columns. The adapter receives weightList as its data.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(manager);
        picRecycler.setAdapter(adapter);
        adapter.setData(weightList);
        containerNo = (TextView) findViewById(R.id.container_no);
        containerGroup = (Group) findViewById(R.id.container_group);
        containerTv = (TextView) findViewById(R.id.container_tv);
        containerNo.setOnClickListener(this);
        locationLayout = (ConstraintLayout) findViewById(R.id.location_layout);
        imgLocation = (ImageView) findViewById(R.id.img_location);
        tvLocation = (TextView) findViewById(com.hyphenate.helpdesk.R.id.tv_location);
        tvLocationAddress = (TextView) findViewById(R.id.tv_location_address);
        zjTip = (TextView) findViewById(R.id.zj_tip);
        input_money = (EditText) findViewById(R.id.input_money);
        unit_tv = (TextView) findViewById(R.id.unit_tv);
        oilDivider = findViewById(R.id.oil_divider);
        zjTip.setOnClickListener(this);
        oilCardView = (ConstraintLayout) findViewById(R.id.oil_card_view);
        oilSwitch = (Switch) findViewById(R.id.oil_switch);
        // The oil ratio input, its unit and its divider show only while the switch is on, and
        // uploadTakeGoods reads the ratio only in that state.
        oilSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WayBillUpPicActivity.getOilUnitView(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                    WayBillUpPicActivity.getOilAmountInput(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                    WayBillUpPicActivity.getOilDividerView(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                } else {
                    WayBillUpPicActivity.getOilUnitView(WayBillUpPicActivity.this).setVisibility(View.GONE);
                    WayBillUpPicActivity.getOilAmountInput(WayBillUpPicActivity.this).setVisibility(View.GONE);
                    WayBillUpPicActivity.getOilDividerView(WayBillUpPicActivity.this).setVisibility(View.GONE);
                }
            }
        });

        input_money.setFilters(new InputFilter[] {countFilter});
        // Submit starts disabled with the grey style until the weight watcher or the checkbox
        // enables it.
        btn_ok.setClickable(false);
        btn_ok.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
        btn_ok.setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
        // 运单详情、提交各段用的视图字段, 即上面找到的视图
        submitButton = btn_ok;
        capacityInput = unloadCapacityInput;
        agreeCheckBox = agreement_checkBox;
        commentEdit = edit_note;
        group = upload_group;
        contentGroup = containerGroup;
        labelText = containerTv;
        containerNoText = containerNo;
        actionText = tvTitle;
        addressView = address_say;
        agreementText = tvCompanyName;
        unitText = tv_orderid;
        countView = tvUnitPrice;
        amountInput = input_money;
        capacityText = (TextView) findViewById(R.id.capacity_title);
        hintText = (TextView) findViewById(R.id.hint_text);
        settleTipText = (TextView) findViewById(R.id.settle_tip);
        photoView = (ImageView) findViewById(R.id.iv_watermark);
        container = top_company;
        routeLayout = locationLayout;
        tipView = tvLocationAddress;
        // Registered here and unregistered in onDestroy.
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void loadData() {
        // Location permission is checked before the extras are read.
        checkLocationPermission();
        // getExtras() must not be null, since the bundle is used without a check. orderId, origin
        // and handle feed the detail request and bindDetail.
        BaseBundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        mode = bundle.getString("origin");
        actionType = bundle.getString("handle");
        String backName = bundle.getString("backname");
        if (!TextUtils.isEmpty(backName)) {
            tvBackName.setText(backName);
        }
        loadOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, album or contract page changes
        // nothing.
        if (resultCode == RESULT_OK) {
            // Codes: 99 returns from location settings, 100 from the camera, 200 from the album
            // (rotated under 300), 102 from signing, 500 from container search, 600 from contract
            // confirmation and 700 from the cards page.
            if (requestCode == 99) {
                if (isGpsEnabled()) {
                    startLocationTracking(false, false);
                } else {
                    showLocationDialog();
                    ToastUtil.showMessage("GPS未开启!", mContext);
                }
            } else if (requestCode == 100) {
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressImage(new File(filePath));
                }
            } else if (requestCode == 200) {
                Uri uri = data.getData();
                Intent intent = new Intent(WayBillUpPicActivity.this, RotatePictureActivity.class).setData(uri);
                startActivityForResult(intent, 300);
            } else if (requestCode == 300) {
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressImage(new File(filePath));
                }
            } else if (requestCode == 102) {
                updateContractStatus();
            } else if (requestCode == 500) {
                if (data != null) {
                    boxNo = data.getStringExtra("number");  // 集装箱号
                    if (boxNo != null) {
                        containerNo.setText(boxNo);
                    }
                }
                // Picking a container enables submit only if a weight is already typed.
                if (unloadCapacityInput.getText().toString().length() > 0) {
                    unloadCapacityInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    btn_ok.setClickable(true);
                    btn_ok.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    btn_ok.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                }
            } else if (requestCode == 600) {
                uploadTakeGoods(loadEntity);
            } else if (requestCode == 700) {
                checkPinganVerify();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // ActionThrottle drops fast repeated taps on all of these views.
        if (!ActionThrottle.isFastClick()) {
            switch (v.getId()) {
                case R.id.transport_button:
                    // Location stops before submit, so the fields keep their last fix. Modes "2"
                    // and "4" check for a main bank card first; that path, and both dialog answers
                    // except opening the cards page, continue to checkBeforeSubmit.
                    AmapLocationUtil.getInstance().onDestroy();
                    if ("2".equals(billMode) || "4".equals(billMode)) {
                        loadBankCards();
                    } else {
                        checkBeforeSubmit();
                    }
                    break;
                case R.id.back_layout:
                    finish();
                    break;
                case R.id.zj_tip:
                    showFreightAgreement(null, "https://docs.example/oilCardAgreement.html", getResources().getString(R.string.oil_card_agreement), false);
                    break;
                case R.id.container_no:
                    Intent intent = new Intent(WayBillUpPicActivity.this, ContainerSearchActivity.class);
                    intent.putExtra("shuntNo", shuntNo);
                    startActivityForResult(intent, 500);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // On close, the page unregisters from the event bus, clears the address preferences, stops
        // the location client and dismisses open dialogs.
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
        clearAddressPrefs();
        AmapLocationUtil.getInstance().onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (photoSourceDialog != null) {
            photoSourceDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (bindCardDialog != null) {
            bindCardDialog.dismiss();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(AddBankToWayBillEvent addBankEvent) {
        // The sticky copy is removed so it is not delivered again. After 200 ms the bank cards
        // reload, which continues the submit if a main card now exists.
        EventBusUtil.getInstance().removeStickyEvent(addBankEvent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WayBillUpPicActivity.reloadBankCards(WayBillUpPicActivity.this);
            }
        }, 200L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera and storage request. currentAction records which action asked for
        // it: 1 opens the camera and 2 the gallery, so the action the user tapped continues once
        // permission is granted.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int p : grantResults) {
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                if (currentAction == 1) {
                    camera();
                } else if (currentAction == 2) {
                    gallery();
                }
            } else {
                // An empty result array, which Android reports when the request is interrupted,
                // closes the page.
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }
        } else if (requestCode == 101) {
            // Code 101 is the location request. Any denial closes the page, after offering the
            // settings dialog when the rationale check allows; a full grant starts tracking.
            if (grantResults.length > 0) {
                for (int p : grantResults) {
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        finish();
                        return;
                    }
                }
                startLocationTracking(false, false);
            } else {
                ToastUtil.showShortToast("定位权限未开启！");
                finish();
            }
        }
    }

    @Override
    public void setContrl() {
        btn_ok.setOnClickListener(this);
        button_rl.setOnClickListener(this);
        tvCompanyName.setOnClickListener(this);
        btn_ok.setClickable(false);
        agreement_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a pound number, submit needs a typed weight and the box checked. With
                // one, cityCode plus the check enables it, and a typed weight with docText enables
                // it even when unchecked.
                Editable editable = WayBillUpPicActivity.getCapacityInput(WayBillUpPicActivity.this).getText();
                if (TextUtils.isEmpty(WayBillUpPicActivity.getPoundNo(WayBillUpPicActivity.this))) {
                    if (!TextUtils.isEmpty(editable) && isChecked) {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                    } else {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                    }
                } else {
                    if (!TextUtils.isEmpty(WayBillUpPicActivity.getCityCode2(WayBillUpPicActivity.this)) && isChecked) {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                    } else {
                        if (!TextUtils.isEmpty(editable)
                                && !TextUtils.isEmpty(WayBillUpPicActivity.getDocText(WayBillUpPicActivity.this))) {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                        } else {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                        }
                    }
                }
            }
        });

        unloadCapacityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Weight text with the agreement checked enables submit, except on a pickup with
                // pictype 7, where a plate number is also needed. Empty text always disables it.
                if (!TextUtils.isEmpty(text) && WayBillUpPicActivity.getAgreementCheckBox(WayBillUpPicActivity.this).isChecked()) {
                    if (WayBillUpPicActivity.getPickType(WayBillUpPicActivity.this) == 7
                            && "2".equals(WayBillUpPicActivity.getTakeType(WayBillUpPicActivity.this))) {
                        if (WayBillUpPicActivity.getPlateNumber(WayBillUpPicActivity.this) == null) {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                        } else {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                        }
                    } else {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
                    }
                } else {
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                            .setTextColor(mContext.getResources().getColor(R.color.driver_color_ffffff));
                }
            }
        });

        adapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {
            @Override
            public void onButtonClick(int position) {
                WayBillUpPicActivity.onAddPicture(WayBillUpPicActivity.this);
            }

            @Override
            public void onImageClick(int position, ImageView view) {
                WeightEntity weightEntity = WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).getData().get(position);
                if (weightEntity == null) {
                    return;
                }
                WayBillUpPicActivity.showBigImageOf(WayBillUpPicActivity.this, weightEntity.getUrl(), view);
            }

            @Override
            public void onIconClick(int position) {
                List<WeightEntity> weights = WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).getData();
                int size = weights.size();
                WeightEntity weightEntity = weights.get(position);
                if (weightEntity == null) {
                    return;
                }
                // pictures that are already uploaded have no local file name
                if (TextUtils.isEmpty(weightEntity.getFileName())) {
                    deletedUrls.add(weightEntity.getUrl());
                }
                // When the adapter's list is full with 9 entries and the ninth has a URL, an empty
                // slot is appended to weightList before the removal, so a grid built on weightList
                // gets its add slot back: 9 photos become 8 plus the add slot.
                if (size == 9 && !TextUtils.isEmpty(weights.get(8).getUrl())) {
                    weightList.add(new WeightEntity(""));
                }
                weights.remove(position);
                WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).notifyDataSetChanged();
            }
        });
    }

    // 合同签署状态（按合同类型）
    private boolean contractType2Signed, contractType5Signed, contractType6Signed, contractType7Signed,
            contractType8Signed, contractType10Signed, eleSign;
    /**
     * contractType8Name mirrors contractName, which callOnContractsLoaded tests. netWeight holds
     * the last net weight that recognition returned.
     */
    private String contractType8Name, contractType8TemplateUrl, adCode, netWeight;
    /**
     * Run by verifyBindCard when the card is verified; while it is null, nothing runs.
     */
    private VerifyCallback verifyCallback;

    // 银行卡校验通过回调
    interface VerifyCallback {
        void onVerified();
    }

    static WayBillDetailEntity accessGetDetailEntity(WayBillUpPicActivity activity) { return activity.detailEntity; }
    static void accessSetDetailEntity(WayBillUpPicActivity activity, WayBillDetailEntity entity) { activity.detailEntity = entity; }
    static ConstraintLayout accessGetOilCardLayout(WayBillUpPicActivity activity) { return activity.oilCardView; }
    static String accessGetSignType(WayBillUpPicActivity activity) { return activity.signType; }
    static String accessGetTakeType(WayBillUpPicActivity activity) { return activity.takeType; }
    static String accessGetTruckNo(WayBillUpPicActivity activity) { return activity.truckNo; }
    static void accessSetInputMode(WayBillUpPicActivity activity, int mode) { activity.inputMode = mode; }
    static void accessTrackUmengEvent(WayBillUpPicActivity activity, String eventId) { activity.trackUmengEvent(eventId); }
    static void accessSubmitWaybill(WayBillUpPicActivity activity) { activity.submitWaybill(); }
    /**
     * Reapplies the unit setup with weightUnit, the value bindDetail stored, once the unit type is
     * known.
     */
    static void accessReloadPage(WayBillUpPicActivity activity) { activity.applyWeightUnit(activity.weightUnit); }
    static void accessRelocate(WayBillUpPicActivity activity, boolean loadTrack, boolean unloadTrack) { activity.startLocationTracking(loadTrack, unloadTrack); }
    static void accessUploadLocations(WayBillUpPicActivity activity, boolean loadTrack, boolean unloadTrack) { uploadTrajectories(activity, loadTrack, unloadTrack); }
    static void accessSaveTransit(WayBillUpPicActivity activity, TransitEntity entity) { activity.saveTransitInfo(entity); }
    static void accessCacheTransit(WayBillUpPicActivity activity, TransitEntity entity) { activity.enqueueLocationWork(entity); }
    static void accessSaveTrajectory(WayBillUpPicActivity activity, String truckNo, int status) { activity.saveTrajectory(status); }
    static void accessFinishPage(WayBillUpPicActivity activity, int toWaybill) { activity.onPickupResult(toWaybill); }
    /**
     * Order matters: bindDetail runs before loadType2 takes status, so code reached from it sees
     * the previous loadType2, which is null on the first load.
     */
    static void accessSetPlateNumber(WayBillUpPicActivity activity) { activity.plateNo = activity.detailEntity.getVehicleNo(); activity.bindDetail(); activity.loadType2 = activity.status; }
    static void accessShowContractPrompt(WayBillUpPicActivity activity) { activity.showBottomDialog(); }
    static void accessShowPinganVerify(WayBillUpPicActivity activity) { activity.verifyBindCard(); }
    static void accessContinueWithoutCard(WayBillUpPicActivity activity) { activity.checkBeforeSubmit(); }
    static void accessContinueSubmit(WayBillUpPicActivity activity) { activity.submitWaybill(); }
    static WeightAdapter adapterOf(WayBillUpPicActivity activity) { return activity.adapter; }
    static WeightAdapter getPicAdapter(WayBillUpPicActivity activity) { return activity.adapter; }
    /**
     * Runs 200 ms after bindDetail for a new upload.
     */
    static void afterDetailBound(WayBillUpPicActivity activity) { activity.checkLocationPermission(); }
    static boolean agentContractSignedOf(WayBillUpPicActivity activity) { return activity.agentChecked; }
    static boolean collectionContractSignedOf(WayBillUpPicActivity activity) { return activity.collectionContract; }
    /**
     * Null counts as not signed.
     */
    static boolean matchedContractSignedOf(WayBillUpPicActivity activity) { return Boolean.TRUE.equals(activity.platformContractSigned); }
    static Boolean supplyContractOf(WayBillUpPicActivity activity) { return activity.contractSigned; }
    static VerifyCallback verifyCallbackOf(WayBillUpPicActivity activity) { return activity.verifyCallback; }
    static void applyLeaseParams(WayBillUpPicActivity activity, LeaseParamsEntity entity) { activity.showShareAgreement(entity); }
    static void applyPrivacy(WayBillUpPicActivity activity, MatchPrivacyEntity entity) { activity.showMatchPrivacyAgreement(entity); }
    static void applySourceParams(WayBillUpPicActivity activity, SourceParamsEntity entity) { activity.showSourceParamsPopup(entity); }
    static String billModeOf(WayBillUpPicActivity activity) { return activity.billMode; }
    static int billTypeOf(WayBillUpPicActivity activity) { return activity.billType; }
    static String driverIdCardOf(WayBillUpPicActivity activity) { return activity.idCard; }
    static String driverNameOf(WayBillUpPicActivity activity) { return activity.driverName; }
    static String orderIdOf(WayBillUpPicActivity activity) { return activity.orderId; }
    static String orderNoOf(WayBillUpPicActivity activity) { return activity.orderNo; }
    static long orderTimeOf(WayBillUpPicActivity activity) { return activity.orderTime; }
    static String recognizedUrlOf(WayBillUpPicActivity activity) { return activity.recognizedUrl; }
    static String uploadedUrlOf(WayBillUpPicActivity activity) { return activity.uploadedUrl; }
    static String uploadedFileNameOf(WayBillUpPicActivity activity) { return activity.uploadedFileName; }
    static void setUploadedUrl(WayBillUpPicActivity activity, String url) { activity.uploadedUrl = url; }
    static void setUploadedFileName(WayBillUpPicActivity activity, String fileName) { activity.uploadedFileName = fileName; }
    static ImageView watermarkImageOf(WayBillUpPicActivity activity) { return activity.photoView; }
    static void callLocateAgain(WayBillUpPicActivity activity, boolean loadTrack, boolean unloadTrack) { activity.startLocationTracking(loadTrack, unloadTrack); }
    // 没有要签的合同 (名字) 时不显示合同链接
    static void callOnContractsLoaded(WayBillUpPicActivity activity) { activity.isAllowSkip = activity.contractName == null; activity.setupAgreementText(); }
    static void callOnMainCardBound(WayBillUpPicActivity activity) { activity.checkBeforeSubmit(); }
    static void callOnMainCardMissing(WayBillUpPicActivity activity) { activity.showBankCardDialog(); }
    /**
     * Copies the menu choice into currentAction before the permission check, so the permission
     * result can resume the same action.
     */
    static void callOpenPhotoSource(WayBillUpPicActivity activity) {
        activity.currentAction = activity.photoSourceType;
        activity.checkPermissionsAndPick();
    }
    /**
     * Called by verifyRisk when the risk check rejects the unload.
     */
    static void callRiskFailed(WayBillUpPicActivity activity) { activity.isSubmitting = false; }
    /**
     * Saves the trajectory record with the given status before assembling the unload request.
     */
    static void callStartTrajectoryUpload(WayBillUpPicActivity activity, int status) { activity.saveTrajectory(status); activity.submitUnload(status); }
    static void callSubmitInFence(WayBillUpPicActivity activity) { activity.submitWaybill(); }
    static void callShowLocationTip(WayBillUpPicActivity activity, String title, String desc, boolean allow) { activity.showReplenishDialog(title, desc, allow); }
    /**
     * Receives the picked time plus 59 s and the picker's end time, in that order.
     */
    static void callOnTimeSelected(WayBillUpPicActivity activity, long takeTime, long unloadTime) { activity.prepareUnload(takeTime, unloadTime); }
    static void commitOperEnd(WayBillUpPicActivity activity) { activity.clearAddressPrefs(); }
    static void continueAfterMatchedSign(WayBillUpPicActivity activity) { activity.loadOrderDetail(); }
    static void continuePickup(WayBillUpPicActivity activity, int toWaybill) { activity.onPickupResult(toWaybill); }
    static void deleteOrderNo(WayBillUpPicActivity activity) { activity.appPreferences.remove("orderNo"); }
    static void dispatchCache(WayBillUpPicActivity activity, String orderId, int status) { activity.enqueueTrajectoryWork(orderId, status); }
    static void dispatchRiskUnload(WayBillUpPicActivity activity, RiskWayBillUnLoadRequest request) { activity.submitRiskUnload(request); }
    static void dispatchUnload(WayBillUpPicActivity activity, WayBillUnLoadEntity entity) { activity.submitUnloadGoods(entity); }
    static TextPopup getActionSheet(WayBillUpPicActivity activity) { return activity.actionSheet; }
    static CheckBox getAgreementCheckBox(WayBillUpPicActivity activity) { return activity.agreement_checkBox; }
    static long getBillStatus(WayBillUpPicActivity activity) { return activity.orderState; }
    static TitleDescPromptDialog getBindCardDialog(WayBillUpPicActivity activity) { return activity.bindCardDialog; }
    static ConstraintLayout getBottomLayout(WayBillUpPicActivity activity) { return activity.cancelLayout; }
    static BottomMenuPopup getBottomMenuPopup(WayBillUpPicActivity activity) { return activity.bottomMenuPopup; }
    static String getBrokerIdcard(WayBillUpPicActivity activity) { return activity.brokerIdcard; }
    static String getBrokerName(WayBillUpPicActivity activity) { return activity.brokerName; }
    static String getBrokerTel(WayBillUpPicActivity activity) { return activity.brokerTel; }
    static String getCityCode2(WayBillUpPicActivity activity) { return activity.cityCode; }
    static Button getConfirmButton(WayBillUpPicActivity activity) { return activity.btn_ok; }
    static String getCurrentAddress(WayBillUpPicActivity activity) { return activity.address; }
    static double getCurrentLat(WayBillUpPicActivity activity) { return activity.currentLatitude; }
    static double getCurrentLon(WayBillUpPicActivity activity) { return activity.currentLongitude; }
    static String getDocText(WayBillUpPicActivity activity) { return activity.docText; }
    static double getLatitude(WayBillUpPicActivity activity) { return activity.latitude; }
    static double getLongitude(WayBillUpPicActivity activity) { return activity.longitude; }
    static ImageView getLocationIcon(WayBillUpPicActivity activity) { return activity.imgLocation; }
    static String getLocationTip(WayBillUpPicActivity activity) { return activity.tipMessage; }
    static TextView getLocationView(WayBillUpPicActivity activity) { return activity.tvLocationAddress; }
    static TrajectoryValueEntity getMatchedTrajectory(WayBillUpPicActivity activity) { return activity.matchedTrajectory; }
    static void setMatchedTrajectory(WayBillUpPicActivity activity, TrajectoryValueEntity entity) { activity.matchedTrajectory = entity; }
    static String getNetWeight(WayBillUpPicActivity activity) { return activity.netWeight; }
    static void setNetWeight(WayBillUpPicActivity activity, String weight) { activity.netWeight = weight; }
    static EditText getOilAmountInput(WayBillUpPicActivity activity) { return activity.input_money; }
    static View getOilDividerView(WayBillUpPicActivity activity) { return activity.oilDivider; }
    static TextView getOilUnitView(WayBillUpPicActivity activity) { return activity.unit_tv; }
    static int getPickType(WayBillUpPicActivity activity) { return activity.pictype; }
    /**
     * Unboxes selectedTime, so it is valid only after setPickedTime.
     */
    static long getPickedTime(WayBillUpPicActivity activity) { return activity.selectedTime; }
    static void setPickedTime(WayBillUpPicActivity activity, long time) { activity.selectedTime = time; }
    static TitleDescDialog getPickupDialog(WayBillUpPicActivity activity) { return activity.locationDialog; }
    static String getPlateNumber(WayBillUpPicActivity activity) { return activity.plateNo; }
    static MessagePopup2 getPopupDialog(WayBillUpPicActivity activity) { return activity.bankCardDialog; }
    static RelocatePopup getRelocatePopup(WayBillUpPicActivity activity) { return activity.relocatePopup; }
    static ConstraintLayout getRouteLayout(WayBillUpPicActivity activity) { return activity.routeLayout; }
    // 定位到的地址 (区县之后的部分是详细地址)
    static String getTargetAddress(WayBillUpPicActivity activity) { return activity.address; }
    static TextView getTipView(WayBillUpPicActivity activity) { return activity.tipView; }
    static List<TrajectoryRequest> getTrajectories(WayBillUpPicActivity activity) { return activity.trajectoryList; }
    static String getUnitCode(WayBillUpPicActivity activity) { return activity.unit; }
    static void setUnitName(WayBillUpPicActivity activity, String name) { activity.unit = name; }
    static EditText getUnloadCapacityInput(WayBillUpPicActivity activity) { return activity.unloadCapacityInput; }
    static WayBillDetailEntity getWaybillDetail(WayBillUpPicActivity activity) { return activity.detailEntity; }
    static String getWeightUnitCode(WayBillUpPicActivity activity) { return activity.weightUnit; }
    /**
     * The compressed file becomes the one uploadBoundImage reads.
     */
    static void handleCompressedPhoto(WayBillUpPicActivity activity) {
        activity.boundImageFile = activity.photoFile;
        activity.uploadBoundImage();
    }
    static void handlePingAnOpened(WayBillUpPicActivity activity) { activity.checkPinganVerify(); }
    static void handleUnverifiedCard(WayBillUpPicActivity activity) { activity.showBindCardDialog2(); }
    static void notifyOperState(WayBillUpPicActivity activity, int toWaybill) { activity.onPickupResult(toWaybill); }
    static void notifyUnloaded(WayBillUpPicActivity activity, String orderId) { EventBusUtil.getInstance().post(new cn.privabex.trwuliu.driver.event.UpdateOrder()); }
    // 卸货后: 在途运单已清空, 提示音已放; 不再像提货后那样载入在途运单回到运输任务 (卸货的运单不再在途)
    static void refreshVolume(WayBillUpPicActivity activity) { }
    static void reloadBankCards(WayBillUpPicActivity activity) { activity.loadBankCards(); }
    /**
     * Clears the shared point list, which also empties trajectoryRequests.
     */
    static void resetLocationState(WayBillUpPicActivity activity) { activity.trajectoryList.clear(); }
    static void onAddPicture(WayBillUpPicActivity activity) { activity.showBottomMenuPopup(); }
    static void onPhotoUploaded(WayBillUpPicActivity activity) { activity.adapter.notifyDataSetChanged(); }
    static void openSignPage(WayBillUpPicActivity activity) { activity.openContractSign(); }
    static void pickFromAlbum(WayBillUpPicActivity activity) { activity.gallery(); }
    static void takePhoto(WayBillUpPicActivity activity) { activity.camera(); }
    // 定位的区县编码, 提货、卸货和轨迹点里的 county
    static void setAdCode(WayBillUpPicActivity activity, String code) { activity.county = code; }
    static void setContractType2Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType2Signed = signed; }
    static void setContractType5Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType5Signed = signed; }
    static void setContractType6Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType6Signed = signed; }
    static void setContractType7Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType7Signed = signed; }
    static void setContractType8Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType8Signed = signed; }
    static void setContractType10Signed(WayBillUpPicActivity activity, boolean signed) { activity.contractType10Signed = signed; }
    /**
     * Chained assignment: the type 8 name also becomes contractName, which decides isAllowSkip and
     * the contract link text.
     */
    static void setContractType8Name(WayBillUpPicActivity activity, String name) { activity.contractType8Name = activity.contractName = name; }
    static void setContractType8TemplateUrl(WayBillUpPicActivity activity, String url) { activity.contractType8TemplateUrl = url; }
    static void setEleSign(WayBillUpPicActivity activity, boolean eleSign) { activity.eleSign = eleSign; }
    static void setLocateDetail(WayBillUpPicActivity activity, String detail) { activity.detailAddress = detail; }
    // 定位到的地址, 提货、卸货和轨迹点里的 addr
    static void setLocationAddress(WayBillUpPicActivity activity, String address) { activity.address = address; }
    static void setMediaPlayer(WayBillUpPicActivity activity, MediaPlayer player) { activity.mediaPlayer = player; }
    static void setPhotoFile(WayBillUpPicActivity activity, File file) { activity.photoFile = file; }
    static void setPhotoSourceType(WayBillUpPicActivity activity, int type) { activity.photoSourceType = type; }
    static void setSignUrl(WayBillUpPicActivity activity, String url) { activity.signUrl = url; }
    static void showAgentProtocol(WayBillUpPicActivity activity, AgentProtocolEntity entity, String url, String title, boolean isPopup) {
        activity.showFreightAgreement(entity, url, title, isPopup);
    }
    static void showBigImageOf(WayBillUpPicActivity activity, String url, ImageView view) { activity.showBigImage(url, view); }
    /**
     * Sets collectionContract and rebuilds the agreement text with it.
     */
    static void showCollectionContract(WayBillUpPicActivity activity, boolean show) { activity.collectionContract = show; activity.setupAgreementText(); }
    static void showContract(WayBillUpPicActivity activity) { activity.openContractSign(); }
    static void showContractDialog(WayBillUpPicActivity activity, ContractUserInfo userInfo, ContractOrderInfo orderInfo) { activity.showAgreement(userInfo, orderInfo); }
    static void showMessageDialog(WayBillUpPicActivity activity, String content) { activity.showProtocolPopup(content); }
    /**
     * Shows the notice popup with settleObj as its content.
     */
    static void showSettleTip(WayBillUpPicActivity activity) { activity.showProtocolPopup(activity.settleObj); }
    static void showUberProtocol(WayBillUpPicActivity activity) { activity.calculateShareContract(); }
    static void showUserProtocol(WayBillUpPicActivity activity) { activity.calculateNoticeParams(); }
    static void signAgentContract(WayBillUpPicActivity activity) { activity.signShareProfitContract(); }
    static void signCollectionContract(WayBillUpPicActivity activity) { activity.signPayContract(); }
    /**
     * Calls signMatchedContract(true), so the detail reloads once the request ends.
     */
    static void signMatchedSupplyContract(WayBillUpPicActivity activity, String takeCapacity) { activity.signMatchedContract(true); }
    static void signSupplyContractFor(WayBillUpPicActivity activity, String takeCapacity) { activity.signSupplyContractForCapacity(takeCapacity); }
    /**
     * Passes billingCid as the cid argument, which recognizePound sends as shipperCid when
     * positive.
     */
    static void startAI(WayBillUpPicActivity activity, String url, String orderId, long orderTime) { activity.recognizePound(url, orderId, activity.billingCid); }
    static void triggerAddTrajectory(WayBillUpPicActivity activity) { activity.addTrajectoryRequest(); }
    /**
     * Forwards to the fence check with continueSubmit true, so a match submits the waybill.
     */
    static void uploadTrajectories(WayBillUpPicActivity activity, boolean loadTrack, boolean unloadTrack) { activity.checkLocationGeoFence(false, true); }
}
