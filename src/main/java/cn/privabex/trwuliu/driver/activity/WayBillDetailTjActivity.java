/*
 * Shows one waybill to a driver. It fetches the order by the id in the launching intent, renders
 * it according to its status code, and lets the driver act on it. loadData starts two chains: a
 * unit dictionary load whose non-empty result triggers loadOrderDetail, and a permission and GPS
 * check that may start continuous location updates. loadOrderDetail parses the response into the
 * entity field and wbDetail. bindOrderDetail then copies entity values into fields, picks one
 * status binder, and finishes with bindAttachments and the score section. Screens opened with
 * request code 280 can close this one by returning RESULT_OK, which is passed on to its caller.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.driver.callback.DicCallback;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.bean.WBDetailBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import preference.PreferenceHelper;

import preview.ImagePreview;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.base.ToastHelper;

import org.json.JSONObject;

/**
 * 运单详情
 */
public class WayBillDetailTjActivity extends BaseActivity {

    /**
     * View references filled in init. Every binder writes to them, so init must finish before any
     * detail response is bound.
     */
    private RelativeLayout backLayout;
    private TextView backTitleText;
    private TextView titleText;
    private RelativeLayout closeLayout;
    private ImageView closeIcon;
    private Intent intent;
    private TextView priceLabelText;
    private TextView orderNoText;
    private TextView copyOrderNoText;
    private TextView statusText;
    private TextView amountText;
    private TextView amountUnitText;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private LinearLayout timeLayout;
    private View timeDivider;
    private TextView planTimeText;
    private TextView goodsNameText;
    private TextView goodsWeightText;
    private LinearLayout brokerTelLayout;
    private TextView loadContactsText;
    private TextView loadTelText;
    private TextView unloadContactsText;
    private TextView unloadTelText;
    private TextView contactLabelText;
    private TextView contactNameText;
    private TextView brokerTelText;
    private TextView priceRowText;
    private LinearLayout priceRowLayout;
    private LinearLayout noticeLayout;

    private float maxDistance = 3000.0F;
    private double latitude;
    private double longitude;

    private String orderIdPlaceholder = "";


    /**
     * Parsed order from the latest successful detail response. It is null until then, and
     * bindOrderDetail returns at once while it is null. The upload screens receive it as the
     * "detail" parcelable.
     */
    private WayBillDetailEntity entity;
    /**
     * Order id taken from the "id" intent extra in loadData. It is sent as "orderId" when loading,
     * as "id" when scoring, and as "wbid" to the vehicle list.
     */
    private String orderId = "";
    private TextView startTimeText;
    private TextView loadCapacityText;
    private TextView plateProvinceText;
    private TextView plateNumberText;
    private RelativeLayout plateLayout;
    private TextView feeLabelText1;
    private TextView feeLabelText2;
    private TextView feeLabelText3;
    private LinearLayout detailLayout1;
    private LinearLayout detailLayout2;
    private LinearLayout detailLayout3;
    private Button actionButton;
    private RelativeLayout finishAmountLayout;
    private TextView receivedAmountText;
    private LinearLayout brokerLayout;
    private RelativeLayout noticeBoxLayout;
    private TextView noticeNoText;
    private TextView weightText;
    private TextView fuelAmountText;
    private LinearLayout extraInfoLayout;
    private TextView ownerText;
    private TextView unitPriceText;
    private TextView fuelLabelText;
    private TextView advanceText;
    private TextView summaryLabelText;
    private TextView summaryValueText;
    private TextView receivedText;
    private TextView receivedOilText;
    private LinearLayout receivedLayout;
    private LinearLayout receivedOilLayout;
    private View receivedDivider;
    private LinearLayout advanceLayout;
    private View infoDivider;
    private TextView advanceLabelText;
    private TextView capacityText;
    private TextView hiddenActionA;
    private TextView unloadCapacityText;
    private TextView hiddenActionB;
    private TextView settleAmountText;
    private TextView changeAmountText;
    private TextView settleTypeText;
    private TextView dispatchNameText;
    private TextView dispatchTelText;
    private TextView loadTimeRangeText;
    private LinearLayout dispatchLayout;
    private LinearLayout loadTimeLayout;
    private View dispatchDivider;
    private View loadTimeDivider;
    private TextView scoreLabelText;
    private LinearLayout scoreLayout;
    private LinearLayout scoreContentLayout;
    private TextView ratingHintText;
    private TextView scoreName1Text;
    private TextView scoreName2Text;
    private TextView scoreName3Text;
    private TextView scoreName4Text;
    private TextView scoreLevel1Text;
    private TextView scoreLevel2Text;
    private TextView scoreLevel3Text;
    private TextView scoreLevel4Text;
    private RatingBar scoreBar1;
    private RatingBar scoreBar2;
    private RatingBar scoreBar3;
    private RatingBar scoreBar4;
    private ImageView picture1View;
    private ImageView picture2View;
    private TextView uploadLinkA;
    private TextView uploadLinkB;
    private ImageView picture4View;
    private ImageView picture5View;
    private TextView uploadLinkC;
    private TextView uploadLinkD;
    private LinearLayout insuranceLayout;
    private TextView insuranceText;
    private View insuranceDivider;
    private LinearLayout deductionLayout;
    private TextView deductionText;
    private View deductionDivider;
    private LinearLayout infoFeeLayout;
    private TextView infoFeeText;
    private TextView commentText;
    private TextView uploadLinkE;
    private TextView uploadLinkF;
    private ImageView picture3View;
    private ImageView picture6View;
    /**
     * Status code copied from the entity on each bind. It selects both the status binder in
     * bindOrderDetail and the branch the action button takes in onClick.
     */
    private String statusCode;
    /**
     * startType and status come from the launching intent, not from the server. bindAttachments
     * and bindSettledView compare them with fixed values to override amounts and labels. They can
     * be null after loadData, so those comparisons either check for null or call equals on the
     * literal.
     */
    private String startType = "";
    private String status = "";
    private String loadCity;
    private String unloadCity;
    private String orderNo;
    private String goodsWeightUnit;
    private String defaultPlaceholder = "";
    private String pendingPlaceholder = "";
    /**
     * Latest location fix, written by onNext. In this screen it only decides when location updates
     * stop.
     */
    private String adCode;
    private double loadLat;
    private double loadLon;
    private double unloadLat;
    private double unloadLon;
    private String vehicleId;
    private String unloadDetail;
    private String loadCounty;
    private String unloadCounty;
    /**
     * Second parse of the same detail response, handed to LightOutQRCodeActivity when the electric
     * waybill box is tapped. It stays null until a load succeeds.
     */
    private WBDetailBean wbDetail;
    /**
     * The fields from here down are copied from the entity at the start of bindOrderDetail and
     * read later by the helper binders. They therefore reflect the last successful load.
     */
    private String specialMark;
    private String vehicleNo;
    private String goodsName;
    private String takeDoc;
    private String unloadDoc;
    /**
     * Holds the raw entity string first. bindOrderDetail then replaces it, and unloadCapacity,
     * with Utils.fun6 of the parsed double, so the helpers that print them must run after that
     * step.
     */
    private String takeCapacity;
    private String unloadCapacity;
    private String unloadAddr;
    private String totalAmount;
    private String oilcardAmount;
    private String settleObj;
    private String brokerName;
    private String brokerIdCard;
    private String loadAddr;
    /**
     * Entity type. Type 2 hides the plan-time row. Type 3 shows dispatch contact and load window,
     * names the shunt company, and hides the advance row. Types 1, 3 and 5 use the ratio layout in
     * bindPrices.
     */
    private int billType;
    private String shipperPrice;
    private String brokerPrice;
    private String oilcardRatio;
    /**
     * A value of 1 shows oilcardRatio as a percentage. Any other value shows oilcardAmount in
     * yuan.
     */
    private int oilcardMode;
    /**
     * Entity origin. "1" and "2" choose shipper or broker data for the contact block, and "2" also
     * selects brokerPrice over shipperPrice.
     */
    private String origin;
    private String advanceAmount;
    private String advanceRatio;
    /**
     * Take-document images fill slots 1–3 and unload-document images fill slots 4–6. Each path
     * goes through UrlFormatUtil.formatUrl before Glide or the viewer uses it. An empty slot
     * leaves its ImageView unloaded and its tap inert.
     */
    private String picture1Url;
    private String picture2Url;
    private String picture3Url;
    private String picture4Url;
    private String picture5Url;
    private String picture6Url;

