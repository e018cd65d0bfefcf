package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.LeaseParamsEntity;
import cn.privabex.trwuliu.driver.bean.LeaseParamsResult;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.bean.NoticeParamsResult;
import cn.privabex.trwuliu.driver.bean.SourceParamsEntity;
import cn.privabex.trwuliu.driver.bean.SourceParamsResult;
import cn.privabex.trwuliu.driver.bean.TrajectoryValueEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.RiskWayBillUnLoadRequest;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AgentProtocolPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ImportantNoticePopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup2;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.popdialog.PrivacyPopupWindow;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescPromptDialog;
import cn.privabex.trwuliu.driver.popdialog.WebPopup2;
import cn.privabex.trwuliu.driver.popdialog.WebViewPopup2;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillUpPicActivity extends BaseActivity {

    private TrajectoryValueEntity trajectory;
    private long startTime;
    private int goodsType;
    private EditText amountInput;
    private String boxNo;
    private TitleDescPromptDialog bindCardDialog;
    private String carrierName;
    private TextView tipView;
    private EditText unloadCapacityInput;
    private PhotoSourceBottomPopup photoSourceDialog;
    private TextView detailAddressView;
    private TitleDescDialog locationDialog;
    private MessagePopup2 bankCardDialog;
    private ImportantNoticePopup noticeDialog;
    private TextView titleView;
    private LinearLayout container;
    private String orderId;
    private Long shipperCid;
    private String loadType2;
    private String picUrl;
    private ConstraintLayout bottomLayout;
    private double longitude;
    private String orderNo;
    private TextView addressView;
    private ConstraintLayout cancelLayout;
    private RelocatePopup confirmDialog;
    private String unloadAddr;
    private String loadAddr;
    private String contractNo;
    private String sourceNo;
    private String caseId;
    private String cardNo;
    private String billMode;
    private String detailAddress;
    private double latitude;
    private long orderState;
    private String brokerName;
    private double freight;
    private final int maxPicCount;
    private final int maxTrajectoryCount;
    private boolean agreementChecked;
    private boolean contractRequired;
    private boolean confirmed;
    private boolean hasNeedVerify;
    List<WeightEntity> weightList;
    private int picCount;
    private final int maxPhotoCount;
    private String address;
    private String county;
    private boolean allowSkip;

    /**
     * Both branches apply the same comparison and differ only in the analytics event, pickup
     * quantity versus unloading volume.
     */
    private void checkPickupOcr(boolean isPickup) {
        if (isPickup) {
            // The capacity text must match carrierName exactly as strings, so a differently
            // formatted but equal number, such as "10" and "10.0", still counts as different.
            // Nothing is logged when carrierName is empty.
            if (!TextUtils.isEmpty(carrierName) && !carrierName.equals(unloadCapacityInput.getText().toString())) {
                umengBuriedPoint(null, UmengUtil.PAGE_VALUE_PICK_UP_QUANTITY_OCR_DIFFERENT);
            }
        } else {
            if (!TextUtils.isEmpty(carrierName) && !carrierName.equals(unloadCapacityInput.getText().toString())) {
                umengBuriedPoint(null, UmengUtil.PAGE_VALUE_UNLOADING_VOLUME_OCR_DIFFERENT);
            }
        }
    }

    private void showFreightAgreement(AgentProtocolEntity entity, String url, String title, boolean isPopup) {
        // Start and stop events are logged only for the popup variant, so the preview durations
        // pair up correctly.
        if (isPopup) {
            umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_START);
        }
        AgentProtocolPopup webViewPopup = new AgentProtocolPopup(this.mContext, entity);
        webViewPopup.setTitle(title);
        webViewPopup.loadUrl(url);
        webViewPopup.setOnclickListener(new AgentProtocolPopup.DismissListener() {
            @Override
            public void onDismiss() {
                // The popup does not close itself. The dismiss callback has to close it before the
                // stop event is logged.
                webViewPopup.dismiss();
                if (isPopup) {
                    umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_STOP);
                }
            }
        });
        webViewPopup.showBottom();
    }

    public void camera() {
        Intent intent = new Intent(this, TakePictureActivity.class);
        // Request code 100 marks a camera result and 200 marks a gallery result. onActivityResult
        // must tell them apart by these values.
        startActivityForResult(intent, 100);
    }

    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 200);
    }

    private void showBigImage(String url, ImageView view) {
        // An empty URL leaves the view untouched, with no placeholder loaded.
        if (!TextUtils.isEmpty(url)) {
            new aa.a_2.a_3(mContext)
                    .c(view, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(2131624004))
                    .x();
        }
    }

    /**
     * Static accessors such as this one let the nested listener classes reach private state and
     * methods.
     */
    static String getCaseId(WayBillUpPicActivity activity) {
        return activity.caseId;
    }

    static void accessCheckPermissionsAndPick(WayBillUpPicActivity activity) {
        activity.checkPermissionsAndPick();
    }

    private void checkPinganVerify() {
        ApiRequests.getRequest(
                "common/v2.0/pingan_need_verify",
                appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""),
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
                            // Verification is shown only when the call succeeds with code 200 and
                            // the entity is true. Parse errors are swallowed, so the screen simply
                            // stays as it was.
                            if (result.getCode() == 200 && result.getEntity()) {
                                accessShowPinganVerify(WayBillUpPicActivity.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void trackUmengEvent(String eventId) {
        // Every event sent through here carries the current order number as its order_no
        // parameter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        umengBuriedPoint(params, eventId);
    }

    private void showPermissionDialog(final List<String> missingPermission) {
        // A null list shows no dialog. An empty list still shows it and then requests an empty
        // permission array.
        if (missingPermission == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(mContext);
        dialog.setTitle(getResources().getString(2131756234)).setDesc(getResources().getString(2131756233)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] permission = missingPermission.toArray(new String[missingPermission.size()]);
                // Request code 1 must match the code handled in onRequestPermissionsResult.
                // Cancelling asks for nothing.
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

    private void calculateShareContract() {
        Editable capacity = unloadCapacityInput.getText();
        // The share contract and the notice both need the entered capacity. An empty field stops
        // the request before any network call.
        if (TextUtils.isEmpty(capacity)) {
            ToastUtil.showShortToast("请输入提货量");
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("shipperCid", shipperCid);
        maps.put("orderId", orderId);
        // The capacity is sent as the raw text the user typed, with no numeric parsing on the
        // client.
        maps.put("takeCapacity", capacity.toString());
        ApiRequests.getRequest("/api/driver/trans_share_contract/calculate", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(2131756498));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        LeaseParamsResult result = new Gson().fromJson(response, LeaseParamsResult.class);
                        if (result == null) {
                            return;
                        }
                        // Only code 200 applies the result. Any other code is ignored silently,
                        // while a transport failure shows a toast.
                        if (result.getCode() == 200) {
                            LeaseParamsEntity leaseParams = result.getEntity();
                            applyLeaseParams(WayBillUpPicActivity.this, leaseParams);
                        }
                    }
                });
    }

    private void showBankCardDialog() {
        // The dialog is created once and reused, but the listeners are set again on every show.
        if (bankCardDialog == null) {
            bankCardDialog = new MessagePopup2(this);
        }
        // The cancel label follows the flow: loadType2 "2" means pickup, and anything else means
        // unloading.
        bankCardDialog.setTitle("绑定默认银行卡").setMessage(getResources().getString(2131755329)).setConfirmText("设置默认银行卡").setCancelText("2".equals(loadType2) ? "继续提货" : "继续卸货").alignMessageLeft().setConfirmListener(new MessagePopup2.MessagePopupConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mContext, MineCardsActivity.class).putExtra("origin", "takeWb"));
                getPopupDialog(WayBillUpPicActivity.this).dismiss();
            }
        }).setCancelListener(new MessagePopup2.MessagePopupCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling lets the submission go on without binding a card.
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
        ApiRequests.getRequest("/api/driver/take_order_notice/calculate", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(2131756498));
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
                            // This assumes the entity is present whenever code is 200. A null
                            // entity would throw here, since this handler has no try/catch.
                            showMessageDialog(WayBillUpPicActivity.this, content.toString());
                        }
                    }
                });
    }

    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new TitleDescDialog(this);
        }
        locationDialog.show().setTitle(getResources().getString(2131756342)).setDesc(getResources().getString(2131755800)).setRightButtonText(getResources().getString(2131756499)).setLeftButtonText(getResources().getString(2131755386)).setListener(new TitleDescDialog.TitleDescListener() {
            @Override
            public void onLeftClick() {
                // Declining to open the location settings closes this screen, because the flow
                // cannot continue without location.
                ToastUtil.showMessage(mContext.getResources().getString(2131755801), mContext);
                finish();
            }

            @Override
            public void onRightClick() {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 99 identifies the return from the system location settings.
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

    private void calculateGoodsContract() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderId", orderId);
        ApiRequests.getRequest("/api/driver/goods_contract/calculate", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), maps, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showShortToast(mContext.getResources().getString(2131756498));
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

    private void showShareAgreement(LeaseParamsEntity params) {
        WebViewPopup2 webViewPopup = new WebViewPopup2(this.mContext, params);
        webViewPopup.setTitle(getResources().getString(2131755609));
        webViewPopup.loadUrl("http://protocol.example/transportCapacityShareAgreement.html");
        webViewPopup.showBottom();
    }

    static boolean getHasNeedVerify(WayBillUpPicActivity activity) {
        return activity.hasNeedVerify;
    }

    static void accessEnqueueLocationWork(WayBillUpPicActivity activity, TransitEntity entity) {
        activity.enqueueLocationWork(entity);
    }

    private void showMatchPrivacyAgreement(MatchPrivacyEntity entity) {
        // Only the start of this preview is logged here, with no matching stop event in this
        // method.
        umengBuriedPoint(null, UmengUtil.POPUP_PREVIEW_MATCHMAKING_AGREEMENT_START);
        PrivacyPopupWindow privacyPopup = new PrivacyPopupWindow(mContext, entity);
        privacyPopup.setTitle(getResources().getString(2131755989));
        privacyPopup.loadUrl("http://protocol.example/hwysxy.html");
        privacyPopup.showBottom();
    }

    static TextView getAddressView(WayBillUpPicActivity activity) {
        return activity.addressView;
    }

    static void accessSubmitRiskUnload(WayBillUpPicActivity activity, RiskWayBillUnLoadRequest request) {
        activity.submitRiskUnload(request);
    }

    private void checkBeforeSubmit() {
        // The weight field is checked first, so an empty entry never reaches the box number or
        // photo checks.
        if (TextUtils.isEmpty(unloadCapacityInput.getText().toString())) {
            ToastUtil.showShortToast("请输入重量");
            return;
        }
        // container goods need a box number when picking up
        if (goodsType == 7 && loadType2.equals("2") && TextUtils.isEmpty(boxNo)) {
            ToastUtil.showMessage("请选择集装箱号", this);
            return;
        }
        // This stays true only while every entry in weightList is null or has an empty URL. An
        // empty list also leaves it true.
        boolean noUploadedPhoto = true;
        for (WeightEntity entity : weightList) {
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                noUploadedPhoto = false;
            }
        }
        if (TextUtils.isEmpty(picUrl)) {
            if (noUploadedPhoto) {
                long state = orderState;
                // With no photo URL anywhere, the submit check still goes ahead only when the
                // order state is neither 6 nor 8, a contract is required or nothing is confirmed
                // yet, and skipping is not allowed. Every other case stops here with a prompt to
                // add the document photo, worded for pickup when loadType2 is "2" and for
                // unloading otherwise.
                if (state != 8L && state != 6L && (contractRequired || !confirmed) && !allowSkip) {
                    checkAndSubmit();
                } else if ("2".equals(loadType2)) {
                    ToastUtil.showShortToast("请您补充提货单据照片");
                } else {
                    ToastUtil.showShortToast("请您补充卸货单据照片");
                }
            } else {
                long state = orderState;
                // With at least one photo in weightList, the waybill goes through submitWaybill
                // unless one of three things holds. Those are: a pickup (loadType2 "2") in state 6
                // or 8 without agreementChecked, contractRequired false with confirmed true, or a
                // pickup with allowSkip set. Any of these routes to submitSign instead. For
                // example, state 6, loadType2 "2" and agreementChecked false always ends in
                // submitSign, whatever the other flags are.
                if ((state != 6L && state != 8L || !"2".equals(loadType2) || agreementChecked)
                        && (contractRequired || !confirmed) && (!"2".equals(loadType2) || !allowSkip)) {
                    submitWaybill();
                } else {
                    submitSign();
                }
            }
        } else {
            // A non-empty picUrl bypasses both branches above, and noUploadedPhoto is handed on so
            // that later validation knows whether weightList held any URL.
            validateUploadThenSubmit(noUploadedPhoto);
        }
    }

    private void showProtocolPopup(String content) {
        WebPopup2 webPopup = new WebPopup2(mContext, content);
        webPopup.setTitle(getResources().getString(2131755611));
        webPopup.loadUrl("http://protocol.example/cdzjdxz.html");
        webPopup.showBottom();
    }

    static TextView getDetailAddressView(WayBillUpPicActivity activity) {
        return activity.detailAddressView;
    }

    static void accessSubmitUnloadGoods(WayBillUpPicActivity activity, WayBillUnLoadEntity entity) {
        activity.submitUnloadGoods(entity);
    }

    private void checkOrderCancel() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.0/check_order_cancel",
                appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""),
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
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            // The code is read as a string and compared with "200". The cancel
                            // layout becomes visible only when entity is true and is never hidden
                            // here.
                            if (code.equals("200")) {
                                boolean entity = obj.getBoolean("entity");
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
        // A one-element array lets the anonymous listener increment the count, since a captured
        // local must be effectively final. The first relocate tap logs the first-reposition event
        // and every later tap logs the second-reposition event.
        final int[] tipClickCount = {0};
        confirmDialog = new RelocatePopup(this);
        confirmDialog.showTypedState(title, desc);
        confirmDialog.setOnClickListener(new RelocatePopup.RelocateListener() {
            @Override
            public void onTimeout() {
                AmapLocationUtil.getInstance().onDestroy();
                // When the timer runs out, the location client is torn down first. At least 4
                // collected trajectory requests are treated as enough to upload, so 3 or fewer
                // reset the location state and switch the dialog to its failure view.
                if (getTrajectoryRequests(WayBillUpPicActivity.this) != null && getTrajectoryRequests(WayBillUpPicActivity.this).size() >= 4) {
                    accessUploadLocations(WayBillUpPicActivity.this, true, false);
                } else {
                    resetLocationState(WayBillUpPicActivity.this);
                    // The failure view is shown only while the dialog is still on screen, so a
                    // dismissed popup is not redrawn.
                    if (getConfirmDialog(WayBillUpPicActivity.this) != null && getConfirmDialog(WayBillUpPicActivity.this).isShowing()) {
                        getConfirmDialog(WayBillUpPicActivity.this).showLocationFailed(desc);
                    }
                }
            }

            @Override
            public void onRelocateCancel() {
                // Relocation starts before the counter is bumped, so analytics never delays the
                // retry.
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
                getConfirmDialog(WayBillUpPicActivity.this).dismiss();
                // The popup is dismissed before submission continues, so both the qualified and
                // the continue taps proceed the same way and differ only in the event logged.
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
}
