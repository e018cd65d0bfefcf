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
import cn.privabex.trwuliu.driver.popdialog.DateTimePickerPopup2;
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

/**
 * 司机端运单上传
 */
public class WayBillUpPicActivity extends BaseActivity {
    private static long lastClickTime;
    private long minSelectTime;
    private String loadAddress;
    private long orderCreateTime;
    private String unloadAddress;
    private TrajectoryValueEntity matchedTrajectory;
    private long maxSelectTime;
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
    private WayBillLoadEntity loadEntity;
    private String freight;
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
    private String orderId;
    private WeightAdapter weightAdapter;
    private String shipperName;
    private Long shipperCid;
    private int selectedPosition;
    private String carrierName;
    private String receiptUploadMode;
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
    private String containerNo;
    private RelocatePopup relocatePopup;
    private String carrierId;
    private String sealNo;
    private String brokerId;
    private String poundNo;
    private WayBillDetailEntity wayBillDetail;
    private String billNo;
    private String contractNameText;
    private EditText etUnloadWeight;
    private String startAddress;
    private String mode;
    private String countyCode;
    private String defaultAddress;
    private boolean needUploadReceipt;
    private String docStatus;
    private double currentLatitude;
    private long billingCid;
    private String endCountyCode;
    private double currentLongitude;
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
    private int photoSourceType = 0;
    private final int requestCodePermission = 10203;
    private int clickedPosition = -1;
    private boolean isSubmitting = false;
    private boolean canEditLoad = true;
    private boolean canEditUnload = true;
    private boolean showWeight = true;
    private boolean contractChecked = false;
    private boolean firstLocation = true;
    List<String> photoUrls = new ArrayList<>();
    List<WeightEntity> weightList = new ArrayList<>();
    List<String> deletedUrls = new ArrayList<>();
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
            // Returns "0." when a dot is typed into an empty field, so the text never starts with
            // a bare dot. Returning null keeps the typed text as it is, and returning "" drops it.
            int dotPos = dest.toString().indexOf(".");
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                // With no dot in the field, the split gives a single part and the input is let
                // through. dotPos is -1 in that case and is not used.
                String[] str = dest.toString().split("\\.");
                if (str.length > 1) {
                    String decimals = str[1];
                    // Input is refused only when the edit lands after the dot and three decimals
                    // already exist. For example, with "12.345" a digit typed at the end is
                    // dropped, but a digit typed before the dot is kept, giving "912.345".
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
            // Same rules as weightFilter, but the limit is one decimal. With "7.5" a further
            // decimal digit is refused, while digits before the dot are still allowed.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                String[] str = dest.toString().split("\\.");
                if (str.length > 1) {
                    String decimals = str[1];
                    if (dotPos < dend && decimals.length() == 1) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    static TextView getTitleView(WayBillUpPicActivity activity) {
        return activity.tvTitle;
    }

    static void callHandleOutOfFence(WayBillUpPicActivity activity) {
        activity.handleOutOfFence();
    }

    /**
     * 查询提货合同签署状态
     */
    private void loadTakeGoodsContracts() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("billingCid", billingCid);
        if (!TextUtils.isEmpty(brokerId)) {
            map.put("brokerId", brokerId);
        }
        // shipperCid is a Long that is unboxed here, so it has to be set before this request is
        // made. It is only sent when it is positive.
        if (shipperCid > 0L) {
            map.put("shipperCid", shipperCid);
        }
        ApiRequests.postJson("/api/driver/contract/get_take_goods_contract", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The loaded callback also runs on failure, so the page goes on with whatever sign
                // flags it already had.
                WayBillUpPicActivity.callOnContractsLoaded(WayBillUpPicActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DriverContractEntities rsp = new Gson().fromJson(content, DriverContractEntities.class);
                // A null parse returns early and skips callOnContractsLoaded. This is the one path
                // where the callback is not run.
                if (rsp == null) {
                    return;
                }
                if (rsp.getCode() == 200) {
                    List<DriverContractEntity> contracts = rsp.getEntity();
                    if (contracts != null) {
                        for (DriverContractEntity contract : contracts) {
                            if (contract != null) {
                                int contractType = contract.getContractType();
                                boolean signStatus = contract.isSignStatus();
                                // Types 7, 10, 2, 5 and 6 each set only their own sign flag. Any
                                // other type is ignored by this chain.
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
                                // Type 8 is checked separately and also records the electronic
                                // sign flag, the contract name and the template URL.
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
                // Reached for every parsed response, including codes other than 200. In that case
                // the flags are left unchanged.
                WayBillUpPicActivity.callOnContractsLoaded(WayBillUpPicActivity.this);
            }
        });
    }

    private void showBottomMenuPopup() {
        if (bottomMenuPopup == null) {
            bottomMenuPopup = new BottomMenuPopup(this);
        }
        // The listener is set again each time the popup is shown, so one popup instance is reused.
        // Type 2 means album and type 1 means camera. The popup is dismissed before the picker
        // opens.
        bottomMenuPopup.setOnMenuClickListener(new BottomMenuPopup.OnMenuClickListener() {
            @Override
            public void onAlbumClick() {
                WayBillUpPicActivity.setPhotoSourceType(WayBillUpPicActivity.this, 2);
                WayBillUpPicActivity.getBottomMenuPopup(WayBillUpPicActivity.this).dismiss();
                WayBillUpPicActivity.callOpenPhotoSource(WayBillUpPicActivity.this);
            }

            @Override
            public void onCameraClick() {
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
        activity.applyTrajectory(entity);
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards() {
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
                            // Only the first card in the list is checked. A bound main card counts
                            // only when it comes first. An empty list is treated as no main card.
                            if (!rsp.getEntity().isEmpty() && rsp.getEntity().get(0).isMainCard()) {
                                WayBillUpPicActivity.callOnMainCardBound(WayBillUpPicActivity.this);
                            } else {
                                WayBillUpPicActivity.callOnMainCardMissing(WayBillUpPicActivity.this);
                            }
                        } else {
                            // Codes other than 200 show the server message.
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
                        builder.dismissDialog();
                        // The card page is started and then this page closes at once, returning
                        // RESULT_OK to its own caller.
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
        activity.onTypeSelected(type);
    }

    private boolean isGpsEnabled() {
        // "location" and "gps" are the values of Context.LOCATION_SERVICE and
        // LocationManager.GPS_PROVIDER.
        return ((LocationManager) getSystemService("location")).isProviderEnabled("gps");
    }

    private void showReceiptPhotoPopup() {
        if (receiptPhotoPopup == null) {
            receiptPhotoPopup = new ReceiptPhotoPopup(this);
        }
        // The sample option is applied on every show because the popup instance is reused. Album
        // and camera map to source types 2 and 1, the same as in the bottom menu.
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
        activity.refreshSubmitState();
    }

    /**
     * 已有定位权限时，GPS 开启则开始定位，否则提示开启 GPS
     */
    private void checkLocationPermission() {
        List<String> list = new ArrayList<>();
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Both fine and coarse location are
        // checked.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // Location only starts when both permissions are already granted and GPS is on. If a
        // permission is missing, this method does nothing.
        if (list.isEmpty()) {
            if (isGpsEnabled()) {
                startLocation(false, false);
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
        }
    }

    private void showSourceParamsPopup(SourceParamsEntity entity) {
        WebViewPopup popup = new WebViewPopup(mContext, entity);
        popup.setTitleText(sourceTitle);
        popup.setContentText(sourceContent);
        popup.showBottom();
    }

    static long getBillingCid(WayBillUpPicActivity activity) {
        return activity.billingCid;
    }

    static View getBottomView(WayBillUpPicActivity activity) {
        return activity.bottomView;
    }

    static void callStartSubmit(WayBillUpPicActivity activity) {
        activity.startSubmit();
    }

    /**
     * 校验当前位置是否在电子围栏内
     */
    private void checkLocationGeoFence(boolean refreshPopup, boolean continueSubmit) {
        TrajectoryListRequest request = new TrajectoryListRequest();
        // The collected trajectory requests are sent as one list. The server decides whether the
        // position is inside the fence.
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
                    // A missing entity, or one whose key is false, is treated as outside the
                    // fence.
                    if (entity != null && entity.isKey()) {
                        List<TrajectoryValueEntity> value = entity.getValue();
                        if (value != null && value.size() > 0) {
                            // The last returned point is taken as the match. Its address replaces
                            // the location text and is passed to applyTrajectory.
                            WayBillUpPicActivity.setMatchedTrajectory(WayBillUpPicActivity.this, value.get(value.size() - 1));
                            if (WayBillUpPicActivity.getMatchedTrajectory(WayBillUpPicActivity.this) != null) {
                                String addr = WayBillUpPicActivity.getMatchedTrajectory(WayBillUpPicActivity.this).getAddr();
                                WayBillUpPicActivity.getLocationView(WayBillUpPicActivity.this).setText(addr);
                                WayBillUpPicActivity.getLocationIcon(WayBillUpPicActivity.this).setImageResource(2131624154);
                                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                                WayBillUpPicActivity.callApplyTrajectory(activity, WayBillUpPicActivity.getMatchedTrajectory(activity));
                                // refreshPopup wins over continueSubmit. When the relocate popup
                                // asked for this check, the match only updates the popup and does
                                // not submit.
                                if (refreshPopup) {
                                    if (WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this) != null
                                            && WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).isShowing()) {
                                        WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).setMatchedAddress(addr);
                                    }
                                } else if (continueSubmit) {
                                    WayBillUpPicActivity.callSubmitInFence(WayBillUpPicActivity.this);
                                }
                            }
                        }
                    } else {
                        // Outside the fence, the location text falls back to defaultAddress.
                        WayBillUpPicActivity.getLocationView(WayBillUpPicActivity.this)
                                .setText(WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this));
                        WayBillUpPicActivity.getLocationIcon(WayBillUpPicActivity.this).setImageResource(2131624156);
                        // When refreshPopup is true, the out-of-fence handler runs. If the
                        // relocate popup is open, it shows the unmatched address. Otherwise, when
                        // continueSubmit is true, a location tip is shown instead.
                        if (refreshPopup) {
                            WayBillUpPicActivity.callHandleOutOfFence(WayBillUpPicActivity.this);
                            if (WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this) != null
                                    && WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this).isShowing()) {
                                WayBillUpPicActivity.getRelocatePopup(WayBillUpPicActivity.this)
                                        .setUnmatchedAddress(WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this));
                            } else if (continueSubmit) {
                                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                                WayBillUpPicActivity.callShowLocationTip(activity, WayBillUpPicActivity.getCurrentAddress(activity),
                                        WayBillUpPicActivity.getDefaultAddress(WayBillUpPicActivity.this), false);
                            }
                        } else {
                            // A check that was not started from the popup locates again, passing
                            // continueSubmit on so that a pending submit can resume.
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

    private void showTimePicker() {
        DateTimePickerPopup2 picker = new DateTimePickerPopup2(this);
        // The picker is limited to the range from minSelectTime to maxSelectTime and opens at
        // selectedTime. A null selectedTime is passed to the picker as it is.
        picker.setTimeRange(minSelectTime, maxSelectTime, selectedTime);
        picker.setOnClickListener(new DateTimePickerPopup2.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long time, long endTime) {
                // 59 seconds are added so the stored time sits at the end of the picked minute.
                // For example, 10:05:00 becomes 10:05:59.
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
        activity.requestDetail();
    }

    /**
     * 提交前校验单据照片的上传情况
     */
    private void checkReceiptAndSubmit() {
        // When a receipt is required, submitting is blocked and the photo menu is opened if the
        // status is null or 0, or if it is 1 under mode "2", or 2 under mode "3".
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
        // After that check, the confirm dialog is shown only for status 1 with mode "3" or status
        // 2 with mode "2". Every other case submits directly.
        if (!needUploadReceipt || (uploadStatus = receiptUploadStatus) == null
                || (uploadStatus.intValue() != 1 || !"3".equals(receiptUploadMode)) && (receiptUploadStatus.intValue() != 2 || !"2".equals(receiptUploadMode))) {
            if (needUploadReceipt) {
                submitOrder();
                return;
            }
            Integer currentStatus = receiptUploadStatus;
            // When no receipt is required, a null status submits directly. The same two status and
            // mode pairs still lead to the confirm dialog.
            if (currentStatus == null || (currentStatus.intValue() != 2 || !"2".equals(receiptUploadMode)) && (receiptUploadStatus.intValue() != 1 || !"3".equals(receiptUploadMode))) {
                submitOrder();
                return;
            }
        }
        showReceiptConfirm();
    }

    private void postShowGuide() {
        WayBillUpPicActivity activity = this;
        // showGuide is posted to the decor view, so it runs after the current layout pass and not
        // during the calling frame.
        getWindow().getDecorView().post(() -> activity.showGuide());
    }

    static String getVehicleNo(WayBillUpPicActivity activity) {
        return activity.vehicleNo;
    }

    static TitleDescPromptDialog getPromptDialog(WayBillUpPicActivity activity) {
        return activity.promptDialog;
    }

    static void callCheckAndSubmit(WayBillUpPicActivity activity) {
        activity.checkAndSubmit();
    }
}