    /**
     * Used to post the 30-second location stop check; its handleMessage adds nothing. onDestroy
     * removes its pending callbacks.
     */
    private ActivityHandler handler = new ActivityHandler(WayBillDetailTjActivity.this);

    /**
     * Request code used when checkPermissions asks for missing permissions.
     */
    private final int permissionRequestCode = 101;
    /**
     * Request code attached to the system location settings screen opened from the GPS dialog.
     */
    private final int gpsRequestCode = 99;

    /**
     * Created on first need and then reused, so repeated GPS checks reshow the same dialog with
     * freshly set texts and listener.
     */
    private TitleDescDialog gpsDialog;

    /**
     * Shows the per-unit freight in the main amount field: brokerPrice when origin is "2",
     * shipperPrice otherwise, followed by "元/" and goodsWeightUnit. Both prices must be numeric
     * strings, because new BigDecimal throws on null or text. During binding, such an exception
     * reaches the catch in loadOrderDetail and brings up the reload dialog.
     */
    private void refreshAmountText() {
        if ("2".equals(origin)) {
            amountText.setText(Utils.fun2(new BigDecimal(brokerPrice)));
        } else {
            amountText.setText(Utils.fun2(new BigDecimal(shipperPrice)));
        }
        amountUnitText.setText(String.format("元/%s", goodsWeightUnit));
    }

    /**
     * Asks the driver to enable GPS. Choosing the right button opens system location settings with
     * gpsRequestCode and dismisses the dialog. Choosing the left one shows the s_gps_open_message
     * text and finishes this screen.
     */
    private void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new TitleDescDialog(this);
        }
        gpsDialog.show().setTitle(getResources().getString(R.string.s_open_gps))
                .setDesc(getResources().getString(R.string.s_gps_message))
                .setRightButtonText(getResources().getString(R.string.s_goto))
                .setLeftButtonText(getResources().getString(R.string.s_no_open))
                .setListener(new TitleDescDialog.TitleDescListener() {

                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, gpsRequestCode);
                        gpsDialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        ToastUtil.showMessage(
                                getResources().getString(R.string.s_gps_open_message), mContext);
                        finish();
                    }
                });
    }


    /**
     * Shown when the detail request fails or its response cannot be bound. Confirming dismisses it
     * and calls loadOrderDetail again, and that call can bring the dialog back on another failure.
     * Retries therefore continue until the driver closes it.
     */
    private void showReloadDialog() {
        ImageDialog imageDialog1 = new ImageDialog(mContext);
        imageDialog1.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                imageDialog1.dismiss();
                loadOrderDetail();
            }

            @Override
            public void onClose() {
                imageDialog1.dismiss();
            }
        }).show();
    }

    /**
     * Reused rating popup. showScoreDialog replaces its listener on every call, so the list from
     * the latest call is the one that gets submitted.
     */
    private RatingPopup scorePopup;

    /**
     * Binds the score beans to the popup and shows it from the bottom. On submit, the four star
     * values are written into the first four beans in order, and any value beyond the list size is
     * dropped. With three beans, s4 is ignored and s1–s3 go to beans 0–2. The same list, now
     * carrying levels, goes to submitScores.
     */
    private void showScoreDialog(ArrayList<ScoreBean> scores) {
        if (scorePopup == null) {
            scorePopup = new RatingPopup(this);
        }
        scorePopup.setListener(new RatingPopup.RatingListener() {
            @Override
            public void onSubmit(int s1, int s2, int s3, int s4) {
                if (scores.size() >= 1) {
                    scores.get(0).setScoreLevel(s1);
                }
                if (scores.size() >= 2) {
                    scores.get(1).setScoreLevel(s2);
                }
                if (scores.size() >= 3) {
                    scores.get(2).setScoreLevel(s3);
                }
                if (scores.size() >= 4) {
                    scores.get(3).setScoreLevel(s4);
                }
                submitScores(scores);
            }

            @Override
            public void onDismiss() {

            }

        });
        scorePopup.bindScores(scores);
        scorePopup.showBottom();
    }


    /**
     * Created on first use and reused; onDestroy dismisses it.
     */
    private SignTransportAgreementDialog signContractDialog;

    /**
     * Shows the transport agreement dialog. Only the confirm button does anything, by calling
     * signTransContract; the agreement, rules and cancel callbacks are empty.
     */
    public void showSignTransContractDialog() {
        if (signContractDialog == null) {
            signContractDialog = new SignTransportAgreementDialog(mContext);
        }
        signContractDialog.show().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onUserAgreementClick() {

            }

            @Override
            public void onConfirmClick() {
                signTransContract();
            }

            @Override
            public void onPlatformRulesClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Sends the sign request with the stored access token and device id, after a local network
     * check that stops with a toast when offline. A "200" code shows the success toast and opens
     * the vehicle list. Any other code shows the nested message.message text from the response.
     */
    private void signTransContract() {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.net));
            return;
        }
        ApiRequests.postJson("/api/driver/trans_contract/sign",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(""),
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.s_nerror));
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        try {
                            if (null != responseString) {
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (jsonObject.getString("code").equals("200")) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.s_scontract),
                                            Toast.LENGTH_SHORT).show();
                                    openVehicleList();
                                } else {
                                    ToastUtil.showMessage(jsonObject.getJSONObject("message").getString(
                                            "message"), mContext);
                                }
                            }

                        } catch (Exception e) {
                            ToastUtil.showShortToast(mContext.getResources().getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Runs after the status binder, so its amount and label choices for startType "308" and "309"
     * replace whatever that binder set. It shows the electric waybill box when a notice number
     * exists and loads each non-empty picture through Glide with a default placeholder. It also
     * fills goods, contacts and phone numbers, and picks the contact block by origin.
     */
    private void bindAttachments(WayBillDetailEntity entity) {
        // 是否存在电子路单
        if (!TextUtils.isEmpty(entity.getNoticeNo())) {
            noticeNoText.setText(entity.getNoticeNo());
            noticeBoxLayout.setVisibility(View.VISIBLE);
        } else {
            noticeBoxLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(picture1Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl
                    (picture1Url)).placeholder(R.mipmap.default_image).into(picture1View);
        }

        if (!TextUtils.isEmpty(picture2Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl
                    (picture2Url)).placeholder(R.mipmap.default_image).into(picture2View);
        }

        if (!TextUtils.isEmpty(picture3Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl(picture3Url)).
                    placeholder(R.mipmap.default_image).into(picture3View);
        }

        if (!TextUtils.isEmpty(picture4Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl(picture4Url)).placeholder
                    (R.mipmap.default_image).into(picture4View);
        }

        if (!TextUtils.isEmpty(picture5Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl(picture5Url)).
                    placeholder(R.mipmap.default_image).into(picture5View);
        }
        if (!TextUtils.isEmpty(picture6Url)) {
            Glide.with(mContext).load(UrlFormatUtil.formatUrl(picture6Url)).
                    placeholder(R.mipmap.default_image).into(picture6View);
        }

        // "308" with status "已结清" hides the finish-amount row and shows the received amount. Any
        // other status shows the estimate amount and the received amount, showing the row only
        // when the finish amount is non-zero. "309" with "待联盟结算" relabels the status as signed and
        // shows the driver amount; otherwise it shows the received amount under "已收运费".
        if (startType != null) {
            if (startType.equals("308")) {
                // 已结清
                if (status != null && status.equals("已结清")) {
                    finishAmountLayout.setVisibility(View.GONE);
                    amountText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())));

                } else {
                    if (entity.getFinishAmount() != 0) {
                        finishAmountLayout.setVisibility(View.VISIBLE);
                    } else {
                        finishAmountLayout.setVisibility(View.GONE);
                    }

                    amountText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                    receivedAmountText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())));
                }
            } else if (startType.equals("309")) {
                if (status != null && status.equals("待联盟结算")) {
                    statusText.setText("已签收");
                    statusText.setTextColor(getResources().getColor(R.color.c2));
                    statusText.setBackgroundResource(R.mipmap.status_signed);

                    priceLabelText.setText("结算运费");
                    amountText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())));
                } else {
                    priceLabelText.setText("已收运费");
                    amountText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())));
                }
            }
        }

        goodsNameText.setText(entity.getGoodsName());
        String goodsWeight = entity.getGoodsWeight();
        // goodsWeight must parse as a double. Double.valueOf throws on null or text, and that ends
        // binding through the catch in loadOrderDetail.
        goodsWeightText.setText(String.format("%s%s", Utils.fun6(Double.valueOf(goodsWeight)), goodsWeightUnit));
        loadContactsText.setText(entity.getLoadContacts());
        loadTelText.setText(Utils.phoneForm(entity.getLoadContactsTel()));
        unloadContactsText.setText(entity.getUnloadContacts());
        unloadTelText.setText(Utils.phoneForm(entity.getUnloadContactsTel()));

        // Origin "1" names the shunt company for type 3 orders and the shipper otherwise, and
        // hides the phone text. Origin "2" shows the broker name and formatted phone, and hides
        // the phone row when the entity asks to hide the number. Other origins leave this block as
        // it was.
        if ("1".equals(origin)) {   // 货主
            if (3 == billType) {
                contactNameText.setText(entity.getShuntCompany());
            } else {
                contactNameText.setText(entity.getShipperCname());
            }
            contactLabelText.setText("货主信息");
            brokerTelText.setVisibility(View.GONE);
        } else if ("2".equals(origin)) { // 联盟
            contactLabelText.setText("联盟信息");
            if (entity.isHideTel()) {
                brokerTelLayout.setVisibility(View.GONE);
            } else {
                brokerTelLayout.setVisibility(View.VISIBLE);
            }
            contactNameText.setText(entity.getBrokerName());
            brokerTelText.setText(Utils.phoneForm(entity.getBrokerTel()));
        }
    }

    /**
     * Status 4 layout. It shows the estimate amount in yuan, all three detail sections with their
     * fee labels, and full addresses without the hide check. It then binds prices, take time and
     * plate, and preview taps for both photo groups.
     */
    private void bindAwaitingReceipt(WayBillDetailEntity entity) {
        statusText.setText("待签收");
        statusText.setTextColor(getResources().getColor(R.color.c8));
        statusText.setBackgroundResource(R.mipmap.status_to_signed);
        priceLabelText.setText("预估运费");
        amountText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));

        summaryLabelText.setText("预估运费");
        summaryValueText.setText(String.format("%s 元", entity.getEstimateAmount()));
        amountUnitText.setText("元");
        priceRowText.setVisibility(View.VISIBLE);
        priceRowLayout.setVisibility(View.VISIBLE);
        loadAddrText.setText(entity.getLoadAddr());
        unloadAddrText.setText(entity.getUnloadAddr());

        detailLayout1.setVisibility(View.VISIBLE);
        detailLayout2.setVisibility(View.VISIBLE);
        detailLayout3.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);
        feeLabelText2.setVisibility(View.VISIBLE);
        feeLabelText3.setVisibility(View.VISIBLE);

        bindPrices();
        bindStartTime(entity.getTakeTime());
        bindPhotoClicks();
        bindPictureClicks();
    }

    /**
     * Status 2 layout. It hides the notice row and labels the amount as unit freight through
     * refreshAmountText. It shows the action button as "提货" and hides the received rows that
     * bindOrderDetail had just made visible. Addresses are shown in full.
     */
    private void bindAwaitingPickup(WayBillDetailEntity entity) {
        noticeLayout.setVisibility(View.GONE);
        infoDivider.setVisibility(View.GONE);
        statusText.setText("待提货");
        statusText.setTextColor(getResources().getColor(R.color.main_color));
        statusText.setBackgroundResource(R.mipmap.status_to_fetch);

        loadAddrText.setText(entity.getLoadAddr());
        unloadAddrText.setText(entity.getUnloadAddr());

        priceLabelText.setText("运费单价");
        detailLayout1.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);

        // Tapping this button runs the status "2" branch in onClick, which opens the upload screen
        // for order type "2".
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("提货");
        receivedLayout.setVisibility(View.GONE);
        receivedOilLayout.setVisibility(View.GONE);
        receivedDivider.setVisibility(View.GONE);
        refreshAmountText();
        bindPrices();
    }

    /**
     * Status 1 layout. It works like the pickup layout but shows the "立即接单" button and routes
     * addresses through bindAddresses, which can trim the detailed part.
     */
    private void bindAwaitingAccept(WayBillDetailEntity entity) {
        noticeLayout.setVisibility(View.GONE);
        infoDivider.setVisibility(View.GONE);
        statusText.setText("待接单");
        statusText.setTextColor(getResources().getColor(R.color.c5));
        statusText.setBackgroundResource(R.mipmap.status_going);

        priceLabelText.setText("运费单价");
        detailLayout1.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);
        // Tapping this button runs the status "1" branch in onClick.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("立即接单");
        receivedLayout.setVisibility(View.GONE);
        receivedOilLayout.setVisibility(View.GONE);
        receivedDivider.setVisibility(View.GONE);
        refreshAmountText();
        bindAddresses(entity);
        bindPrices();
    }

    /**
     * Status 3 layout. It shows the estimate amount, two detail sections, the "卸货" button, prices,
     * take time and plate. Only the take-photo group gets preview taps here; unload pictures still
     * load in bindAttachments but do nothing when tapped.
     */
    private void bindAwaitingUnload(WayBillDetailEntity entity) {
        statusText.setText("待卸货");
        statusText.setTextColor(getResources().getColor(R.color.c3));
        statusText.setBackgroundResource(R.mipmap.status_to_unload);
        priceLabelText.setText("预估运费");
        amountText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
        amountUnitText.setText("元");
        summaryLabelText.setText("预估运费");
        summaryValueText.setText(String.format("%s 元", entity.getEstimateAmount()));
        loadAddrText.setText(entity.getLoadAddr());
        unloadAddrText.setText(entity.getUnloadAddr());
        priceRowText.setVisibility(View.VISIBLE);
        priceRowLayout.setVisibility(View.VISIBLE);
        detailLayout1.setVisibility(View.VISIBLE);
        detailLayout2.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);
        feeLabelText2.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("卸货");
        bindPrices();
        bindStartTime(entity.getTakeTime());
        bindPhotoClicks();
    }


    /**
     * Status 6 layout. It shows the driver amount, all detail sections, the settlement party and
     * the change and settled amounts, and hides every re-upload link.
     */
    private void bindSettledView(WayBillDetailEntity entity) {
        statusText.setText("已完成");
        statusText.setTextColor(getResources().getColor(R.color.c1));
        statusText.setBackgroundResource(R.mipmap.status_settled);
        priceLabelText.setText("结算运费");
        amountText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())));
        amountUnitText.setText("元");
        summaryLabelText.setText("结算运费");
        summaryValueText.setText(String.format("%s 元", entity.getDriverAmount()));
        priceRowText.setVisibility(View.VISIBLE);
        priceRowLayout.setVisibility(View.VISIBLE);
        // These two views are also hidden in init, so rebinding keeps them hidden.
        hiddenActionA.setVisibility(View.GONE);
        hiddenActionB.setVisibility(View.GONE);
        detailLayout1.setVisibility(View.VISIBLE);
        detailLayout2.setVisibility(View.VISIBLE);
        detailLayout3.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);
        feeLabelText2.setVisibility(View.VISIBLE);
        feeLabelText3.setVisibility(View.VISIBLE);

        // Settlement party label. "1" shows the enterprise name, or "联盟" when that name is empty;
        // any other value shows "司机".
        if ("1".equals(settleObj)) {
            if (!TextUtils.isEmpty(entity.getEnterpriseName())) {
                settleTypeText.setText(entity.getEnterpriseName());
            } else {
                settleTypeText.setText("联盟");
            }
        } else {
            settleTypeText.setText("司机");
        }

        changeAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(entity.getChangeAmount()))));
        // The settled amount follows the entity's settleObj: "1" shows the broker amount and other
        // values show the received amount.
        if ("1".equals(entity.getSettleObj())) {
            settleAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(entity.getBrokerAmount()))));
        } else {
            settleAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(entity.getReceivedAmount()))));
        }
        brokerLayout.setVisibility(View.VISIBLE);

        // For startType "309" the received amount replaces the choice above. The broker block is
        // hidden while status is "待联盟结算".
        if ("309".equals(startType)) {
            if (status != null && status.equals("待联盟结算")) {
                brokerLayout.setVisibility(View.GONE);
            }
            settleAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(entity.getReceivedAmount()))));
        }


        // Re-upload links are hidden for completed orders, so the modify upload screens cannot be
        // reached from them here.
        uploadLinkD.setVisibility(View.GONE);
        uploadLinkC.setVisibility(View.GONE);
        uploadLinkA.setVisibility(View.GONE);
        uploadLinkB.setVisibility(View.GONE);
        uploadLinkE.setVisibility(View.GONE);
        uploadLinkF.setVisibility(View.GONE);

        bindAddresses(entity);
        bindPhotoClicks();
        bindPictureClicks();
        bindStartTime(entity.getTakeTime());
        bindPrices();
    }


    /**
     * Status 5 layout. It matches the completed layout's amount and sections but leaves the
     * settlement party block untouched, and still hides every re-upload link.
     */
    private void bindSignedView(WayBillDetailEntity entity) {
        statusText.setText("已签收");
        statusText.setTextColor(getResources().getColor(R.color.c2));
        statusText.setBackgroundResource(R.mipmap.status_signed);
        priceLabelText.setText("结算运费");
        amountText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())));
        amountUnitText.setText("元");
        summaryLabelText.setText("结算运费");
        summaryValueText.setText(String.format("%s 元", entity.getDriverAmount()));
        priceRowText.setVisibility(View.VISIBLE);
        priceRowLayout.setVisibility(View.VISIBLE);
        hiddenActionA.setVisibility(View.GONE);
        hiddenActionB.setVisibility(View.GONE);
        detailLayout1.setVisibility(View.VISIBLE);
        detailLayout2.setVisibility(View.VISIBLE);
        detailLayout3.setVisibility(View.VISIBLE);
        feeLabelText1.setVisibility(View.VISIBLE);
        feeLabelText2.setVisibility(View.VISIBLE);
        feeLabelText3.setVisibility(View.VISIBLE);

        uploadLinkD.setVisibility(View.GONE);
        uploadLinkC.setVisibility(View.GONE);
        uploadLinkA.setVisibility(View.GONE);
        uploadLinkB.setVisibility(View.GONE);
        uploadLinkE.setVisibility(View.GONE);
        uploadLinkF.setVisibility(View.GONE);

        bindPrices();
        bindAddresses(entity);
        bindStartTime(entity.getTakeTime());
        bindPhotoClicks();
        bindPictureClicks();
    }

    /**
     * Reads this.entity rather than its parameter; both callers in this class pass that same
     * object. It copies entity values into fields, parses document images, fills the rows shared
     * by all statuses, dispatches on statusCode, and then binds attachments and the score section.
     * The helpers read the fields set here, so the copying must come before the switch.
     */
    private void bindOrderDetail(WayBillDetailEntity entity) {
        // 1. 没有运单数据时不绑定
        if (this.entity == null) {
            return;
        }

        // 2. 绑定状态和标题
        orderNoText.setText(this.entity.getOrderNo());
        statusCode = this.entity.getStatus();
        this.loadCity = this.entity.getLoadCity();
        this.unloadCity = this.entity.getUnloadCity();
        this.orderNo = this.entity.getOrderNo();
        this.loadLat = this.entity.getLoadLat();
        this.loadLon = this.entity.getLoadLon();
        this.unloadLat = this.entity.getUnloadLat();
        this.unloadLon = this.entity.getUnloadLon();
        this.unloadDetail = this.entity.getUnloadDetail();
        this.loadCounty = this.entity.getLoadCounty();
        this.unloadCounty = this.entity.getUnloadCounty();

        // Saves the billing cid through PreferenceHelper under ConstantsUtil.TJCODE on every bind.
        PreferenceHelper.getInstance().put(ConstantsUtil.TJCODE, this.entity.getBillingCid());

        specialMark = this.entity.getSpecialMark();
        vehicleNo = this.entity.getVehicleNo();
        goodsName = this.entity.getGoodsName();
        takeDoc = this.entity.getTakeDoc();
        unloadDoc = this.entity.getUnloadDoc();
        takeCapacity = this.entity.getTakeCapacity();
        unloadCapacity = this.entity.getUnloadCapacity();
        unloadAddr = this.entity.getUnloadAddr();
        totalAmount = this.entity.getTotalAmount();
        oilcardAmount = this.entity.getOilcardAmount();
        settleObj = this.entity.getSettleObj();
        brokerName = this.entity.getBrokerName();
        brokerIdCard = this.entity.getBrokerIdCard();
        loadAddr = this.entity.getLoadAddr();
        billType = this.entity.getType();
        shipperPrice = this.entity.getShipperPrice();
        brokerPrice = this.entity.getBrokerPrice();
        oilcardRatio = this.entity.getOidcardRatio();
        oilcardMode = this.entity.getOilcardMode();
        origin = this.entity.getOrigin();

        advanceAmount = this.entity.getAdvanceAmount();
        advanceRatio = this.entity.getAdvanceRatio();


        // Type 3 orders show the dispatch contact only when both name and phone are non-empty.
        // They show the load window only when both times are positive, so a start of 0 hides it
        // even with a valid end. Other types hide both rows and their dividers and show the
        // advance row.
        if (3 == billType) {
            String dispatchName = this.entity.getDispatchContactsUname();
            String dispatchTel = this.entity.getDispatchContactsTel();
            long startTime = this.entity.getStartLoadTime();
            long endTime = this.entity.getEndLoadTime();

            if (!TextUtils.isEmpty(dispatchName) && !TextUtils.isEmpty(dispatchTel)) {
                dispatchLayout.setVisibility(View.VISIBLE);
                dispatchDivider.setVisibility(View.VISIBLE);
                dispatchNameText.setText(dispatchName);
                dispatchTelText.setText(Utils.phoneForm(dispatchTel));
            } else {
                dispatchLayout.setVisibility(View.GONE);
                dispatchDivider.setVisibility(View.GONE);
            }

            if (startTime > 0 && endTime > 0) {
                loadTimeLayout.setVisibility(View.VISIBLE);
                loadTimeDivider.setVisibility(View.VISIBLE);
                loadTimeRangeText.setText(TimeUtils.getLineTimeStr(startTime) + " - " + TimeUtils.getLineTimeStr(endTime));
            } else {
                loadTimeLayout.setVisibility(View.GONE);
                loadTimeDivider.setVisibility(View.GONE);
            }

        } else {
            dispatchLayout.setVisibility(View.GONE);
            loadTimeLayout.setVisibility(View.GONE);
            dispatchDivider.setVisibility(View.GONE);
            loadTimeDivider.setVisibility(View.GONE);
            advanceLayout.setVisibility(View.VISIBLE);
        }


        // An entity without a vehicle id keeps the vehicleId from an earlier load.
        if (!TextUtils.isEmpty(this.entity.getVehicleId())) {
            vehicleId = this.entity.getVehicleId();
        }

        // Resolves the entity's unit code through the "hwzldwdm" dictionary. The resulting text is
        // appended to weights, capacities and unit prices elsewhere.
        goodsWeightUnit = DefaultDicUtil.getDic("hwzldwdm", this.entity.getGoodsWeightUnit());


        // 绑定图片
        if (!TextUtils.isEmpty(takeDoc) && takeDoc.contains("[")) {
            // Reached when takeDoc contains "[". Up to three array entries fill picture1–3; for
            // ["a","b"], picture1Url is "a", picture2Url is "b" and picture3Url keeps its earlier
            // value. Entries are cast to String, so a non-string entry throws into the
            // loadOrderDetail catch. A null parse result returns here, leaving everything below
            // unbound. A value without "[" becomes picture1Url whole.
            JSONArray array = JSON.parseArray(takeDoc);
            if (array == null) {
                return;
            }
            int size = array.size();
            if (size >= 1) {
                picture1Url = (String) array.get(0);
            }
            if (size >= 2) {
                picture2Url = (String) array.get(1);
            }
            if (size >= 3) {
                picture3Url = (String) array.get(2);
            }
        } else {
            picture1Url = takeDoc;
        }

        // Same rule for the unload document, filling picture4–6.
        if (!TextUtils.isEmpty(unloadDoc) && unloadDoc.contains("[")) {
            JSONArray array = JSON.parseArray(unloadDoc);
            if (array == null) {
                return;
            }
            int size = array.size();
            if (size >= 1) {
                picture4Url = (String) array.get(0);
            }
            if (size >= 2) {
                picture5Url = (String) array.get(1);
            }
            if (size >= 3) {
                picture6Url = (String) array.get(2);
            }
        } else {
            picture4Url = unloadDoc;
        }

        // 已收运费&油费
        receivedText.setText(String.format("%s 元", this.entity.getReceivedAmount()));
        receivedOilText.setText(String.format("%s 元", this.entity.getReceivedOilAmount()));
        // These rows are made visible on every bind; the pickup and accept layouts hide them
        // again.
        receivedLayout.setVisibility(View.VISIBLE);
        receivedOilLayout.setVisibility(View.VISIBLE);
        receivedDivider.setVisibility(View.VISIBLE);

        // 计划时间
        if (2== billType) {
            // Type 2 orders hide the plan window. Other types show plan start and end as yy/MM/dd
            // HH:mm, and a ParseException leaves the previous text in place.
            timeLayout.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
        } else {
            try {
                timeLayout.setVisibility(View.VISIBLE);
                timeDivider.setVisibility(View.VISIBLE);
                String startDate = Utils.longToStringdd(this.entity.getPlanStartTime(), "yy/MM/dd HH:mm");
                String endDate = Utils.longToStringdd(this.entity.getPlanEndTime(), "yy/MM/dd HH:mm");
                planTimeText.setText(startDate + " — " + endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 绑定装卸货数量
        takeCapacity = Utils.fun6(Double.valueOf(takeCapacity));
        // Both capacities, take above and unload here, become Utils.fun6 strings before
        // bindStartTime, bindPhotoClicks and bindPictureClicks print them. A null or non-numeric
        // value throws and ends binding.
        unloadCapacity = Utils.fun6(Double.valueOf(unloadCapacity));

        // 绑定提货留言
        String comment = this.entity.getTakeGoodsComment();
        // A null comment leaves the label unchanged, and a blank one shows the s_object string.
        if (comment != null) {
            comment = comment.trim();
            if (TextUtils.isEmpty(comment)) {
                commentText.setText(getResources().getString(R.string.s_object));
            } else {
                commentText.setText(comment);
            }
        }


        // 绑定保险、扣款、信息费
        double insuranceAmount = this.entity.getInsuranceAmount();
        // Insurance, deduction and info fee are printed on every bind that reaches this point,
        // without changing the visibility of their rows.
        insuranceText.setText(String.format("%s元", Utils.fun2(new BigDecimal(insuranceAmount))));
        deductionText.setText(String.format("%s元", Utils.fun2(new BigDecimal(this.entity.getDeductionAmount()))));
        infoFeeText.setText(String.format("%s元", Utils.fun2(new BigDecimal(this.entity.getInfoFee()))));

        // Each status code maps to one layout binder. "7" is bound inline with trimmed addresses
        // and the unit freight; unknown codes get only the shared rows. A null statusCode throws
        // here, which the loadOrderDetail catch turns into the reload dialog.
        switch (statusCode) {
            case "1":  // 待接单
                bindAwaitingAccept(this.entity);
                break;
            case "2":  // 待提货
                bindAwaitingPickup(this.entity);
                break;
            case "3":   //待卸货
                bindAwaitingUnload(this.entity);
                break;
            case "4":   // 待签收
                bindAwaitingReceipt(this.entity);
                break;
            case "5":   // 已签收
                bindSignedView(this.entity);
                break;
            case "6":   // 已完成
                bindSettledView(this.entity);
                break;
            case "7":   // 已取消
                statusText.setText("已取消");
                statusText.setTextColor(getResources().getColor(R.color.lucency_1));
                statusText.setBackgroundResource(R.mipmap.status_canceled);
                bindAddresses(this.entity);
                refreshAmountText();
                break;
            default:
                break;
        }
        // Must follow the switch so the startType overrides in bindAttachments take precedence.
        bindAttachments(this.entity);

        // Scored orders show up to four rows, one per returned score. Each bar is set to twice the
        // level, so level 4 gives rating 8, and the level itself is printed as text.
        if (this.entity.isScore()) { // 已评分
            scoreLayout.setVisibility(View.VISIBLE);
            scoreLabelText.setVisibility(View.GONE);
            scoreContentLayout.setVisibility(View.VISIBLE);

            if (this.entity.getScores() != null) {
                if (this.entity.getScores().size() >= 1) {
                    scoreBar1.setStarRadius(30);
                    scoreBar1.setRating(this.entity.getScores().get(0).getScoreLevel() * 2);
                    scoreName1Text.setText(this.entity.getScores().get(0).getScoreName());
                    scoreLevel1Text.setText("" + this.entity.getScores().get(0).getScoreLevel());
                }
                if (this.entity.getScores().size() >= 2) {
                    scoreBar2.setStarRadius(30);
                    scoreBar2.setRating(this.entity.getScores().get(1).getScoreLevel() * 2);
                    scoreName2Text.setText(this.entity.getScores().get(1).getScoreName());
                    scoreLevel2Text.setText("" + this.entity.getScores().get(1).getScoreLevel());
                }
                if (this.entity.getScores().size() >= 3) {
                    scoreBar3.setStarRadius(30);
                    scoreBar3.setRating(this.entity.getScores().get(2).getScoreLevel() * 2);
                    scoreName3Text.setText(this.entity.getScores().get(2).getScoreName());
                    scoreLevel3Text.setText("" + this.entity.getScores().get(2).getScoreLevel());
                }
                if (this.entity.getScores().size() >= 4) {
                    scoreBar4.setStarRadius(30);
                    scoreBar4.setRating(this.entity.getScores().get(3).getScoreLevel() * 2);
                    scoreName4Text.setText(this.entity.getScores().get(3).getScoreName());
                    scoreLevel4Text.setText("" + this.entity.getScores().get(3).getScoreLevel());
                }
            }
        } else {  // 没有评分
            // Unscored orders with status 5 or 6 show the rating prompt. Other statuses hide the
            // whole score section.
            scoreContentLayout.setVisibility(View.GONE);
            if ("5".equals(this.entity.getStatus()) || "6".equals(this.entity.getStatus())) {
                this.scoreLayout.setVisibility(View.VISIBLE);
                ratingHintText.setVisibility(View.VISIBLE);
                scoreLabelText.setVisibility(View.VISIBLE);
                // 500 ms after binding, loads the score dictionary, which opens the rating popup.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadScoreDic();
                    }
                }, 500);
            } else {
                ratingHintText.setVisibility(View.GONE);
                this.scoreLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * True only when both values are positive, so a zero or negative coordinate, such as 0.0 from
     * an empty fix, counts as not located. Callers pass longitude first, and the check gives the
     * same answer in either order.
     */
    private boolean isValidLocation(double lat, double lng) {
        return lat > 0 && lng > 0;
    }

    /**
     * Opens the upload screen in "modify" mode for order type "3" with the current entity,
     * ignoring fast repeat taps. Request code 280 means a RESULT_OK from it also closes this
     * screen.
     */
    private void openUploadPage3() {
        if (!ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, WayBillUpPicTjActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("detail", entity);
            bundle.putString("backname", "运输任务");
            bundle.putString("orderType", "3");
            bundle.putString("origin", "modify");
            intent.putExtras(bundle);
            startActivityForResult(intent, 280);
        }
    }

    /**
     * Same as openUploadPage3 but for order type "2", used by the loading-photo re-upload links.
     */
    private void openUploadPage2() {
        if (!ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, WayBillUpPicTjActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("detail", entity);
            bundle.putString("backname", "运输任务");
            bundle.putString("orderType", "2");
            bundle.putString("origin", "modify");
            intent.putExtras(bundle);
            startActivityForResult(intent, 280);
        }
    }

    /**
     * Opened after a successful contract signing. It passes the order id as "wbid" and "from" as
     * "wb", and uses request code 280 so a RESULT_OK closes this screen.
     */
    private void openVehicleList() {
        startActivityForResult(new Intent(mContext, VehicleListActivity.class).putExtra("backname", "运单详情").putExtra("from", "wb").putExtra("wbid", orderId), 280);
    }




    /**
     * Posts the order id and the rated beans as "scoreInfoList". On "200" it dismisses the popup
     * and reloads the detail so the page is rebound with the new state. Other codes show the
     * server message, and a parse error shows a network error toast.
     */
    private void submitScores(ArrayList<ScoreBean> scores) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("scoreInfoList", scores);
        ApiRequests.postJson("driver/order/v1.0/order_score", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getString("code").equals("200")) {
                                if (scorePopup != null) {
                                    scorePopup.dismiss();
                                    loadOrderDetail();
                                }
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                            }

                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });

    }

    /**
     * Prints the take capacity and gives pictures 1–3 a tap that opens a full-screen viewer on the
     * formatted URL. Taps on a picture with an empty URL do nothing. The URL is read when tapped,
     * so a value from a later reload is used.
     */
    private void bindPhotoClicks() {
        capacityText.setText(String.format("%s %s", takeCapacity, goodsWeightUnit));
        picture1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture1Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture1View, UrlFormatUtil.formatUrl(picture1Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
        picture2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture2Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture2View, UrlFormatUtil.formatUrl(picture2Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
        picture3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture3Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture3View, UrlFormatUtil.formatUrl(picture3Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
    }

    /**
     * Prints the take time as yyyy/MM/dd HH:mm and the take capacity, then splits the plate after
     * two characters: "AB12345" gives "AB" and "12345". A number part longer than five characters,
     * such as "123456", switches the plate background to plate_size_8. Plates of two characters or
     * fewer are not split and keep earlier text.
     */
    private void bindStartTime(long startTime) {
        try {
            startTimeText.setText(Utils.longToStringdd(startTime, "yyyy/MM/dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadCapacityText.setText(String.format("%s %s", takeCapacity, goodsWeightUnit));

        if (!TextUtils.isEmpty(vehicleNo)) {
            if (vehicleNo.length() > 2) {
                plateProvinceText.setText(vehicleNo.substring(0, 2));
                plateNumberText.setText(vehicleNo.substring(2));
            }
        }
        if (plateNumberText.getText().toString().trim().length() > 5) {
            plateLayout.setBackground(getResources().getDrawable(R.mipmap.plate_size_8));
        }
    }

    /**
     * Prints the unload capacity and gives pictures 4–6 the same tap-to-preview behavior as
     * bindPhotoClicks, again reading each URL at tap time.
     */
    private void bindPictureClicks() {
        unloadCapacityText.setText(String.format("%s %s", unloadCapacity, goodsWeightUnit));
        picture4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture4Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture4View, UrlFormatUtil.formatUrl(picture4Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
        picture5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture5Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture5View, UrlFormatUtil.formatUrl(picture5Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
        picture6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picture6Url)) {
                    new ImagePreview.ImagePreviewBuilder(mContext).asImageViewer(picture6View, UrlFormatUtil.formatUrl(picture6Url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.default_image)).show();
                }
            }
        });
    }


    /**
     * When the entity hides addresses, removes the detail part from each full address, so
     * "CityRoad 8" with detail "Road 8" shows "City". If either replace throws, for instance on a
     * null detail, both labels fall back to the full addresses.
     */
    private void bindAddresses(WayBillDetailEntity entity) {
        if (entity.isAddrHide()) {  // 隐藏详细地址
            try {
                loadAddrText.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
                unloadAddrText.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
            } catch (Exception e) {
                loadAddrText.setText(entity.getLoadAddr());
                unloadAddrText.setText(entity.getUnloadAddr());
            }
        } else {
            loadAddrText.setText(entity.getLoadAddr());
            unloadAddrText.setText(entity.getUnloadAddr());
        }
    }

    /**
     * Fills the settlement party, unit price, advance and fuel rows. The unit price follows the
     * same origin rule as refreshAmountText: brokerPrice for "2", shipperPrice otherwise. The
     * advance row is made visible first and may be hidden again below.
     */
    private void bindPrices() {
        if ("1".equals(settleObj)) {
            if (!TextUtils.isEmpty(entity.getEnterpriseName())) {
                ownerText.setText(entity.getEnterpriseName());
            } else {
                ownerText.setText("联盟");
            }
        } else {
            ownerText.setText("司机");
        }

        // 运费单价
        if ("2".equals(origin)) {
            unitPriceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal((brokerPrice))), goodsWeightUnit));
        } else {
            unitPriceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal((shipperPrice))), goodsWeightUnit));
        }

        advanceLayout.setVisibility(View.VISIBLE);

        // 预付运费&油费
        if (1 == billType || 3 == billType || 5 == billType) {
            // Types 1, 3 and 5 show fuel according to oilcardMode, and show the advance as a ratio
            // except for type 3, which hides the advance row; oilcardRatio "20" prints as "20%".
            // Other types show fixed advance and fuel amounts in yuan, and the last setText leaves
            // the advance text formatted by Utils.fun2.
            if (1 == oilcardMode) {  // 1-百分比
                fuelLabelText.setText("油费比例");
                fuelAmountText.setText(String.format("%s%%", oilcardRatio));
            } else {
                fuelLabelText.setText("油费");
                fuelAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(oilcardAmount))));
            }

            if (3 == billType) {
                advanceLayout.setVisibility(View.GONE);
            } else {
                advanceLabelText.setText("预付比例");
                advanceText.setText(String.format("%s%%", advanceRatio));
            }
        } else {
            advanceLabelText.setText("预付运费");
            advanceText.setText(String.format("%s元", advanceAmount));
            fuelLabelText.setText("油费");
            fuelAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(oilcardAmount))));
            advanceText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(advanceAmount))));
        }
    }

    /**
     * Inflates the layout and looks up every view. The two hidden status texts are hidden and
     * routed to onClick here, and the remaining listeners are set in setContrl.
     */
    @Override
    public void init() {
        setContentLayout(R.layout.activity_wb_detail);
        // 绑定控件

        backTitleText = findViewById(R.id.tv_title_back);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        closeLayout = findViewById(R.id.rl_close);
        closeIcon = findViewById(R.id.iv_close);

        priceLabelText = findViewById(R.id.tv_price_l);
        orderNoText = findViewById(R.id.tv_order_no);
        copyOrderNoText = findViewById(R.id.tv_order_no_copy);
        statusText = findViewById(R.id.tv_status);
        amountText = findViewById(R.id.tv_amount);

        amountUnitText = findViewById(R.id.tv_amount_type);
        loadAddrText = findViewById(R.id.tv_from_city);
        unloadAddrText = findViewById(R.id.tv_to_city);
        timeLayout = findViewById(R.id.layout_plan_date);
        timeDivider = findViewById(R.id.dv_5);
        planTimeText = findViewById(R.id.tv_plan_date);

        goodsNameText = findViewById(R.id.tv_goods_name);
        goodsWeightText = findViewById(R.id.tv_goods_weight);
        brokerTelLayout = findViewById(R.id.layout_phone);
        loadContactsText = findViewById(R.id.tv_loader_contact);
        loadTelText = findViewById(R.id.tv_callphone_loader);
        unloadContactsText = findViewById(R.id.tv_reciever_contact);
        unloadTelText = findViewById(R.id.tv_callphone_reciver);
        contactLabelText = findViewById(R.id.tv_contact_label);
        contactNameText = findViewById(R.id.tv_contact_name);
        brokerTelText = findViewById(R.id.tv_contact_phone);
        priceRowText = findViewById(R.id.tv_own_price);
        priceRowLayout = findViewById(R.id.layout_own_price);

        noticeLayout = findViewById(R.id.rl_notice);
        startTimeText = findViewById(R.id.tv_loader_time);
        loadCapacityText = findViewById(R.id.tv_fetch_size);
        plateProvinceText = findViewById(R.id.tv_area);
        plateNumberText = findViewById(R.id.tv_carnumber);
        plateLayout = findViewById(R.id.rl_plate);
        feeLabelText1 = findViewById(R.id.tv_price_type_1);
        feeLabelText2 = findViewById(R.id.tv_price_type_2);
        feeLabelText3 = findViewById(R.id.tv_price_type_3);
        detailLayout1 = findViewById(R.id.layout_detail_1);
        detailLayout2 = findViewById(R.id.layout_detail_2);
        detailLayout3 = findViewById(R.id.layout_detail_3);
        actionButton = findViewById(R.id.btn_action);
        finishAmountLayout = findViewById(R.id.rl_pay);
        receivedAmountText = findViewById(R.id.tv_pay);
        brokerLayout = findViewById(R.id.layout_hint);

        noticeBoxLayout = findViewById(R.id.rl_electric_waybill);
        noticeNoText = findViewById(R.id.tv_electric_waybill);
        weightText = findViewById(R.id.tv_care_remain);
        fuelAmountText = findViewById(R.id.tv_price_oil);
        extraInfoLayout = findViewById(R.id.layout_info);
        ownerText = findViewById(R.id.tv_owner);
        unitPriceText = findViewById(R.id.tv_current_price);

        fuelLabelText = findViewById(R.id.tv_price_type_oil);
        advanceText = findViewById(R.id.tv_price_item_ratio);
        summaryLabelText = findViewById(R.id.tv_price_type);
        summaryValueText = findViewById(R.id.tv_price_item);

        receivedText = findViewById(R.id.tv_price_item_1);
        receivedOilText = findViewById(R.id.tv_price_item_oil);
        receivedLayout = findViewById(R.id.layout_price_type1);
        receivedOilLayout = findViewById(R.id.layout_price_type2);
        receivedDivider = findViewById(R.id.dv_10);

        advanceLayout = findViewById(R.id.layout_price_type3);
        infoDivider = findViewById(R.id.dv_16);
        advanceLabelText = findViewById(R.id.tv_price_ratio);
        capacityText = findViewById(R.id.tv_take_remain);
        hiddenActionA = findViewById(R.id.tv_status_yd);
        hiddenActionA.setVisibility(View.GONE);
        hiddenActionA.setOnClickListener(this);
        unloadCapacityText = findViewById(R.id.tv_take_size);
        hiddenActionB = findViewById(R.id.tv_status_bd);
        hiddenActionB.setVisibility(View.GONE);
        hiddenActionB.setOnClickListener(this);

        settleAmountText = findViewById(R.id.tv_realPay);
        changeAmountText = findViewById(R.id.tv_modifyPay);
        settleTypeText = findViewById(R.id.tv_pay_to);

        dispatchNameText = findViewById(R.id.tv_dispatch_person);
        dispatchTelText = findViewById(R.id.tv_dispatch_phone);
        loadTimeRangeText = findViewById(R.id.tv_loader_range);
        dispatchLayout = findViewById(R.id.layout_contract);
        loadTimeLayout = findViewById(R.id.layout_car_time);
        dispatchDivider = findViewById(R.id.dv_21);
        loadTimeDivider = findViewById(R.id.dv_19);
        scoreLabelText = findViewById(R.id.tv_score_from_label);


        scoreLayout = findViewById(R.id.layout_score);
        scoreContentLayout = findViewById(R.id.layout_score_content);

        ratingHintText = findViewById(R.id.tv_tip_to_customer);
        scoreName1Text = findViewById(R.id.tv_score_n1);
        scoreName2Text = findViewById(R.id.tv_score_n2);
        scoreName3Text = findViewById(R.id.tv_score_n3);
        scoreName4Text = findViewById(R.id.tv_score_n4);
        scoreLevel1Text = findViewById(R.id.tv_score_1);
        scoreLevel2Text = findViewById(R.id.tv_score_2);
        scoreLevel3Text = findViewById(R.id.tv_score_3);
        scoreLevel4Text = findViewById(R.id.tv_score_4);
        scoreBar1 = findViewById(R.id.ratingBar_1);
        scoreBar2 = findViewById(R.id.ratingBar_2);
        scoreBar3 = findViewById(R.id.ratingBar_3);
        scoreBar4 = findViewById(R.id.ratingBar_4);

        picture1View = findViewById(R.id.iv_waybill_1);
        picture2View = findViewById(R.id.iv_waybill_2);
        uploadLinkA = findViewById(R.id.tv_link_1);
        uploadLinkB = findViewById(R.id.tv_link_2);
        picture4View = findViewById(R.id.iv_waybill_4);
        picture5View = findViewById(R.id.iv_waybill_5);
        uploadLinkC = findViewById(R.id.tv_link_3);
        uploadLinkD = findViewById(R.id.tv_link_4);

        insuranceLayout = findViewById(R.id.layout_kesin);
        insuranceText = findViewById(R.id.tv_price_insurance);
        insuranceDivider = findViewById(R.id.dv_13);
        deductionLayout = findViewById(R.id.layout_kesin_2);
        deductionText = findViewById(R.id.tv_price_reduce);
        deductionDivider = findViewById(R.id.dv_12);
        infoFeeLayout = findViewById(R.id.layout_kesin_1);
        infoFeeText = findViewById(R.id.tv_price_information);

        commentText = findViewById(R.id.tv_loader_message);
        uploadLinkE = findViewById(R.id.tv_link_5);
        uploadLinkF = findViewById(R.id.tv_link_6);

        picture3View = findViewById(R.id.iv_waybill_3);
        picture6View = findViewById(R.id.iv_waybill_6);
    }

    /**
     * Reads the intent field assigned in setContrl, so setContrl must run first. It sets the title
     * and optional back label and reads the id, startType and status extras. It then starts the
     * dictionary load that leads to the detail request, and the permission check that leads to
     * location.
     */
    @Override
    public void loadData() {
        // 设置标题等基础数据
        titleText.setText("运单详情");
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backTitleText.setText(intent.getStringExtra("backname"));
        }
        orderId = intent.getStringExtra("id");
        startType = intent.getStringExtra("startType");
        status = intent.getStringExtra("status");

        // Loading the detail hangs off this dictionary callback rather than being called directly
        // here.
        loadGoodsWeightUnitDic();
        checkPermissions();
    }

    /**
     * Request code 280 is shared by the upload and vehicle list screens. Their RESULT_OK is passed
     * to this screen's caller with an empty intent, and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 280 && resultCode == RESULT_OK) {
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    /**
     * Single click handler for every view registered in init and setContrl.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close area shows a call icon and opens a call dialog for the s_phone number.
            case R.id.rl_close:
                DialogUtils.showCallDialog(mContext, mContext.getResources().getString(R.string.s_phone), mContext.getResources().getString(R.string.s_cancel));
                break;
            case R.id.rl_back:
                finish();
                break;
            // Opens the electric waybill screen with wbDetail, which is null if no load has
            // succeeded yet.
            case R.id.rl_electric_waybill:       // 电子路单
                Intent intent = new Intent(this, LightOutQRCodeActivity.class);
                intent.putExtra("WbLightsOut", wbDetail);
                startActivity(intent);
                break;
            // Re-upload links for loading photos open the type "2" modify upload; those for
            // unloading photos open the type "3" one.
            case R.id.tv_link_1:      // 装货点补传凭证
            case R.id.tv_link_2:
            case R.id.tv_link_5:
                openUploadPage2();
                break;

            case R.id.tv_link_3:      // 卸货点补传凭证
            case R.id.tv_link_4:
            case R.id.tv_link_6:
                openUploadPage3();
                break;

            // The call dialogs dial whatever text the label shows, that is, the phoneForm output
            // bound earlier.
            case R.id.tv_contact_phone:// 呼叫联系人
                DialogUtils.showCallDialog(this.mContext, brokerTelText.getText().toString().trim(), mContext.getResources().getString(R.string.s_cancel));
                break;

            case R.id.tv_callphone_loader:
                DialogUtils.showCallDialog(this.mContext, loadTelText.getText().toString().trim(), mContext.getResources().getString(R.string.s_cancel));
                break;
            case R.id.tv_callphone_reciver:
                DialogUtils.showCallDialog(this.mContext, unloadTelText.getText().toString().trim(), mContext.getResources().getString(R.string.s_cancel));
                break;
            // Copies the order number cached in bindOrderDetail, which is null before the first
            // successful load.
            case R.id.tv_order_no_copy:
                CopyUtil.copyToClipboard(this, orderNo);
                ToastHelper.showToast(this, getResources().getString(R.string.s_ctitle));
                break;
            case R.id.tv_dispatch_phone:
                // 拨打电话
                DialogUtils.showCallDialog(this.mContext, dispatchTelText.getText().toString().trim(), mContext.getResources().getString(R.string.s_cancel));
                break;
            // Behavior depends on statusCode. "1" refreshes driver info and then checks the
            // network, skipping the check on fast repeat taps. "2" and "3" open the pickup or
            // unload upload without the "modify" origin, using request code 280. Other codes do
            // nothing.
            case R.id.btn_action:
                // 根据状态执行操作
                switch (statusCode) {
                    case "1":
                        DriverInfoUtil.getDriverInfo();
                        if (!ClickUtils.isFastClick()) {
                            ensureNetworkConnected();
                        }
                        break;
                    case "2":
                        Intent intent4 = new Intent(mContext, WayBillUpPicTjActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putParcelable("detail", entity);
                        bundle4.putString("backname", "运输任务");
                        bundle4.putString("orderType", "2");
                        intent4.putExtras(bundle4);
                        startActivityForResult(intent4, 280);
                        break;

                    case "3":
                        Intent intent5 = new Intent(mContext, WayBillUpPicTjActivity.class);
                        Bundle bundle5 = new Bundle();
                        bundle5.putParcelable("detail", entity);
                        bundle5.putString("backname", "运输任务");
                        bundle5.putString("orderType", "3");
                        intent5.putExtras(bundle5);
                        startActivityForResult(intent5, 280);
                        break;
                }
                break;
        }
    }

    /**
     * Stops location and clears the shared location listener so it no longer calls back into this
     * activity, removes pending handler callbacks such as the 30-second stop, and dismisses the
     * dialogs this screen owns.
     */
    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(WayBillDetailTjActivity.this);
        AmapLocationUtil.getInstance().stopLocation();
        AmapLocationUtil.getInstance().setzLocationListener(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (null != signContractDialog)
            signContractDialog.dismiss();

        if (scorePopup != null) {
            scorePopup.dismiss();
        }

    }

    /**
     * Stores the launching intent for loadData and wires clicks to onClick; the this::onClick
     * forms reach the same method. The close area is shown with a call icon.
     */
    @Override
    public void setContrl() {
        intent = getIntent();

        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        noticeBoxLayout.setOnClickListener(this);

        brokerTelText.setOnClickListener(this::onClick);
        unloadTelText.setOnClickListener(this::onClick);
        loadTelText.setOnClickListener(this::onClick);
        copyOrderNoText.setOnClickListener(this::onClick);
        dispatchTelText.setOnClickListener(this);


        uploadLinkA.setOnClickListener(this);
        uploadLinkB.setOnClickListener(this);
        uploadLinkC.setOnClickListener(this);
        uploadLinkD.setOnClickListener(this);
        uploadLinkE.setOnClickListener(this);
        uploadLinkF.setOnClickListener(this);


        closeLayout.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);

        closeIcon.setBackgroundResource(R.mipmap.icon_call);
    }



    /**
     * Static, so it reaches the activity only through a weak reference instead of an implicit
     * outer one. handleMessage adds nothing, so it serves only for posting delayed runnables.
     */
    private final static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;
        ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }


    /************** 权限与定位 **************/

    // 检查权限
    private void checkPermissions() {
        // Collects the five listed permissions that are not yet granted and requests them together
        // with code 101. Only when none are missing does it check GPS: if GPS is off it shows the
        // dialog and a toast, and if it is on it starts location.
        List<String> neededPermissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!neededPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    neededPermissions.toArray(new String[0]), permissionRequestCode);
        } else {
            if (!isGpsEnabled()) {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            } else {
                initLocation();
            }
        }
    }

    // GPS检查
    private boolean isGpsEnabled() {
        // Checks only the GPS provider, so network-only location counts as off.
        return ((android.location.LocationManager) getSystemService(
                Context.LOCATION_SERVICE)).isProviderEnabled(
                android.location.LocationManager.GPS_PROVIDER);
    }

    // 定位逻辑
    private void initLocation() {
        // Configures the shared client for continuous, high-accuracy updates with address data, so
        // onNext keeps firing until stopLocation is called.
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        AmapLocationUtil.getInstance().setzLocationListener(
                        new AmapLocationUtil.ZLocationListener() {
                            @Override
                            public void onStart() {
                                // Recreates the handler if needed, then after 30,000 ms stops
                                // location if a valid fix with an area code has arrived; otherwise
                                // updates continue.
                                if (handler == null) {
                                    handler = new ActivityHandler(WayBillDetailTjActivity.this);
                                }
                                // 30秒后定位有效则停止定位
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isValidLocation(longitude,
                                                latitude) && !TextUtils.isEmpty(adCode)) {
                                            AmapLocationUtil.getInstance().stopLocation();
                                        }
                                    }
                                }, 30 * 1000);
                            }

                            @Override
                            public void onNext(AMapLocation aMapLocation) {
                                // Stores each fix and stops as soon as both coordinates are
                                // positive and an area code is present. onFail is empty, so failed
                                // fixes leave updates running.
                                adCode = aMapLocation.getAdCode();
                                longitude = aMapLocation.getLongitude();
                                latitude = aMapLocation.getLatitude();

                                if (isValidLocation(longitude,
                                        latitude) && !TextUtils.isEmpty(adCode)) {
                                    AmapLocationUtil.getInstance().stopLocation();
                                }
                            }

                            @Override
                            public void onFail(AMapLocation aMapLocation) {

                            }
                        })
                .startLocation(this);
    }


    // 接单前判断网络共通方法
    private void ensureNetworkConnected() {
        // Shows the shared no-network toast when the device is offline.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.net));
        }
    }

    /************** 加载服务端数据 **************/

    // 加载货物数量单位字典
    private void loadGoodsWeightUnitDic() {
        // Loads the "hwzldwdm" dictionary. The first detail request is sent only when this returns
        // a non-empty list, so an empty list leaves the page unbound without a message. A failed
        // load shows a retry toast.
        DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext,
                new DicCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showMessage("请求失败，请重试", mContext);
                    }

                    @Override
                    public void onDicLoaded(ArrayList<DicBean> entites) {
                        if (entites != null && entites.size() > 0) {
                            loadOrderDetail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 加载评分
    private void loadScoreDic() {
        // Builds one ScoreBean per dictionary entry from its code and name, in order, and opens
        // the rating popup. The popup sets levels for at most four of them. Failures are ignored,
        // so no popup appears in that case.
        DicLocUtil.getInstance().getTypeList("khpjdm", 0, appPreferences, mContext,
                new DicCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onDicLoaded(ArrayList<DicBean> entites) {
                        ArrayList<ScoreBean> scores = new ArrayList<>();
                        for (int i = 0; i < entites.size(); i++) {
                            scores.add(new ScoreBean(entites.get(i).getCode(), entites.get(i).getName()));
                        }
                        showScoreDialog(scores);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 加载运单详情
    private void loadOrderDetail() {
        // Requests the order by orderId. A "200" response parses the entity string twice, into
        // WayBillDetailEntity for binding and into WBDetailBean for the electric waybill screen.
        // Other codes show the server message and close the screen.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiRequests.getRequest("driver/order/v1.1/get_order",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(this.mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Network failures, like exceptions thrown while parsing or binding in
                        // onSuccess, lead to the reload dialog.
                        showReloadDialog();
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getString("code").equals("200")) {
                                String entity = jsonObject.getString("entity");
                                Gson gson = new Gson();
                                WayBillDetailTjActivity.this.entity = gson.fromJson(entity, WayBillDetailEntity.class);
                                // 电子路单 (亮码) 页用的运单取自同一个回答
                                wbDetail = gson.fromJson(entity, WBDetailBean.class);
                                // 适配页面数据
                                bindOrderDetail(WayBillDetailTjActivity.this.entity);
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                                finish();
                            }
                        } catch (Exception e) {
                            showReloadDialog();
                        }
                    }
                });
    }

}
