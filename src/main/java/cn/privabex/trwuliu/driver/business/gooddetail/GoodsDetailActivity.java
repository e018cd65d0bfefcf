/*
 * Loads one goods plan for a driver, renders it, and runs the take-order and bidding flows that
 * start from it. onCreate reads the plan and supply keys from the intent. A dictionary load must
 * succeed before the first detail request. setSellerData then fills the page and stores values
 * that later clicks read, such as order type, settlement object, remaining bargains and fee flags.
 * Taking an order passes through a location check, an optional deposit check, the take-order
 * popup, deduction info, a pending-deduct check, an optional service agreement, an income tip and
 * a contract-sign check, and ends at the vehicle list. Bidding passes through a location check, an
 * optional deposit check, the bidding popup with a vehicle picker and a submit, after which the
 * detail is reloaded.
 */
package cn.privabex.trwuliu.driver.business.gooddetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import click.ClickUtil;
import app.driver.DriverPresenter;
import app.driver.DriverView;
import net.grandcentrix.tray.AppPreferences;

import cn.privabex.trwuliu.driver.base.DriverLocationActivity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.GoodsShareBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.ShipperActionBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.business.allgood.AllGoodsActivity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.dto.request.BiddingRequest;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.AuthTipPopup;
import cn.privabex.trwuliu.driver.popdialog.BiddingPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractExpiredPopup;
import cn.privabex.trwuliu.driver.popdialog.FeeDetailPopup;
import cn.privabex.trwuliu.driver.popdialog.GoodsDetailPopup;
import cn.privabex.trwuliu.driver.popdialog.IncomeTipDialog;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.NetworkErrorDialog;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.SafetyRulesPopup;
import cn.privabex.trwuliu.driver.popdialog.SettleModeTipPopup;
import cn.privabex.trwuliu.driver.popdialog.SignContractPopup;
import cn.privabex.trwuliu.driver.popdialog.VehicleSelectPopup;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;

/**
 * Shows one goods plan and runs its take-order and bidding flows. Each step's result arrives
 * through a DriverView callback, which starts the next step.
 */
public class GoodsDetailActivity extends DriverLocationActivity<DriverView, DriverPresenter<DriverView>>
        implements DriverView, View.OnClickListener {
    private TextView allGoodsText;
    private TextView createTimeText;
    private String planNo;
    private TextView shipperNameText;
    private TextView goodsText;
    /**
     * Share id read from the 'driverSHareId' intent extra. When it is non-empty, initData reports
     * the share, and both back paths open the main screen's tab 1 instead of simply finishing.
     */
    private String driverShareId;
    private TextView phoneText;
    private LinearLayout goodsCategoryLayout;
    private TextView planNoText;
    private TextView goodsCategoryText;
    private TextView priceText;
    private LinearLayout routeLayout;
    /**
     * Supply type from the intent. It is passed unchanged to every loadGoodsDetail call and to the
     * vehicle list and all-goods screens. The value 2, together with the detail's hide-tel flag,
     * hides the header phone.
     */
    private long supplyType;
    private TextView priceUnitText;
    private TextView routeText;
    /**
     * Supply id from the intent. It is a key of every detail request and is forwarded as
     * 'shipperCid' when all goods opens.
     */
    private long supplyId;
    private TextView loadAddrText;
    private TextView mileageText;
    /**
     * Unit label that setSellerData looks up from the 'hwzldwdm' dictionary for
     * goodsDetail.getUnit(). Every per-unit price appends it. showBidPrice calls length() on it,
     * so it must be set before any bid line renders.
     */
    private String unitName;
    private TextView unloadAddrText;
    private LinearLayout vehicleTypeLayout;
    /**
     * Guards loadDic against overlapping requests. It is set before the request and cleared in
     * both onFailure and onSuccess, so a call made while one is running does nothing.
     */
    private boolean dicLoading;
    private ConstraintLayout transTimeLayout;
    private TextView vehicleTypeText;
    /**
     * Intent flag that is only forwarded to the vehicle list.
     */
    private boolean scanQR;
    private TextView transTimeText;
    private LinearLayout packagingLayout;
    /**
     * Intent extra that the take-order analytics event reports as 'goods_show_type'.
     */
    private String showType;
    private RelativeLayout findGoodsLayout;
    private TextView packagingText;
    /**
     * Insurance flag stored in setSellerData. It decides whether the insurance tag shows and
     * whether the fee section may stay visible, and it is passed to the fee detail popup.
     */
    private boolean buyIns;
    private TextView findGoodsTitleText;
    private LinearLayout freightPeriodLayout;
    /**
     * insPrice, insRate and insType are only filled when insurance is bought and the insurance fee
     * payer is 2. The insurance block near the end of setSellerData turns them into insAmount.
     */
    private double insPrice;
    private TextView hintText;
    private TextView freightPeriodText;
    private String insAmount;
    private TextView noticeText;
    private LinearLayout settleObjLayout;
    private Double insRate;
    private LinearLayout feeLayout;
    private TextView settleObjText;
    /**
     * Deduction flags copied from the detail. deducte switches the tolerance rows on or off, and
     * both flags go to the fee detail popup and take part in the fee divider rule.
     */
    private boolean deducte;
    private TextView feeTitleText;
    private LinearLayout settleModeLayout;
    private boolean deducteInfo;
    private TextView insuranceTagText;
    private TextView settleModeText;
    /**
     * Settlement object code stored in setSellerData. The value 4 enables the broker profit
     * section and keeps the fee section visible. The headline price also branches on the same
     * detail value.
     */
    private int settleObj;
    private TextView deductTagText;
    private LinearLayout oilLayout;
    /**
     * Last deposit value from getCashDepositResult. It stays 0 until that callback delivers a
     * non-null value.
     */
    private float cashDeposit;
    private TextView infoCostTagText;
    private TextView oilLabelText;
    /**
     * Order type from goodsDetail.getType(), assigned early in setSellerData before the later
     * parts of the render read it. Types 3 and 6 switch on the deposit paths, 1 and 10 select the
     * agreement content, and 7 hides the all-goods and phone entries.
     */
    private int orderType;
    private TextView depositTagText;
    private TextView oilValueText;
    /**
     * Insurance fee payer code. showFeeDetail maps 1, 2 and any other value to three fixed payer
     * labels.
     */
    private int insFeePayer;
    private TextView brokerProfitTagText;
    private LinearLayout advanceLayout;
    /**
     * Intent value forwarded to loadDeductInfo, the vehicle list and all goods.
     */
    private int createBy;
    private TextView feeDetailText;
    private TextView advanceText;
    /**
     * Dispatch object from the detail. Together with orderType 3, a value of 3 makes
     * showProfitInfo show the load-window notice.
     */
    private int dispatchObj;
    private View feeDivider;
    private TextView advanceLabelText;
    /**
     * Plan start load time in epoch milliseconds. A value of 0 or less means unset, and
     * isLoadInCurrentMonth then returns true.
     */
    private long startLoadTime;
    private LinearLayout insuranceLayout;
    private LinearLayout invoiceLayout;
    /**
     * Remaining bargain count. Only showBiddingInfo writes it, and only while bidding is open and
     * not yet won. onLocationChecked reads it to decide whether a deposit check precedes the
     * bidding popup, so in any other state it keeps its previous value, which starts at 0.
     */
    private int remainBargainNum;
    private TextView insuranceText;
    private TextView invoiceRuleText;
    private Integer insType;
    private LinearLayout depositLayout;
    private TextView serviceFeeText;
    /**
     * Coordinates from the last successful location. Both start at 0.0, and a bid submission only
     * attaches them when both are non-zero.
     */
    private double latitude;
    private TextView bidPriceText;
    private double longitude;
    /**
     * Preferences handed to the dictionary loader. onCreate creates them before initData can call
     * loadDic.
     */
    public AppPreferences appPreferences;
    private TextView bidTimeText;
    /**
     * Intent value that is only forwarded to the vehicle list.
     */
    private long feedbackId;
    private TextView bidStatusText;
    /**
     * Grab mode from the detail. The value 2 puts the page in bidding mode: the bottom take-order
     * bar is replaced by the bid panel and the headline price becomes a fixed label.
     */
    private Integer grabOrderMode;
    private TextView depositText;
    private ConstraintLayout bidLayout;
    /**
     * The loaded plan, null until setSellerData first runs. The contact click, the transport
     * click, prepareTakeOrder and updateDepositResult check it for null before using it.
     */
    private GoodsDetailEntity goodsDetail;
    private LinearLayout goodsValueLayout;
    private ConstraintLayout bargainButton;
    private TextView goodsValueText;
    private TextView cancelBidText;
    private LinearLayout downLineLayout;
    private TextView bargainText;
    private TextView downLineText;
    private TextView bargainCountText;
    private LinearLayout downMulLayout;
    private TextView remarkText;
    private TextView downMulText;
    private LinearLayout remarkLayout;
    private LinearLayout upLineLayout;
    private RelativeLayout bottomLayout;
    private TextView upLineText;
    private Button takeOrderButton;
    private LinearLayout upMulLayout;
    private TextView payTimeText;
    /**
     * Set to this activity in onCreate and used as the context for several popups, dialogs and
     * toasts.
     */
    public Context mContext;
    private TextView upMulText;
    private AuthTipPopup authTipPopup;
    private LinearLayout infoCostLayout;
    private SignContractPopup signContractPopup;
    private TextView infoCostText;
    private BiddingPopup biddingPopup;
    private LinearLayout eraseLayout;
    private ContractExpiredPopup contractExpiredPopup;
    private TextView backNameText;
    private TextView eraseText;
    private TransportAgreementPopup companyContractPopup;
    private TextView titleText;
    private LinearLayout eraseScaleLayout;
    private SettleModeTipPopup settleModeTipPopup;
    private LinearLayout pricePointLayout;
    private TextView eraseScaleText;
    /**
     * Created on first use and reused afterwards. showTakeOrder rebinds it each time, and later
     * steps of the chain dismiss it when they move on.
     */
    private GoodsDetailPopup takeOrderPopup;
    private SimpleDraweeView shipperAvatar;
    private LinearLayout eraseRuleLayout;
    /**
     * Created on first non-empty deduction result and reused. takeOrder and the agreement confirm
     * dismiss it before the eligibility check.
     */
    private PlanDeductPopup deductInfoPopup;
    private View allGoodsDivider;
    private TextView eraseRuleText;
    /**
     * Created lazily by checkPendingDeduct and reused for every later check.
     */
    private PendingDeductChecker pendingDeductChecker;
    private RelativeLayout backLayout;
    private LinearLayout brokerProfitLayout;
    /**
     * Built once, with the user and order info of the first showAgreement call. Later calls reuse
     * it as it was built.
     */
    private ContractWebPopup agreementPopup;
    private RelativeLayout okHintLayout;
    private TextView brokerProfitText;
    private RelativeLayout closeLayout;
    private TextView loadTimeText;
    /**
     * Entry type from the intent. The value 1 makes setSellerData upload a view log.
     */
    private int fromType;
    private TextView contactText;
    private TextView shipperText;
    /**
     * Plan id from the intent, 0 when the extra is absent. It is the key for detail, deduction,
     * bidding and cancel requests.
     */
    private long planId;
    /**
     * Caller label shown at the top right. initView replaces this empty default with the intent
     * extra, which may be null. One specific literal marks a scan entry: that entry sends 1 as the
     * last loadGoodsDetail argument and skips the call logs.
     */
    private String backName = "";
    /**
     * Header phone resolved in setSellerData. It keeps its previous value when none of the
     * candidate contacts supplies one.
     */
    private String contactTel = "";
    private String shipperName = "";

    /**
     * Acts only in bidding mode (grabOrderMode 2). It swaps the bottom bar for the bid panel, then
     * chooses the labels and buttons from bidStatus: 0 means not started, 1 open and 2 closed. A
     * bidStatus outside these leaves the panel's children as they were.
     */
    private void showBiddingInfo(GoodsDetailEntity entity) {
        Integer grabOrderMode = this.grabOrderMode;
        if (grabOrderMode != null && grabOrderMode.intValue() == 2) {
            bottomLayout.setVisibility(View.GONE);
            bidLayout.setVisibility(View.VISIBLE);
            long bidStartTime = entity.getBidStartTime();
            long bidEndTime = entity.getBidEndTime();
            // Both times must be positive. If either is missing, the time label keeps whatever
            // visibility it already had.
            if (bidStartTime > 0L && bidEndTime > 0L) {
                bidTimeText.setVisibility(View.VISIBLE);
                bidTimeText.setText(getResources().getString(R.string.bid_time) + ":" + TimeUtils.getDotTimeStr(bidStartTime) + "-"
                        + TimeUtils.getDotTimeStr(bidEndTime));
            }
            int bidStatus = entity.getBidStatus();
            Integer bargainStatus = entity.getBargainStatus();
            double bargainPrice = entity.getBargainPrice();
            if (bidStatus == 0) {
                cancelBidText.setVisibility(View.GONE);
                bargainButton.setVisibility(View.GONE);
                bidStatusText.setVisibility(View.VISIBLE);
                bidPriceText.setVisibility(View.GONE);
                bidStatusText.setText(getResources().getString(R.string.bid_status_not_started));
            } else if (bidStatus == 1) {
                // A bargain status of 2 shows the success label even while bidding is still open,
                // with no bargain controls.
                if (bargainStatus != null && bargainStatus.intValue() == 2) {
                    cancelBidText.setVisibility(View.GONE);
                    bargainButton.setVisibility(View.GONE);
                    bidStatusText.setVisibility(View.VISIBLE);
                    bidPriceText.setVisibility(View.GONE);
                    bidStatusText.setText(getResources().getString(R.string.bid_status_success));
                } else {
                    bidStatusText.setVisibility(View.GONE);
                    // Stored for onLocationChecked, which reads it when the bargain button is
                    // pressed.
                    remainBargainNum = entity.getRemainBargainNum();
                    bargainCountText.setText(getResources().getString(R.string.bargain_remain_prefix) + remainBargainNum + getResources().getString(R.string.bargain_count_unit));
                    bargainText.setText(getResources().getString(R.string.bargain));
                    int remain = remainBargainNum;
                    // With three or more remaining, only the button shows, with its 'bargain now'
                    // text. With one or two remaining, the last bid price and a cancel link show
                    // beside the button. With zero, the last price shows and the button is greyed
                    // out and made unclickable.
                    if (remain > 0) {
                        if (remain >= 3) {
                            bargainText.setText(getResources().getString(R.string.bargain_now));
                            cancelBidText.setVisibility(View.GONE);
                            bargainButton.setVisibility(View.VISIBLE);
                            bidPriceText.setVisibility(View.GONE);
                        } else {
                            showBidPrice(bargainPrice, entity.getBargainProbabilityDesc());
                            cancelBidText.setVisibility(View.VISIBLE);
                            bargainButton.setVisibility(View.VISIBLE);
                        }
                        // Clickability and colours are set again here because an earlier render
                        // with zero remaining may have greyed out the same views.
                        bargainButton.setClickable(true);
                        bargainButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_ffffff_c_5_a));
                        bargainCountText.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                        bargainText.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                    } else {
                        showBidPrice(bargainPrice, entity.getBargainProbabilityDesc());
                        bargainButton.setClickable(false);
                        bargainButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_ff999999_c_5_a));
                        bargainCountText.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                        bargainText.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                    }
                }
            } else if (bidStatus == 2) {
                // Closed bidding with a null or 0 bargain status shows the plain ended label.
                // Statuses 1 to 4 show waiting for confirmation, success, lost and failed. Any
                // other status leaves the labels as they were.
                if (bargainStatus != null && bargainStatus.intValue() != 0) {
                    if (bargainStatus.intValue() == 1) {
                        cancelBidText.setVisibility(View.GONE);
                        bargainButton.setVisibility(View.GONE);
                        bidStatusText.setVisibility(View.VISIBLE);
                        bidPriceText.setVisibility(View.VISIBLE);
                        bidStatusText.setText(getResources().getString(R.string.bid_status_wait_confirm));
                        showBidPrice(bargainPrice, entity.getBargainProbabilityDesc());
                    } else if (bargainStatus.intValue() == 2) {
                        cancelBidText.setVisibility(View.GONE);
                        bargainButton.setVisibility(View.GONE);
                        bidStatusText.setVisibility(View.VISIBLE);
                        bidPriceText.setVisibility(View.GONE);
                        bidStatusText.setText(getResources().getString(R.string.bid_status_success));
                    } else if (bargainStatus.intValue() == 3) {
                        cancelBidText.setVisibility(View.GONE);
                        bargainButton.setVisibility(View.GONE);
                        bidStatusText.setVisibility(View.VISIBLE);
                        bidPriceText.setVisibility(View.VISIBLE);
                        bidStatusText.setText(getResources().getString(R.string.bid_status_lost));
                        // The span runs from index 3 (two prefix characters and a space) to the
                        // end, so the whole price part is red. For price 98.0 and a one-character
                        // unit the line has 10 characters, and indices 3 to 9 are coloured. 18 is
                        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                        String priceLine = "\u51fa\u4ef7 " + bargainPrice + "\u5143/" + unitName;
                        SpannableString spannable = new SpannableString(priceLine);
                        int length = priceLine.length();
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")), 3, length, 18);
                        bidPriceText.setText(spannable);
                    } else if (bargainStatus.intValue() == 4) {
                        cancelBidText.setVisibility(View.GONE);
                        bargainButton.setVisibility(View.GONE);
                        bidStatusText.setVisibility(View.VISIBLE);
                        bidPriceText.setVisibility(View.VISIBLE);
                        // The failure reason uses 12-size grey text aligned to the start (8388611
                        // is Gravity.START). These settings stay on the view for any later render.
                        bidPriceText.setTextSize(12.0F);
                        bidPriceText.setTextColor(getResources().getColor(R.color.driver_color_ff666666));
                        bidPriceText.setGravity(8388611);
                        bidPriceText.setText(String.format("%s%s", getResources().getString(R.string.bid_fail_reason), entity.getFailReason()));
                        bidStatusText.setText(getResources().getString(R.string.bid_status_failed));
                    }
                } else {
                    cancelBidText.setVisibility(View.GONE);
                    bargainButton.setVisibility(View.GONE);
                    bidStatusText.setVisibility(View.VISIBLE);
                    bidPriceText.setVisibility(View.GONE);
                    bidStatusText.setText(getResources().getString(R.string.bid_status_ended));
                }
            }
        }
    }

    /**
     * Builds the deposit query from the loaded plan: shipper id, load and unload province and
     * city, settlement object, order type and advance-fund flag. A missing shipper or address
     * object sends empty strings for its keys, but goodsDetail itself must be set.
     * updateDepositResult branches on a flag of the same name to open either the bidding popup or
     * the take-order popup.
     */
    private void checkDeposit(boolean bidding) {
        HashMap<String, Object> map = new HashMap<>();
        GoodsDetailEntity.ShipperBean shipper = goodsDetail.getShipper();
        map.put("shipperCid", shipper != null ? Long.valueOf(shipper.getId()) : "");
        GoodsDetailEntity.LoadAddrBean loadAddr = goodsDetail.getLoadAddr();
        map.put("loadProvince", loadAddr != null ? loadAddr.getProvince() : "");
        map.put("loadCity", loadAddr != null ? loadAddr.getCity() : "");
        GoodsDetailEntity.UnloadAddrBean unloadAddr = goodsDetail.getUnloadAddr();
        map.put("unloadProvince", unloadAddr != null ? unloadAddr.getProvince() : "");
        map.put("unloadCity", unloadAddr != null ? unloadAddr.getCity() : "");
        map.put("settleObj", goodsDetail.getSettleObj());
        map.put("orderType", goodsDetail.getType());
        map.put("advanceFund", goodsDetail.isAdvanceFund());
        presenter.loadDeposit(bidding, map);
    }

    /**
     * Only the pass callback is handled here, and passing continues to takeOrder, so this class
     * moves the order forward only through onPass.
     */
    private void checkPendingDeduct() {
        if (pendingDeductChecker == null) {
            pendingDeductChecker = new PendingDeductChecker(this);
        }
        pendingDeductChecker.check(new PendingDeductChecker.OnCheckListener() {
            @Override
            public void onPass() {
                takeOrder();
            }
        });
    }

    /**
     * Fetches the dictionary list for the given code and, on success, requests the plan detail.
     * The first detail request therefore waits for the dictionary that setSellerData's 'hwzldwdm'
     * lookups use. A failure shows a toast and leaves the page without a detail. The network check
     * runs after success: offline gets the retry dialog, whose retry requests only the detail.
     */
    private void loadDic(String type) {
        if (!dicLoading) {
            dicLoading = true;
            DicLocUtil.getInstance().getTypeList(type, 0, appPreferences, mContext, new DicLoadCallback() {
                @Override
                public void onFailure() {
                    dicLoading = false;
                    ToastUtil.showMessage("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
                            GoodsDetailActivity.this.mContext);
                }

                @Override
                public void onSuccess(ArrayList<DicBean> list) {
                    dicLoading = false;
                    if (!NetworkUtil.isNetworkConnected(GoodsDetailActivity.this)) {
                        showNetworkError();
                        return;
                    }
                    // The last argument is 1 for the scan entry label and null otherwise. The same
                    // expression is repeated in every detail reload in this class.
                    presenter.loadGoodsDetail(planId, supplyId, supplyType,
                            "\u626b\u7801".equals(backName) ? Integer.valueOf(1) : null);
                }

                @Override
                public void onComplete() {}

                @Override
                public void onStart() {}
            });
        }
    }

    /**
     * For orderType 1 plans not marked as long-term find-goods, the service agreement must be
     * accepted first, and its confirm handler calls checkElnoNor. Every other plan closes the
     * take-order and deduction popups and calls checkElnoNor at once. Its answer arrives in
     * checkElnoNorResult or checkElnoNorError. The agreement path needs a non-null
     * getShipperNoHide().
     */
    private void takeOrder() {
        if (goodsDetail.getType() == 1 && !goodsDetail.isLongTermPlanMarkFindGoods()) {
            ContractUserInfo userInfo = new ContractUserInfo();
            userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
            userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
            userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
            ContractOrderInfo orderInfo = new ContractOrderInfo();
            // The billing party is the unmasked shipper name followed by its phone in parentheses.
            orderInfo.setBillingParty(goodsDetail.getShipperNoHide().getName() + " (" + goodsDetail.getShipperNoHide().getTelephone() + ")");
            showAgreement(userInfo, orderInfo);
        } else {
            if (takeOrderPopup != null && takeOrderPopup.isShowing()) {
                takeOrderPopup.dismiss();
            }
            if (deductInfoPopup != null && deductInfoPopup.isShowing()) {
                deductInfoPopup.dismiss();
            }
            presenter.checkElnoNor();
        }
    }

    /**
     * Erase rule 1 and 2 map to two resource strings. Any other value gives an empty label.
     */
    private String getEraseRuleText(int rule) {
        if (rule == 1) {
            return getResources().getString(R.string.erase_rule_round);
        }
        if (rule == 2) {
            return getResources().getString(R.string.erase_rule_round_down);
        }
        return "";
    }

    /**
     * Scale codes 1, 2 and 3 map to resource strings. Other codes give an empty label.
     */
    private String getEraseScaleText(int scale) {
        if (scale == 1) {
            return getResources().getString(R.string.erase_scale_yuan);
        }
        if (scale == 2) {
            return getResources().getString(R.string.erase_scale_ten);
        }
        if (scale == 3) {
            return getResources().getString(R.string.erase_scale_hundred);
        }
        return "";
    }

    /**
     * settleMode is unboxed, so it must be non-null, and the only caller checks it first. Code 3
     * uses a fixed literal instead of a resource, and unknown codes return an empty string.
     */
    private String getSettleModeText(Integer settleMode) {
        if (settleMode.intValue() == 1) {
            return getResources().getString(R.string.settle_by_weight);
        }
        if (settleMode.intValue() == 2) {
            return getResources().getString(R.string.settle_by_vehicle);
        }
        if (settleMode.intValue() == 3) {
            return "\u7ebf\u4e0b\u652f\u4ed8";
        }
        return "";
    }

    // True when no load time is set or the load time falls in the current month.
    private boolean isLoadInCurrentMonth() {
        if (startLoadTime <= 0L) {
            return true;
        }
        Calendar loadCalendar = Calendar.getInstance();
        loadCalendar.setTimeInMillis(startLoadTime);
        // Calendar.MONTH is zero-based, hence the +1 on both sides. Only the two month numbers are
        // compared.
        int loadMonth = loadCalendar.get(Calendar.MONTH) + 1;
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        return loadMonth == nowCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Ends the take-order chain. It shows a toast, opens the vehicle list with 'from' set to
     * 'goods' plus the plan and supply keys, and finishes this screen so that back does not return
     * to it.
     */
    private void toVehicleList() {
        ToastUtil.showShortToast("\u8bf7\u9009\u62e9\u627f\u8fd0\u8f66\u8f86");
        startActivity(new Intent(this, VehicleListActivity.class).putExtra("from", "goods").putExtra("planId", planId)
                .putExtra("createBy", createBy).putExtra("feedbackId", feedbackId).putExtra("supplyType", supplyType)
                .putExtra("supplyId", supplyId).putExtra("scanQR", scanQR));
        finish();
    }

    /**
     * Reads settleObj, orderType, dispatchObj, startLoadTime and unitName, so setSellerData must
     * store them first. With settleObj 4 and broker profit enabled, share mode 1 shows a fixed
     * amount and a notice, and any other mode shows a per-unit amount with a fixed suffix.
     * Otherwise the broker row hides. Only orderType 3 with dispatchObj 3 then shows the load
     * window, and only when both load times are positive.
     */
    private void showProfitInfo(GoodsDetailEntity entity) {
        if (4 == settleObj && entity.isShowBrokerProfit()) {
            brokerProfitTagText.setVisibility(View.VISIBLE);
            brokerProfitLayout.setVisibility(View.VISIBLE);
            if (entity.getProfitShareMode() == 1) {
                noticeText.setVisibility(View.VISIBLE);
                brokerProfitText.setText(String.format("%s\u5143", Utils.fun2(Double.valueOf(entity.getProfitShareAmount()))));
                noticeText.setText(getResources().getString(R.string.profit_share_notice) + entity.getProfitShareAmount() + "\u5143");
            } else {
                brokerProfitText.setText(String.format("%s\u5143/%s\uff08\u5df2\u4ece\u5355\u4ef7\u4e2d\u6263\u9664\uff09",
                        Utils.fun2(Double.valueOf(entity.getBrokerProfitShareAmount())), unitName));
                noticeText.setVisibility(View.GONE);
            }
        } else {
            brokerProfitTagText.setVisibility(View.GONE);
            brokerProfitLayout.setVisibility(View.GONE);
            if (orderType == 3 && dispatchObj == 3) {
                long endLoadTime = entity.getEndLoadTime();
                if (startLoadTime > 0L && endLoadTime > 0L) {
                    noticeText.setVisibility(View.VISIBLE);
                    noticeText.setText("\u6307\u5b9a\u63d0\u8d27\u65f6\u95f4:"
                            + TimeUtils.getDotTimeStr(entity.getStartLoadTime()) + " - "
                            + TimeUtils.getDotTimeStr(entity.getEndLoadTime()));
                } else {
                    noticeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The line is a three-character prefix, the price, two fixed characters, the unit, then a
     * comma and the probability text. The end index is 3 + price length + 2 + unit length. For
     * price 120.5 and a one-character unit, end = 5 + 5 + 1 = 11, so indices 3 to 10 are red and
     * the comma and probability stay plain.
     */
    private void showBidPrice(double price, String probabilityDesc) {
        new StringBuilder().append("biddingStatus = ").append(probabilityDesc);
        bidPriceText.setVisibility(View.VISIBLE);
        SpannableString spannable = new SpannableString("\u51fa\u4ef7 " + price + "\u5143/" + unitName + "\uff0c" + probabilityDesc);
        // Highlight from after the prefix to the end of the price and unit
        int end = String.valueOf(price).length() + 5 + unitName.length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")), 3, end, 18);
        bidPriceText.setText(spannable);
    }

    /**
     * Only the deduction block calls it, and only when lineType is 2. The scale and rule rows show
     * only when erasing is enabled, and their texts come from the two mapping helpers above.
     */
    private void showErase(GoodsDetailEntity entity) {
        if (entity == null) {
            return;
        }
        boolean deducteErase = entity.isDeducteErase();
        eraseLayout.setVisibility(View.VISIBLE);
        if (deducteErase) {
            eraseText.setText(getResources().getString(R.string.erase_yes));
            eraseScaleLayout.setVisibility(View.VISIBLE);
            eraseRuleLayout.setVisibility(View.VISIBLE);
            eraseScaleText.setText(getEraseScaleText(entity.getDeducteEraseScale()));
            eraseRuleText.setText(getEraseRuleText(entity.getDeducteEraseRule()));
        } else {
            eraseText.setText(getResources().getString(R.string.erase_no));
            eraseScaleLayout.setVisibility(View.GONE);
            eraseRuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the code in reverse order: 0 uses invoice_rule_5, 1 uses rule_4, 2 uses rule_3, 3 uses
     * rule_2, 4 uses rule_1 and 5 uses the default string. Any other code leaves the label's
     * current text.
     */
    private void showInvoiceRule(int eraseRule) {
        if (eraseRule != 0) {
            if (eraseRule != 1) {
                if (eraseRule != 2) {
                    if (eraseRule != 3) {
                        if (eraseRule != 4) {
                            if (eraseRule == 5) {
                                invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_default));
                            }
                        } else {
                            invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_1));
                        }
                    } else {
                        invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_2));
                    }
                } else {
                    invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_3));
                }
            } else {
                invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_4));
            }
        } else {
            invoiceRuleText.setText(getResources().getString(R.string.invoice_rule_5));
        }
    }

    /**
     * Builds the contact menu from the loaded plan, which must have load and unload addresses.
     * Load and unload contacts are always listed. Supply type 2 adds a fleet line unless phones
     * are hidden. Order types 3 and 7 add a dispatch line, and type 6 hides the platform line.
     * Each call action closes the menu before dialling.
     */
    private void showContactPopup() {
        MenuPopup popup = new MenuPopup(this);
        popup.setLoadContact(this.goodsDetail.getLoadAddr().getContacts() + "(\u88c5\u8d27\u5730\u8054\u7cfb\u4eba)");
        popup.setUnloadContact(this.goodsDetail.getUnloadAddr().getContacts() + "(\u5378\u8d27\u5730\u8054\u7cfb\u4eba)");
        if (this.goodsDetail.getSupplyType() == 2) {
            GoodsDetailEntity detail = this.goodsDetail;
            if (detail != null && !detail.isHideTel()) {
                popup.setFleetContact(this.goodsDetail.getSupply().getName() + "(\u8f66\u961f)");
            }
        }
        int type = this.goodsDetail.getType();
        String name = null;
        // Type 3 falls back to the dispatcher when the dispatch contact's name or phone is empty.
        // Type 7 uses the dispatch contacts alone.
        if (type == 3 || this.goodsDetail.getType() == 7) {
            GoodsDetailEntity.DispatchContacts dispatchContacts = this.goodsDetail.getDispatchContacts();
            String telephone;
            if (dispatchContacts != null) {
                name = dispatchContacts.getName();
                telephone = dispatchContacts.getTelephone();
            } else {
                telephone = null;
            }
            if (this.goodsDetail.getType() == 7) {
                if (!TextUtils.isEmpty(name)) {
                    popup.setDispatchContact(name + "(\u6837\u672c\u7269\u6d41\u8054\u7cfb\u4eba)");
                }
            } else {
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(telephone)) {
                    GoodsDetailEntity.DispatcherBean dispatcher = this.goodsDetail.getDispatcher();
                    if (dispatcher != null) {
                        name = dispatcher.getName();
                        telephone = dispatcher.getTelephone();
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    popup.setDispatchContact(name + "(\u8c03\u8f66\u8054\u7cfb\u4eba)");
                }
            }
            // From here name holds the dispatch phone, captured below as dispatchTel. For any
            // other order type it stays null, and the dispatch action then dials nothing.
            name = telephone;
        }
        if (this.goodsDetail.getType() == 6) {
            popup.hidePlatformContact();
        }
        String dispatchTel = name;
        popup.setOnContactClickListener(new MenuPopup.OnContactClickListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
            }

            @Override
            public void onCallUnloadContact() {
                popup.dismiss();
                Utils.callPhone(goodsDetail.getUnloadAddr().getContactsTel(), GoodsDetailActivity.this);
            }

            @Override
            public void onCallHotline() {
                popup.dismiss();
                Utils.callPhone("4000000000", GoodsDetailActivity.this);
            }

            @Override
            public void onCallLoadContact() {
                popup.dismiss();
                // Calls to the load contact, fleet and dispatcher upload a log with code 21 and
                // the driver's name and phone, except when backName is empty or is the scan label.
                if (!TextUtils.isEmpty(backName) && !"\u626b\u7801".equals(backName)) {
                    presenter.uploadDriverLog(new DriverLogBean(goodsDetail.getPlanNo(), 21,
                            DriverInfoUtil.getDriverInfo().getDriverName() + "-"
                            + DriverInfoUtil.getDriverInfo().getDriverTel()));
                }
                Utils.callPhone(goodsDetail.getLoadAddr().getContactsTel(), GoodsDetailActivity.this);
            }

            @Override
            public void onCallFleet() {
                popup.dismiss();
                if (!TextUtils.isEmpty(backName) && !"\u626b\u7801".equals(backName)) {
                    presenter.uploadDriverLog(new DriverLogBean(goodsDetail.getPlanNo(), 21,
                            DriverInfoUtil.getDriverInfo().getDriverName() + "-"
                            + DriverInfoUtil.getDriverInfo().getDriverTel()));
                }
                // Supply type 2 dials the supply's phone, any other type the shipper's.
                if (goodsDetail.getSupplyType() == 2) {
                    Utils.callPhone(goodsDetail.getSupply().getTelephone(), GoodsDetailActivity.this);
                } else {
                    Utils.callPhone(goodsDetail.getShipper().getTelephone(), GoodsDetailActivity.this);
                }
            }

            @Override
            public void onCallDispatch() {
                popup.dismiss();
                if (!TextUtils.isEmpty(dispatchTel)) {
                    if (!TextUtils.isEmpty(backName) && !"\u626b\u7801".equals(backName)) {
                        presenter.uploadDriverLog(new DriverLogBean(goodsDetail.getPlanNo(), 21,
                                DriverInfoUtil.getDriverInfo().getDriverName() + "-"
                                + DriverInfoUtil.getDriverInfo().getDriverTel()));
                    }
                    Utils.callPhone(dispatchTel, GoodsDetailActivity.this);
                }
            }
        });
        popup.showBottom();
    }

    /**
     * Picking a vehicle writes its plate and id into the bidding popup and shows that popup again,
     * because updateVehicleResult closed it before opening this picker. Dismissing the picker does
     * not reopen the bidding popup.
     */
    private void showVehicleSelect(List<VehicleEntity> list) {
        VehicleSelectPopup popup = new VehicleSelectPopup(this);
        popup.setVehicleList(list);
        popup.setOnClickListener(new VehicleSelectPopup.VehicleSelectListener() {
            @Override
            public void onVehicleSelected(String vehicleId, String plateNo) {
                popup.dismiss();
                if (biddingPopup != null) {
                    biddingPopup.setVehicle(plateNo, vehicleId);
                    biddingPopup.showBottom();
                }
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    /**
     * The cancel request is sent only after confirmation, and cancelBiddingResult reloads the
     * detail on success.
     */
    private void showCancelBidding() {
        ConfirmDialogPopup popup = new ConfirmDialogPopup(this);
        popup.setTitle(getResources().getString(R.string.cancel_bidding_title)).setContent(getResources().getString(R.string.cancel_bidding_content))
                .setListener(new ConfirmDialogPopup.DialogActionListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
                presenter.cancelBidding(planId);
            }
        });
        popup.showBottom();
    }

    /**
     * A new agreement popup is built each call, showing the driver's name and id card plus, when
     * the entity is present, the company name and contract path. Agreeing returns to the popup
     * that asked for it: the expired-contract popup when fromExpired is true, otherwise the sign
     * dialog.
     */
    private void showCompanyContract(CompanyEntity entity, boolean fromExpired) {
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        ContractUserInfo userInfo = new ContractUserInfo(driverInfo.getDriverName(), driverInfo.getIdcard());
        ContractCompanyInfo companyInfo = new ContractCompanyInfo();
        if (entity != null) {
            companyInfo.setBillingParty(entity.getCompanyName());
            companyInfo.setSeal(entity.getContractPath());
        }
        (companyContractPopup = new TransportAgreementPopup(this, userInfo, companyInfo)).setListener(new TransportAgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                companyContractPopup.dismiss();
                if (fromExpired) {
                    showContractExpired();
                } else {
                    GoodsDetailActivity.this.showSignTransContractDialog();
                }
            }
        });
        companyContractPopup.showBottom();
    }

    /**
     * Built afresh on each call. Sign runs signTransContract, whose answer comes to
     * signTransContractResult. Viewing the company requests it with fromExpired true, and
     * contractCompanyInfoResult then closes this popup before showing the company agreement.
     */
    private void showContractExpired() {
        (contractExpiredPopup = new ContractExpiredPopup(this)).setOnClickListener(new ContractExpiredPopup.Listener() {
            @Override
            public void onSign() {
                contractExpiredPopup.dismiss();
                presenter.signTransContract();
            }

            @Override
            public void onViewCompany() {
                presenter.loadContractCompany(true);
            }

            @Override
            public void onCancel() {
                contractExpiredPopup.dismiss();
            }
        });
        contractExpiredPopup.showBottom();
    }

    /**
     * Shown when the driver's verify status is not 3. The auth action opens driver authentication
     * and closes the tip.
     */
    private void showAuthTip() {
        (authTipPopup = new AuthTipPopup(this)).setOnClickListener(new AuthTipPopup.Listener() {
            @Override
            public void onAuth() {
                GoodsDetailActivity.this.startActivity(new Intent(GoodsDetailActivity.this.mContext,
                        DriverAuthActivity.class));
                authTipPopup.dismiss();
            }

            @Override
            public void onDismiss() {
                authTipPopup.dismiss();
            }
        });
        authTipPopup.showBottom();
    }

    /**
     * Reached from checkElnoNorResult. Confirming continues the chain with checkFrameSign, and
     * cancelling ends it here.
     */
    private void showIncomeTip() {
        IncomeTipDialog dialog = new IncomeTipDialog(this);
        dialog.setContent(getResources().getString(R.string.waybill_confirm_desc));
        dialog.setCancelText(getResources().getString(R.string.dialog_think_again));
        dialog.setConfirmText(getResources().getString(R.string.dialog_confirm_continue));
        dialog.setListener(new IncomeTipDialog.Listener() {
            @Override
            public void onCancel() {
                dialog.dismissDialog();
            }

            @Override
            public void onConfirm() {
                dialog.dismissDialog();
                presenter.checkFrameSign();
            }
        }).show();
    }

    /**
     * Builds the insurance payer line from insFeePayer, where 1, 2 and any other value pick three
     * fixed labels, and from insType, where 2 and anything else pick two resource strings. It then
     * opens the fee popup with the flags stored by setSellerData. It reads goodsDetail directly,
     * so the detail must already be loaded.
     */
    private void showFeeDetail() {
        int payer = insFeePayer;
        String payerName = payer == 1 ? "\u8f66\u961f" : payer == 2 ? "\u627f\u8fd0\u4eba" : "\u8d27\u4e3b";
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.payer_prefix));
        builder.append(payerName);
        Integer type = insType;
        if (type != null && type.intValue() == 2) {
            builder.append(getResources().getString(R.string.payer_type_shipper));
        } else {
            builder.append(getResources().getString(R.string.payer_type_platform));
        }
        new FeeDetailPopup(this).setInsuranceTip(builder.toString())
                .setData(buyIns, deducte, deducteInfo, orderType, goodsDetail.getDriverInfoCost()).showBottom();
    }

    /**
     * driverShareId must parse as a long, or Long.parseLong throws NumberFormatException before
     * the dictionary load starts. The hint layout shows only when the 'from' extra equals 'ok'.
     */
    private void initData() {
        titleText.setText("\u8d27\u6e90\u8be6\u60c5");
        if (!TextUtils.isEmpty(backName)) {
            backNameText.setText(backName);
        }
        if (!TextUtils.isEmpty(driverShareId)) {
            GoodsShareBean bean = new GoodsShareBean(planId, Long.parseLong(driverShareId));
            presenter.shareGoods(bean);
        }
        loadDic("hwzldwdm");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && "ok".equals(getIntent().getStringExtra("from"))) {
            okHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The transport and bargain buttons start the two main flows, and the rest open secondary
     * screens or popups. Every click passes the fast-click guard in onClick first.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        contactText.setOnClickListener(this);
        allGoodsText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        takeOrderButton.setOnClickListener(this);
        feeDetailText.setOnClickListener(this);
        cancelBidText.setOnClickListener(this);
        bargainButton.setOnClickListener(this);
    }

    /**
     * All intent extras are read before views are bound, so planId, supplyId, supplyType and
     * backName are set before initData makes the first request. Missing int and long extras
     * default to 0, missing booleans to false and missing strings to null.
     */
    private void initView() {
        fromType = getIntent().getIntExtra("fromType", 0);
        planId = getIntent().getLongExtra("planId", 0L);
        feedbackId = getIntent().getLongExtra("feedbackId", 0L);
        supplyType = getIntent().getLongExtra("supplyType", 0L);
        supplyId = getIntent().getLongExtra("supplyId", 0L);
        backName = getIntent().getStringExtra("backName");
        showType = getIntent().getStringExtra("showType");
        scanQR = getIntent().getBooleanExtra("scanQR", false);
        driverShareId = getIntent().getStringExtra("driverSHareId");
        createBy = getIntent().getIntExtra("createBy", 0);
        backNameText = (TextView) findViewById(R.id.tv_right);
        // The title and close views use ids from com.umeng.union.R, so the inflated layout must
        // contain those ids.
        titleText = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        pricePointLayout = (LinearLayout) findViewById(R.id.info_layout);
        okHintLayout = (RelativeLayout) findViewById(R.id.ok_hint_layout);
        contactText = (TextView) findViewById(R.id.contact_text);
        allGoodsText = (TextView) findViewById(R.id.all_goods_text);
        shipperNameText = (TextView) findViewById(R.id.shipper_name_text2);
        phoneText = (TextView) findViewById(R.id.phone_text);
        planNoText = (TextView) findViewById(R.id.plan_no_text);
        priceText = (TextView) findViewById(R.id.money_text);
        priceUnitText = (TextView) findViewById(R.id.price_unit_text);
        shipperAvatar = (SimpleDraweeView) findViewById(R.id.shipper_avatar);
        closeLayout = (RelativeLayout) findViewById(com.umeng.union.R.id.rl_close);
        allGoodsDivider = findViewById(R.id.all_goods_divider);
        findGoodsLayout = (RelativeLayout) findViewById(R.id.find_goods_layout);
        findGoodsTitleText = (TextView) findViewById(R.id.find_goods_title_text);
        noticeText = (TextView) findViewById(R.id.notice_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        transTimeLayout = (ConstraintLayout) findViewById(R.id.trans_time_layout);
        transTimeText = (TextView) findViewById(R.id.desc_view);
        loadAddrText = (TextView) findViewById(R.id.load_addr_text2);
        unloadAddrText = (TextView) findViewById(R.id.unload_addr_text);
        feeLayout = (LinearLayout) findViewById(R.id.fee_layout);
        feeTitleText = (TextView) findViewById(R.id.fee_title_text);
        insuranceTagText = (TextView) findViewById(R.id.insurance_tag_text);
        deductTagText = (TextView) findViewById(R.id.deduct_tag_text);
        infoCostTagText = (TextView) findViewById(R.id.info_cost_tag_text);
        depositTagText = (TextView) findViewById(R.id.info_text);
        brokerProfitTagText = (TextView) findViewById(R.id.broker_profit_tag_text);
        feeDetailText = (TextView) findViewById(R.id.fee_detail_text);
        feeDivider = findViewById(R.id.fee_divider);
        insuranceLayout = (LinearLayout) findViewById(R.id.insurance_layout);
        insuranceText = (TextView) findViewById(R.id.insurance_text);
        depositLayout = (LinearLayout) findViewById(R.id.deposit_layout);
        depositText = (TextView) findViewById(R.id.deposit_text);
        goodsValueLayout = (LinearLayout) findViewById(R.id.goods_value_layout);
        goodsValueText = (TextView) findViewById(R.id.goods_value_text);
        downLineLayout = (LinearLayout) findViewById(R.id.down_line_layout);
        downLineText = (TextView) findViewById(R.id.tv_withheld);
        downMulLayout = (LinearLayout) findViewById(R.id.down_mul_layout);
        downMulText = (TextView) findViewById(R.id.down_mul_text);
        upLineLayout = (LinearLayout) findViewById(R.id.up_line_layout);
        upLineText = (TextView) findViewById(R.id.up_line_text);
        upMulLayout = (LinearLayout) findViewById(R.id.up_mul_layout);
        upMulText = (TextView) findViewById(R.id.up_mul_text);
        infoCostLayout = (LinearLayout) findViewById(R.id.info_cost_layout);
        infoCostText = (TextView) findViewById(R.id.info_cost_text);
        eraseLayout = (LinearLayout) findViewById(R.id.erase_layout);
        eraseText = (TextView) findViewById(R.id.erase_text);
        eraseScaleLayout = (LinearLayout) findViewById(R.id.erase_scale_layout);
        eraseScaleText = (TextView) findViewById(R.id.erase_scale_text);
        eraseRuleLayout = (LinearLayout) findViewById(R.id.erase_rule_layout);
        eraseRuleText = (TextView) findViewById(R.id.erase_rule_text);
        brokerProfitLayout = (LinearLayout) findViewById(R.id.broker_profit_layout);
        brokerProfitText = (TextView) findViewById(R.id.broker_profit_text);
        loadTimeText = (TextView) findViewById(R.id.amount_text3);
        shipperText = (TextView) findViewById(R.id.shipper_text);
        createTimeText = (TextView) findViewById(R.id.create_time_text2);
        goodsText = (TextView) findViewById(R.id.goods_text);
        goodsCategoryLayout = (LinearLayout) findViewById(R.id.goods_category_layout);
        goodsCategoryText = (TextView) findViewById(R.id.goods_category_text);
        routeLayout = (LinearLayout) findViewById(R.id.route_layout);
        routeText = (TextView) findViewById(R.id.route_text);
        mileageText = (TextView) findViewById(R.id.tv_mileage);
        vehicleTypeLayout = (LinearLayout) findViewById(R.id.vehicle_type_layout);
        vehicleTypeText = (TextView) findViewById(R.id.vehicle_type_text);
        packagingLayout = (LinearLayout) findViewById(R.id.packaging_layout);
        packagingText = (TextView) findViewById(R.id.packaging_text);
        freightPeriodLayout = (LinearLayout) findViewById(R.id.freight_period_layout);
        freightPeriodText = (TextView) findViewById(R.id.freight_period_text);
        settleObjLayout = (LinearLayout) findViewById(R.id.settle_obj_layout);
        settleObjText = (TextView) findViewById(R.id.settle_obj_text);
        settleModeLayout = (LinearLayout) findViewById(R.id.settle_mode_layout);
        settleModeText = (TextView) findViewById(R.id.settle_mode_text);
        oilLayout = (LinearLayout) findViewById(R.id.oil_layout);
        oilLabelText = (TextView) findViewById(R.id.oil_label_text);
        oilValueText = (TextView) findViewById(R.id.oil_value_text);
        advanceLayout = (LinearLayout) findViewById(R.id.advance_layout);
        advanceLabelText = (TextView) findViewById(R.id.advance_label_text);
        advanceText = (TextView) findViewById(R.id.advance_text);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
        invoiceRuleText = (TextView) findViewById(R.id.invoice_rule_text);
        serviceFeeText = (TextView) findViewById(R.id.service_fee_text);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
        remarkText = (TextView) findViewById(R.id.remark_text);
        bidPriceText = (TextView) findViewById(R.id.bid_price_text);
        bidTimeText = (TextView) findViewById(R.id.bid_time_text);
        bidStatusText = (TextView) findViewById(R.id.bid_status_text);
        bidLayout = (ConstraintLayout) findViewById(R.id.bid_layout);
        bargainButton = (ConstraintLayout) findViewById(R.id.bargain_button);
        cancelBidText = (TextView) findViewById(R.id.cancel_bid_text);
        bargainText = (TextView) findViewById(R.id.bargain_text);
        bargainCountText = (TextView) findViewById(R.id.bargain_count_text);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout2);
        takeOrderButton = (Button) findViewById(R.id.transport_button);
        payTimeText = (TextView) findViewById(R.id.pay_time_text);
    }

    /**
     * Shown instead of the direct location check when settleMode is 3. Confirming resumes the
     * take-order flow with request code 1, the same code a normal click uses.
     */
    private void showSettleModeTip() {
        (settleModeTipPopup = new SettleModeTipPopup(this)).setOnClickListener(new SettleModeTipPopup.Listener() {
            @Override
            public void onConfirm() {
                settleModeTipPopup.dismiss();
                GoodsDetailActivity.this.startLocation(true, false, 1);
            }

            @Override
            public void onDismiss() {
                settleModeTipPopup.dismiss();
            }
        });
        settleModeTipPopup.showBottom();
    }

    /**
     * Retry requests the detail again without reloading the dictionary. Cancel leaves the page
     * empty.
     */
    private void showNetworkError() {
        NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
        dialog.setListener(new NetworkErrorDialog.Listener() {
            @Override
            public void onRetry() {
                dialog.dismissDialog();
                presenter.loadGoodsDetail(planId, supplyId, supplyType,
                        "\u626b\u7801".equals(backName) ? Integer.valueOf(1) : null);
            }

            @Override
            public void onCancel() {
                dialog.dismissDialog();
            }
        }).show();
    }

    /**
     * Formats the required amount into the deposit message. Confirming opens DepositActivity, and
     * either choice stops the take-order or bidding flow here.
     */
    private void showDepositTip(String standardAmount) {
        MessagePopup popup = new MessagePopup(this);
        popup.setContentText(String.format(getResources().getString(R.string.deposit_content_format), standardAmount))
                .setConfirmText(getResources().getString(R.string.pay_deposit))
                .setCancelText(getResources().getString(R.string.cancel)).setListener(new MessagePopup.MessageDialogListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
                GoodsDetailActivity.this.startActivity(new Intent(GoodsDetailActivity.this, DepositActivity.class));
            }
        }).showBottom();
    }

    /**
     * Builds a new bidding popup on each call and keeps it in biddingPopup, so the vehicle picker,
     * updateVehicleResult and onDestroy can reach it. With a loaded detail the popup gets the bid
     * window plus the last bid's vehicle, price and unit. Choosing a vehicle asks the presenter
     * for vehicles, and the answer arrives in updateVehicleResult. The submit result arrives in
     * driverBiddingResult.
     */
    private void showBidding() {
        BiddingPopup popup = biddingPopup = new BiddingPopup(this);
        GoodsDetailEntity detail = this.goodsDetail;
        if (detail != null) {
            popup.setBidTime(detail.getBidStartTime(), this.goodsDetail.getBidEndTime());
            biddingPopup.setLastBargain(this.goodsDetail.getLastBargainVehicleNo(), this.goodsDetail.getLastBargainVehicleId(),
                    this.goodsDetail.getBargainPrice(), unitName);
        }
        biddingPopup.setOnClickListener(new BiddingPopup.Listener() {
            @Override
            public void onChooseVehicle() {
                presenter.loadVehicles();
            }

            @Override
            public void onSubmit(String vehicleNo, String vehicleId, String price) {
                biddingPopup.dismiss();
                BiddingRequest request = new BiddingRequest();
                request.setPlanId(planId);
                request.setBargainPrice(price);
                request.setVehicleId(vehicleId);
                request.setVehicleNo(vehicleNo);
                if (latitude != 0.0 && longitude != 0.0) {
                    request.setLat(latitude);
                    request.setLon(longitude);
                }
                presenter.submitBidding(request);
            }

            @Override
            public void onDismiss() {
                biddingPopup.dismiss();
            }
        });
        biddingPopup.showBottom();
    }

    /**
     * Reached from the sign dialog's rules link, which closes that dialog first. Agreeing here
     * opens the sign dialog again.
     */
    private void showSafetyRules() {
        SafetyRulesPopup popup = new SafetyRulesPopup(this);
        popup.setUrl("http://agreement.example/ptaqgz.html");
        popup.setButtonText(getResources().getString(R.string.agreement_dialog_title));
        popup.setListener(new SafetyRulesPopup.Listener() {
            @Override
            public void onAgree() {
                popup.dismiss();
                GoodsDetailActivity.this.showSignTransContractDialog();
            }
        });
        popup.showBottom();
    }

    /**
     * depositAmount is 0.0 for plans that are not type 3, and the standard deposit amount for type
     * 3 plans. Confirm asks for deduction info, with the answer in getDeductInfoResult. Cancel
     * closes the popup and opens the contact menu. The listener is replaced on every call.
     */
    private void showTakeOrder(GoodsDetailEntity entity, double depositAmount) {
        if (takeOrderPopup == null) {
            takeOrderPopup = new GoodsDetailPopup(this);
        }
        takeOrderPopup.bindGoods(entity, depositAmount);
        takeOrderPopup.setListener(new GoodsDetailPopup.GoodsDetailListener() {
            @Override
            public void onCancel() {
                takeOrderPopup.dismiss();
                showContactPopup();
            }

            @Override
            public void onConfirm() {
                presenter.loadDeductInfo(planId, createBy);
            }

            @Override
            public void onAgreementClick() {
                ContractUserInfo userInfo = new ContractUserInfo();
                userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
                userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
                userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
                ContractOrderInfo orderInfo = new ContractOrderInfo();
                orderInfo.setBillingParty(entity.getShipperNoHide().getName() + " (" + entity.getShipperNoHide().getTelephone() + ")");
                showAgreement(userInfo, orderInfo);
            }

            @Override
            public void onDismiss() {
                takeOrderPopup.dismiss();
            }
        }).showBottom();
    }

    /**
     * Only orderType 1 gets confirm and cancel handlers and the button bar. Confirm closes the
     * take-order and deduction popups and resumes with checkElnoNor, and cancel refuses with a
     * toast. Type 10 loads its own page and title. For type 1 and all other types, billing info
     * ids 16 and 20 choose the alternative page, so getBillingInfo() must be non-null outside type
     * 10.
     */
    private void showAgreement(ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        if (agreementPopup == null) {
            agreementPopup = new ContractWebPopup(mContext, userInfo, orderInfo);
        }
        int type = orderType;
        if (type == 1) {
            agreementPopup.setListener(new ContractWebPopup.ContractListener() {
                @Override
                public void onConfirm() {
                    if (takeOrderPopup != null && takeOrderPopup.isShowing()) {
                        takeOrderPopup.dismiss();
                    }
                    if (deductInfoPopup != null && deductInfoPopup.isShowing()) {
                        deductInfoPopup.dismiss();
                    }
                    agreementPopup.dismiss();
                    presenter.checkElnoNor();
                }

                @Override
                public void onCancel() {
                    agreementPopup.dismiss();
                    ToastUtil.showMessage("\u4e0d\u540c\u610f\u534f\u8bae\u4e0d\u5141\u8bb8\u63a5\u5355",
                            GoodsDetailActivity.this.mContext);
                }
            });
            agreementPopup.showButtons();
            agreementPopup.setTitle("\u627e\u8d27\u670d\u52a1\u534f\u8bae");
            if (goodsDetail.getBillingInfo().getId() != 16L && goodsDetail.getBillingInfo().getId() != 20L) {
                agreementPopup.loadUrl("https://agreement.example/zhaohuofuwuxieyi.html");
            } else {
                agreementPopup.loadUrl("https://agreement.example/zhaohuofuwuxieyiNew.html");
            }
        } else if (type == 10) {
            agreementPopup.setTitle("\u6837\u672c\u7269\u6d41\u5e73\u53f0\u64ae\u5408\u534f\u8bae\uff08\u53f8\u673a\u7248\uff09");
            agreementPopup.loadUrl("https://agreement.example/pingtaicuohexieyiNew.html");
        } else if (goodsDetail.getBillingInfo().getId() != 16L && goodsDetail.getBillingInfo().getId() != 20L) {
            agreementPopup.loadUrl("https://agreement.example/zhaohuofuwuxieyi.html");
        } else {
            agreementPopup.loadUrl("https://agreement.example/zhaohuofuwuxieyiNew.html");
        }
        agreementPopup.showBottom();
    }

    /**
     * Type 3 plans check the deposit first, and the result arrives in updateDepositResult. Other
     * plans open the take-order popup at once with a deposit of 0.0, or do nothing when the detail
     * is not loaded.
     */
    private void prepareTakeOrder() {
        if (orderType == 3) {
            checkDeposit(false);
        } else {
            GoodsDetailEntity detail = this.goodsDetail;
            if (detail == null) {
                return;
            }
            showTakeOrder(detail, 0.0);
        }
    }

    /**
     * Reports the take-order click with the plan number and show type before the flow begins.
     */
    private void trackTakeOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("plan_no", goodsDetail.getPlanNo());
        map.put("goods_show_type", showType);
        umengBuriedPoint(map, UmengUtil.CLICK_GOODS_DETAIL_TAKE_ORDER);
    }

    /**
     * Continues after the location check that a click started. Code 1 is take-order and code 2 is
     * bargain. Bargaining with three or more remaining goes through the deposit check first, and
     * fewer goes straight to the popup. Example: remainBargainNum 3 calls checkDeposit(true),
     * while 2 calls showBidding().
     */
    @Override
    protected void onLocationChecked(int requestCode) {
        if (requestCode == 1) {
            trackTakeOrder();
            prepareTakeOrder();
        } else if (requestCode == 2) {
            if (remainBargainNum >= 3) {
                checkDeposit(true);
            } else {
                showBidding();
            }
        }
    }

    @Override
    protected void onLocationFailed(int requestCode) {}

    /**
     * Keeps the last coordinates for bid submission. A null location leaves the previous values in
     * place.
     */
    @Override
    protected void onLocationSuccess(AMapLocation location, int requestCode) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    protected DriverPresenter<DriverView> createPresenter() {
        return new DriverPresenter<>();
    }

    /**
     * Reloads the detail so that showBiddingInfo redraws the panel. A null or false result changes
     * nothing.
     */
    @Override
    public void cancelBiddingResult(Boolean success) {
        if (success != null && success) {
            presenter.loadGoodsDetail(planId, supplyId, supplyType, "\u626b\u7801".equals(backName) ? Integer.valueOf(1) : null);
        }
    }

    /**
     * An error in the eligibility check does not stop the flow. It moves on to the contract check.
     */
    @Override
    public void checkElnoNorError() {
        presenter.checkFrameSign();
    }

    /**
     * Shows the income tip when the load month is the current month, or no load time is set, and
     * the result type is 1 or 2. Any other case, including a null result, goes straight to
     * checkFrameSign.
     */
    @Override
    public void checkElnoNorResult(ElnoNorEntity entity) {
        if (isLoadInCurrentMonth() && entity != null && (entity.getType() == 1 || entity.getType() == 2)) {
            showIncomeTip();
        } else {
            presenter.checkFrameSign();
        }
    }

    /**
     * Decides the end of the take-order chain. Unsigned opens the sign dialog, signed but expired
     * opens the renewal popup, and signed and valid, or a null result, goes to the vehicle list.
     * Unsigned is tested first, so a record that is both unsigned and expired gets the sign
     * dialog.
     */
    @Override
    public void checkFrameSignResult(FrameEntity entity) {
        if (entity != null && !entity.isSign()) {
            showSignTransContractDialog();
        } else if (entity != null && entity.isHasExpired()) {
            showContractExpired();
        } else {
            toVehicleList();
        }
    }

    /**
     * fromExpired tells which popup requested the company info, so that popup is closed. The
     * company agreement then shows, and its agree action reopens that same popup.
     */
    @Override
    public void contractCompanyInfoResult(CompanyEntity entity, boolean fromExpired) {
        if (fromExpired) {
            if (contractExpiredPopup != null) {
                contractExpiredPopup.dismiss();
            }
        } else {
            if (signContractPopup != null) {
                signContractPopup.dismissPopup();
            }
        }
        showCompanyContract(entity, fromExpired);
    }

    @Override
    public void driverBiddingError() {}

    /**
     * On success, shows a toast and reloads the detail so the bid panel reflects the new bid. A
     * failure has no handling here.
     */
    @Override
    public void driverBiddingResult(Boolean success) {
        if (success != null && success) {
            ToastUtil.showShortToast(getResources().getString(R.string.bid_success));
            presenter.loadGoodsDetail(planId, supplyId, supplyType, "\u626b\u7801".equals(backName) ? Integer.valueOf(1) : null);
        }
    }

    /**
     * Only orderType 6 shows the deposit, in both the notice and the fee row. Other types hide
     * both. A null deposit leaves everything unchanged.
     */
    @Override
    public void getCashDepositResult(Float deposit) {
        if (deposit != null) {
            cashDeposit = deposit;
            if (orderType == 6) {
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(String.format("%s%s\u5143", getResources().getString(R.string.deposit_prefix), Float.valueOf(cashDeposit)));
                depositLayout.setVisibility(View.VISIBLE);
                depositText.setText(String.format("%s%s", Float.valueOf(cashDeposit), getResources().getString(R.string.yuan)));
            } else {
                noticeText.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the take-order popup first. When there are deductions, their popup shows and its
     * confirm runs the pending-deduct check. With no deductions, including a null result, the
     * check runs at once. Cancelling the deduction popup opens the contact menu instead.
     */
    @Override
    public void getDeductInfoResult(PlanDeductInfoEntity entity) {
        if (takeOrderPopup != null && takeOrderPopup.isShowing()) {
            takeOrderPopup.dismiss();
        }
        if (entity != null && !entity.isEmpty()) {
            if (deductInfoPopup == null) {
                deductInfoPopup = new PlanDeductPopup(this);
            }
            deductInfoPopup.setEntity(entity);
            deductInfoPopup.setListener(new PlanDeductPopup.PlanDeductListener() {
                @Override
                public void onCancel() {
                    deductInfoPopup.dismiss();
                    showContactPopup();
                }

                @Override
                public void onConfirm() {
                    checkPendingDeduct();
                }

                @Override
                public void onDismiss() {
                    deductInfoPopup.dismiss();
                }
            }).showBottom();
            return;
        }
        checkPendingDeduct();
    }

    /**
     * A failed detail load closes the screen.
     */
    @Override
    public void getGoodsListError() {
        finish();
    }

    /**
     * Screens opened from a share return to the main screen's tab 1 rather than to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(driverShareId)) {
            startActivity(new Intent(this, DriverMainActivity.class).putExtra("tabId", 1));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat clicks are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.transport_button:
                {
                    // Verify status 3 is required to take an order. Any other status shows the
                    // authentication tip and stops.
                    if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                        showAuthTip();
                        return;
                    }
                    GoodsDetailEntity detail = this.goodsDetail;
                    if (detail != null) {
                        // Settlement mode 3 needs an extra confirmation, and its confirm makes the
                        // same location request. If the detail is not loaded yet, the click does
                        // nothing.
                        if (detail.getSettleMode() != null && detail.getSettleMode().intValue() == 3) {
                            showSettleModeTip();
                            break;
                        }
                        startLocation(true, false, 1);
                    }
                    break;
                }
            case R.id.bargain_button:
                // Request code 2 tells onLocationChecked that this is a bargain.
                startLocation(true, true, 2);
                break;
            case R.id.fee_detail_text:
                showFeeDetail();
                break;
            case R.id.back_layout:
                // Matches onBackPressed for shared entries, except that this path always finishes
                // the screen.
                if (!TextUtils.isEmpty(driverShareId)) {
                    startActivity(new Intent(this, DriverMainActivity.class).putExtra("tabId", 1));
                }
                finish();
                break;
            case R.id.all_goods_text:
                // Opens all goods with this screen's own label as the caller name, and sends
                // supplyId under the key 'shipperCid'.
                startActivity(new Intent(mContext, AllGoodsActivity.class)
                        .putExtra("backName", "\u8d27\u6e90\u8be6\u60c5").putExtra("planId", planId)
                        .putExtra("shipperCid", supplyId).putExtra("supplyType", supplyType).putExtra("createBy", createBy));
                break;
            case R.id.cancel_bid_text:
                showCancelBidding();
                break;
            case R.id.contact_text:
                if (this.goodsDetail == null) {
                    return;
                }
                showContactPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // mContext and appPreferences must be set before initData, because its dictionary load
        // uses both. initView must run before initListener, which attaches listeners to the views
        // that initView found.
        super.onCreate(bundle);
        setContentView(R.layout.activity_goods_detail);
        mContext = this;
        appPreferences = new AppPreferences(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever of these five popup fields is still showing when the screen is
        // destroyed.
        if (authTipPopup != null && authTipPopup.isShowing()) {
            authTipPopup.dismiss();
        }
        if (signContractPopup != null && signContractPopup.isPopupShowing()) {
            signContractPopup.dismissPopup();
        }
        if (biddingPopup != null && biddingPopup.isShowing()) {
            biddingPopup.dismiss();
        }
        if (contractExpiredPopup != null && contractExpiredPopup.isShowing()) {
            contractExpiredPopup.dismiss();
        }
        if (companyContractPopup != null && companyContractPopup.isShowing()) {
            companyContractPopup.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for analytics runs from onResume to onPause.
        umengPageEnd(UmengUtil.PAGE_GOODS_DETAILS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        umengPageStart(UmengUtil.PAGE_GOODS_DETAILS);
    }

    /**
     * Renders the loaded plan and stores the values that later steps read, so it must run before
     * any flow that uses orderType, settleObj, unitName, remainBargainNum or the fee flags. It
     * runs again after each detail reload. The fee section at the end returns early when there is
     * nothing to show, which leaves its child rows untouched.
     */
    @Override
    public void setSellerData(GoodsDetailEntity goodsDetail) {
        this.goodsDetail = goodsDetail;
        // Entry type 1 uploads a view log with code 20 and the route name, or 'load city - unload
        // city' when the route name is empty.
        if (fromType == 1) {
            String routeName = !TextUtils.isEmpty(goodsDetail.getRouteName()) ? goodsDetail.getRouteName()
                    : goodsDetail.getLoadAddr().getCityName() + " - " + goodsDetail.getUnloadAddr().getCityName();
            DriverLogBean bean = new DriverLogBean(goodsDetail.getPlanNo(), 20, routeName);
            presenter.uploadDriverLog(bean);
        }
        // Looked up under the dictionary code that loadDic fetched before the first detail
        // request.
        unitName = DefaultDicUtil.getDic("hwzldwdm", goodsDetail.getUnit());
        // orderType is assigned here. For type 1, the find-goods banner shows only for plans not
        // marked long-term.
        if ((orderType = goodsDetail.getType()) == 1) {
            if (goodsDetail.isLongTermPlanMarkFindGoods()) {
                findGoodsTitleText.setText("\u957f\u671f\u8d27\u6e90");
                findGoodsLayout.setVisibility(View.GONE);
            } else {
                findGoodsTitleText.setText("\u627e\u8d27");
                findGoodsLayout.setVisibility(View.VISIBLE);
            }
        }
        insFeePayer = goodsDetail.getInsFeePayer();
        int type = orderType;
        // Type 6 also requests the cash deposit, answered in getCashDepositResult. Type 3 with a
        // deposit already held gets a fixed label, and every other case gets the standard label.
        if (type == 6) {
            presenter.loadCashDeposit();
            takeOrderButton.setText(getResources().getString(R.string.pay_deposit_take_order));
        } else if (type == 3 && goodsDetail.isHasDeposit()) {
            takeOrderButton.setText("\u7533\u8bf7\u63a5\u5355\uff08\u5df2\u9884\u5b58\u8fd0\u8d39\u5230\u5e73\u53f0\uff09");
        } else {
            takeOrderButton.setText(getResources().getString(R.string.take_order_success_title));
        }
        planNo = goodsDetail.getPlanNo();
        dispatchObj = goodsDetail.getDispatchObj();
        startLoadTime = goodsDetail.getStartLoadTime();
        Integer pricePoint = goodsDetail.getPricePoint();
        // The price-point row shows only for type 3 plans with pricePoint 2.
        if (orderType == 3 && pricePoint != null && pricePoint.intValue() == 2) {
            pricePointLayout.setVisibility(View.VISIBLE);
        } else {
            pricePointLayout.setVisibility(View.GONE);
        }
        planNoText.setText(goodsDetail.getPlanNo());
        this.grabOrderMode = goodsDetail.getGrabOrderMode();
        Integer settleMode = goodsDetail.getSettleMode();
        Integer grabOrderMode = this.grabOrderMode;
        // Headline price, first match wins. Bidding mode shows a fixed label and starts a location
        // request. Type 3 with dispatchObj 4 and settleMode 2 shows the per-vehicle label.
        // settleObj 1 shows a fixed label, settleObj 4 shows the driver price, and anything else
        // shows the supply price, with the unit label after it. Size unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        if (grabOrderMode != null && grabOrderMode.intValue() == 2) {
            startLocation5(false, true);
            priceUnitText.setVisibility(View.GONE);
            priceText.setTextSize(2, 16.0F);
            priceText.setText("\u7ade\u4ef7\u8d27\u6e90");
        } else if (orderType == 3 && goodsDetail.getDispatchObj() == 4 && settleMode != null && settleMode.intValue() == 2) {
            priceUnitText.setVisibility(View.GONE);
            priceText.setTextSize(2, 16.0F);
            priceText.setText(getResources().getString(R.string.settle_by_vehicle));
        } else {
            int settleObjValue = goodsDetail.getSettleObj();
            if (1 == settleObjValue) {
                priceUnitText.setVisibility(View.GONE);
                priceText.setTextSize(2, 16.0F);
                priceText.setText("\u8fd0\u8d39\u7535\u8bdd\u6c9f\u901a");
            } else if (4 == settleObjValue) {
                priceUnitText.setVisibility(View.VISIBLE);
                priceText.setTextSize(2, 22.0F);
                priceText.setText(Utils.fun1(goodsDetail.getDriverPrice()));
                priceUnitText.setText("\u5143/" + unitName);
            } else {
                priceUnitText.setVisibility(View.VISIBLE);
                priceText.setTextSize(2, 22.0F);
                priceText.setText(Utils.fun1(goodsDetail.getSupplyPrice()));
                priceUnitText.setText("\u5143/" + unitName);
            }
        }
        // Type 3 resolves the header contact from dispatch contacts, then the dispatcher, then the
        // consignor, moving on while either the name or the phone is empty. A non-empty enterprise
        // name replaces the person's name for display.
        if (goodsDetail.getType() == 3) {
            GoodsDetailEntity.DispatchContacts dispatchContacts = goodsDetail.getDispatchContacts();
            String name;
            if (dispatchContacts != null) {
                name = dispatchContacts.getName();
                contactTel = dispatchContacts.getTelephone();
            } else {
                name = null;
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contactTel)) {
                GoodsDetailEntity.DispatcherBean dispatcher = goodsDetail.getDispatcher();
                if (dispatcher != null) {
                    name = dispatcher.getName();
                    contactTel = dispatcher.getTelephone();
                }
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contactTel)) {
                GoodsDetailEntity.ConsignorBean consignor = goodsDetail.getConsignor();
                if (consignor != null) {
                    name = consignor.getName();
                    contactTel = consignor.getTelephone();
                }
            }
            String displayName = !TextUtils.isEmpty(goodsDetail.getEnterpriseName()) ? goodsDetail.getEnterpriseName() : name;
            shipperAvatar.setBackgroundResource(R.mipmap.ic_shipper_avatar_person);
            Utils.insertDrawable(mContext, shipperNameText, displayName, mContext.getResources().getDrawable(R.mipmap.ic_shipper_tag));
        } else {
            // Other types pick by supply type: 1 uses the shipper, 2 uses the supply with an
            // optional enterprise name, and anything else uses the dispatcher, which must then be
            // non-null. An empty name falls back to a fixed literal, and type 7 always shows that
            // literal. The phone is the load contact's for supply types 1 and 2, otherwise the
            // dispatcher's.
            int supplyTypeValue = goodsDetail.getSupplyType();
            if (supplyTypeValue == 1) {
                shipperAvatar.setBackgroundResource(R.mipmap.ic_shipper_avatar_default);
                if (TextUtils.isEmpty(shipperName = goodsDetail.getShipper().getName())) {
                    shipperName = "\u6837\u672c\u7269\u6d41";
                }
                contactTel = goodsDetail.getLoadAddr().getContactsTel();
                if (goodsDetail.getType() == 7) {
                    Utils.insertDrawable(mContext, shipperNameText, "\u6837\u672c\u7269\u6d41",
                            mContext.getResources().getDrawable(R.mipmap.ic_shipper_verified));
                } else {
                    Utils.insertDrawable(this, shipperNameText, shipperName, getResources().getDrawable(R.mipmap.ic_shipper_verified));
                }
            } else if (supplyTypeValue == 2) {
                shipperAvatar.setBackgroundResource(R.mipmap.ic_shipper_avatar_company);
                if (TextUtils.isEmpty(shipperName = goodsDetail.getSupply().getName())) {
                    shipperName = "\u6837\u672c\u7269\u6d41";
                }
                contactTel = goodsDetail.getLoadAddr().getContactsTel();
                if (!TextUtils.isEmpty(goodsDetail.getEnterpriseName())) {
                    shipperName = goodsDetail.getEnterpriseName();
                }
                if (goodsDetail.getType() == 7) {
                    Utils.insertDrawable(mContext, shipperNameText, "\u6837\u672c\u7269\u6d41",
                            mContext.getResources().getDrawable(R.mipmap.ic_shipper_verified));
                } else {
                    Utils.insertDrawable(this, shipperNameText, shipperName, getResources().getDrawable(R.mipmap.ic_shipper_tag));
                }
            } else {
                shipperAvatar.setBackgroundResource(R.mipmap.ic_shipper_avatar_company);
                if (TextUtils.isEmpty(shipperName = goodsDetail.getDispatcher().getName())) {
                    shipperName = "\u6837\u672c\u7269\u6d41";
                }
                contactTel = goodsDetail.getDispatcher().getTelephone();
                if (goodsDetail.getType() == 7) {
                    Utils.insertDrawable(mContext, shipperNameText, "\u6837\u672c\u7269\u6d41",
                            mContext.getResources().getDrawable(R.mipmap.ic_shipper_verified));
                } else {
                    Utils.insertDrawable(this, shipperNameText, shipperName, getResources().getDrawable(R.mipmap.ic_shipper_tag));
                }
            }
        }
        // Transit time shows only when it is present and positive.
        Double transTime = goodsDetail.getTransTime();
        if (transTime != null && transTime > 0.0) {
            transTimeLayout.setVisibility(View.VISIBLE);
            transTimeText.setText(String.format(getResources().getString(R.string.trans_time_format), String.valueOf(transTime)));
        } else {
            transTimeLayout.setVisibility(View.GONE);
        }
        // The all-goods link hides for type 3, and when backName equals one specific literal. Type
        // 7 also hides it and the phone.
        if (orderType != 3 && (TextUtils.isEmpty(backName) || !"\u5168\u90e8\u8d27\u6e90".equals(backName))) {
            allGoodsText.setVisibility(View.VISIBLE);
            allGoodsDivider.setVisibility(View.VISIBLE);
        } else {
            allGoodsText.setVisibility(View.GONE);
            allGoodsDivider.setVisibility(View.GONE);
        }
        if (orderType == 7) {
            allGoodsText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
        }
        // Compares the intent's supplyType. INVISIBLE keeps the phone's space in the layout,
        // unlike GONE.
        if (supplyType == 2L && goodsDetail.isHideTel()) {
            phoneText.setVisibility(View.INVISIBLE);
        }
        phoneText.setText(Utils.phoneForm(contactTel));
        if (goodsDetail.isAddrHide()) {
            // Strips the detail part out of the full address. An empty or null detail leaves the
            // address unchanged.
            loadAddrText.setText(goodsDetail.getLoadAddr().getDetail() == null ? goodsDetail.getLoadAddr().getAddr() : goodsDetail.getLoadAddr().getAddr().replace(goodsDetail.getLoadAddr().getDetail(), ""));
            unloadAddrText.setText(goodsDetail.getUnloadAddr().getDetail() == null ? goodsDetail.getUnloadAddr().getAddr() : goodsDetail.getUnloadAddr().getAddr().replace(goodsDetail.getUnloadAddr().getDetail(), ""));
        } else {
            loadAddrText.setText(goodsDetail.getLoadAddr().getAddr());
            unloadAddrText.setText(goodsDetail.getUnloadAddr().getAddr());
        }
        // The goods line is the name, the weight formatted by Utils.fun6, and the weight unit
        // looked up in the same dictionary.
        String weightUnit = DefaultDicUtil.getDic("hwzldwdm", goodsDetail.getGoodsWeightUnit());
        if (!"\u4ef6".equals(weightUnit) && !"\u8f66".equals(weightUnit)) {
            goodsText.setText(goodsDetail.getGoodsName() + " " + Utils.fun6(goodsDetail.getGoodsWeight()) + " " + weightUnit);
        } else {
            String weight = Utils.fun6(goodsDetail.getGoodsWeight());
            goodsText.setText(goodsDetail.getGoodsName() + " " + weight + " " + weightUnit);
        }
        String goodsCategoryName = goodsDetail.getGoodsCategoryName();
        if (TextUtils.isEmpty(goodsCategoryName)) {
            goodsCategoryLayout.setVisibility(View.GONE);
        } else {
            goodsCategoryLayout.setVisibility(View.GONE);
            goodsCategoryText.setText(goodsCategoryName);
        }
        // Mileage is formatted by Utils.fun5 and followed by a fixed unit label.
        mileageText.setText(Utils.fun5(goodsDetail.getMileage()) + " \u516c\u91cc");
        if (TextUtils.isEmpty(goodsDetail.getVehicleType())) {
            vehicleTypeLayout.setVisibility(View.GONE);
        } else {
            vehicleTypeLayout.setVisibility(View.VISIBLE);
            vehicleTypeText.setText(goodsDetail.getVehicleType());
        }
        if (TextUtils.isEmpty(goodsDetail.getPackagingType())) {
            packagingLayout.setVisibility(View.GONE);
        } else {
            packagingLayout.setVisibility(View.VISIBLE);
            packagingText.setText(goodsDetail.getPackagingType());
        }
        // Types other than 1, 3, 5 and 10 always show the advance amount. Those four types use
        // advanceMode: 1 shows a percentage such as 30.0%, 2 shows an amount, and anything else
        // shows 0.0.
        advanceLayout.setVisibility(View.VISIBLE);
        int currentType = orderType;
        if (1 != currentType && 3 != currentType && 5 != currentType && 10 != currentType) {
            advanceText.setText(String.format("%s\u5143", goodsDetail.getAdvanceAmount()));
        } else if (goodsDetail.getAdvanceMode() == 1) {
            advanceText.setText(String.format("%s%%", Double.valueOf(goodsDetail.getAdvanceRatio())));
        } else if (goodsDetail.getAdvanceMode() == 2) {
            advanceText.setText(String.format("%s\u5143", goodsDetail.getAdvanceAmount()));
        } else {
            advanceText.setText(String.format("%s\u5143", Double.valueOf(0.0)));
        }
        // The invoice row hides when no invoice is required. Otherwise its text comes from the
        // erase rule code.
        if (!goodsDetail.isInvoiceRequired()) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            showInvoiceRule(goodsDetail.getEraseRule());
        }
        if (goodsDetail.getBasicServiceFee() > 0.0) {
            serviceFeeText.setText(String.format("%s\u5143", Double.valueOf(goodsDetail.getBasicServiceFee())));
        } else {
            serviceFeeText.setText("0\u5143");
        }
        // The freight period in days applies only to type 3.
        if (orderType == 3) {
            freightPeriodLayout.setVisibility(View.VISIBLE);
            freightPeriodText.setText(goodsDetail.getFreightPeriod() + "\u5929");
        } else {
            freightPeriodLayout.setVisibility(View.GONE);
        }
        // settleObj is stored here, after the headline price has already read the same value from
        // goodsDetail, and before the oil ratio and showProfitInfo read the field. Values 1 and 4
        // have their own labels, and every other value shares one.
        int settleObjValue = goodsDetail.getSettleObj();
        settleObj = settleObjValue;
        if (settleObjValue == 1) {
            settleObjText.setText("\u8f66\u961f");
        } else if (settleObjValue == 4) {
            settleObjText.setText("\u627f\u8fd0\u4eba\uff08\u81ea\u52a8\u5206\u6da6\uff09");
        } else {
            settleObjText.setText("\u53f8\u673a");
        }
        if (settleMode == null) {
            settleModeLayout.setVisibility(View.GONE);
        } else {
            settleModeLayout.setVisibility(View.GONE);
            settleModeText.setText(getSettleModeText(settleMode));
        }
        // Oil mode 1 shows a ratio: the driver ratio for settleObj 4 when it is positive, else the
        // general ratio when positive, else the row hides. Any other mode shows a positive amount
        // formatted by Utils.fun2, or hides the row.
        if (goodsDetail.getOilcardMode() == 1) {
            oilLabelText.setText("\u6cb9/\u6c14/\u7535\u8d39\u6bd4\u4f8b:");
            if (settleObj == 4 && goodsDetail.getDriverOidcardRatio() > 0.0) {
                oilValueText.setText(goodsDetail.getDriverOidcardRatio() + "%");
            } else if (goodsDetail.getOidcardRatio() > 0.0) {
                oilValueText.setText(goodsDetail.getOidcardRatio() + "%");
            } else {
                oilLayout.setVisibility(View.GONE);
            }
        } else if (goodsDetail.getOilcardAmount() > 0.0) {
            oilLabelText.setText("\u6cb9/\u6c14/\u7535\u8d39:");
            oilValueText.setText(Utils.fun2(BigDecimal.valueOf(goodsDetail.getOilcardAmount())) + "\u5143");
        } else {
            oilLayout.setVisibility(View.GONE);
        }
        // Remarks are the tag values joined with commas, then the remark after one more comma.
        // Tags A and B with remark C give 'A,B,C', and no tags with remark C give 'C'. The row is
        // made visible only when there is text.
        List<GoodsDetailEntity.TagListBean> tagList = goodsDetail.getTagList();
        StringBuilder builder;
        if (tagList != null && !tagList.isEmpty()) {
            StringJoiner joiner = new StringJoiner(",");
            for (GoodsDetailEntity.TagListBean bean : tagList) {
                joiner.add(bean.getValue());
            }
            builder = new StringBuilder(joiner.toString());
        } else {
            builder = null;
        }
        String remark = goodsDetail.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.append(",");
            }
            builder.append(remark);
        }
        if (!TextUtils.isEmpty(builder)) {
            remarkText.setText(builder);
            remarkLayout.setVisibility(View.VISIBLE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // A formatting failure is printed and leaves the label as it was, so the rest of the
        // render still runs.
        try {
            loadTimeText.setText(Utils.longToString(goodsDetail.getStartTime(), "MM/dd HH:mm") + " \u2014 "
                    + Utils.longToString(goodsDetail.getEndTime(), "MM/dd HH:mm"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // getShipper() must be non-null here.
        shipperText.setText(goodsDetail.getShipper().getName());
        try {
            createTimeText.setText(Utils.longToString(goodsDetail.getCreateTime(), ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The bidding and profit sections render here, before the fee section, because the fee
        // code below may return early.
        showBiddingInfo(goodsDetail);
        showProfitInfo(goodsDetail);
        // The insurance row shows only when insurance is bought and the payer is 2. insType 2 with
        // a positive price shows a flat amount. insType 1 with a positive price and rate shows
        // price × rate / 100 per unit, so price 2000 and rate 1.5 give 30. Every other case hides
        // the row. buyIns is stored even when the payer is not 2.
        if ((buyIns = goodsDetail.isBuyIns()) && goodsDetail.getInsFeePayer() == 2) {
            insuranceLayout.setVisibility(View.VISIBLE);
            insPrice = goodsDetail.getInsPrice();
            insRate = goodsDetail.getInsRate();
            Integer insTypeValue = goodsDetail.getInsType();
            insType = insTypeValue;
            if (insTypeValue != null && insTypeValue.intValue() == 2 && insPrice > 0.0) {
                String amount = insAmount = Utils.fun2(new BigDecimal(insPrice));
                insuranceText.setText(String.format("%s\u5143", amount));
            } else {
                Integer currentInsType = insType;
                if (currentInsType != null && currentInsType.intValue() == 1 && insPrice > 0.0) {
                    Double rate = insRate;
                    if (rate != null && rate > 0.0) {
                        double fee = insPrice * insRate * 0.01;
                        String amount = insAmount = Utils.fun2(new BigDecimal(fee));
                        insuranceText.setText(String.format("%s\u5143/%s", amount, unitName));
                    } else {
                        insuranceLayout.setVisibility(View.GONE);
                    }
                } else {
                    insuranceLayout.setVisibility(View.GONE);
                }
            }
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
        deducte = goodsDetail.isDeducte();
        deducteInfo = goodsDetail.isDeducteInfo();
        // With no info cost, no insurance and no deduction, the whole fee section hides unless the
        // plan is type 6 or settleObj is 4. Returning here skips every tag and row update below.
        if ((goodsDetail.getDriverInfoCost() > 0.0 ? 1 : 0) == 0 && !buyIns && !deducte) {
            int typeNow = orderType;
            if (typeNow != 6 && 4 != settleObj && (typeNow != 3 || goodsDetail.getDriverInfoCost() <= 0.0)) {
                feeTitleText.setVisibility(View.GONE);
                feeLayout.setVisibility(View.GONE);
                return;
            }
        }
        feeTitleText.setVisibility(View.VISIBLE);
        feeLayout.setVisibility(View.VISIBLE);
        // The deposit row and tag belong only to type 6, and getCashDepositResult fills in the
        // value.
        if (orderType == 6) {
            depositLayout.setVisibility(View.VISIBLE);
            depositTagText.setVisibility(View.VISIBLE);
        } else {
            depositLayout.setVisibility(View.GONE);
            depositTagText.setVisibility(View.GONE);
        }
        if (buyIns) {
            insuranceTagText.setVisibility(View.VISIBLE);
        } else {
            insuranceTagText.setVisibility(View.GONE);
        }
        if (deducte) {
            deductTagText.setVisibility(View.VISIBLE);
            downLineLayout.setVisibility(View.VISIBLE);
            downMulLayout.setVisibility(View.VISIBLE);
            upLineLayout.setVisibility(View.VISIBLE);
            upMulLayout.setVisibility(View.VISIBLE);
            goodsValueLayout.setVisibility(View.VISIBLE);
            double goodsVal = goodsDetail.getGoodsVal();
            goodsValueText.setText(String.format("%s\u5143/%s", Utils.fun2(Double.valueOf(goodsVal)), unitName));
            float downLine = goodsDetail.getDownLine();
            float downMul = goodsDetail.getDownMul();
            float upLine = goodsDetail.getUpLine();
            float upMul = goodsDetail.getUpMul();
            // lineType 2 shows the lines as percentages and also shows the erase rows. Other line
            // types show the lines formatted by Utils.fun4 with a fixed unit label. The
            // multipliers always use Utils.fun2.
            if (goodsDetail.getLineType() == 2) {
                showErase(goodsDetail);
                downLineText.setText(String.format("%s%%", Utils.fun2(Float.valueOf(downLine))));
                upLineText.setText(String.format("%s%%", Utils.fun2(Float.valueOf(upLine))));
            } else {
                downLineText.setText(String.format("%s\u5428", Utils.fun4(downLine)));
                upLineText.setText(String.format("%s\u5428", Utils.fun4(upLine)));
            }
            downMulText.setText(String.format("%s\u500d", Utils.fun2(Float.valueOf(downMul))));
            upMulText.setText(String.format("%s\u500d", Utils.fun2(Float.valueOf(upMul))));
        } else {
            deductTagText.setVisibility(View.GONE);
            goodsValueLayout.setVisibility(View.GONE);
            downLineLayout.setVisibility(View.GONE);
            downMulLayout.setVisibility(View.GONE);
            upLineLayout.setVisibility(View.GONE);
            upMulLayout.setVisibility(View.GONE);
        }
        // The info-cost tag and row show only when the cost is positive.
        double driverInfoCost = goodsDetail.getDriverInfoCost();
        if (driverInfoCost > 0.0) {
            infoCostTagText.setVisibility(View.VISIBLE);
            infoCostLayout.setVisibility(View.VISIBLE);
            infoCostText.setText(String.format("%s\u5143", Utils.fun2(Double.valueOf(driverInfoCost))));
        } else {
            infoCostTagText.setVisibility(View.GONE);
            infoCostLayout.setVisibility(View.GONE);
        }
        // The divider hides when no fee row would show: no deduction, deducteInfo off or type 3,
        // no info cost, not type 6, and the insurance row not visible (0 is View.VISIBLE).
        if (!deducte && (orderType == 3 || !deducteInfo) && !(goodsDetail.getDriverInfoCost() > 0.0) && orderType != 6
                && insuranceLayout.getVisibility() != 0) {
            feeDivider.setVisibility(View.GONE);
        } else {
            feeDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void shareGoodsClose() {
        finish();
    }

    /**
     * Reuses one sign popup. Sign runs signTransContract. Viewing the company requests it with
     * fromExpired false, and contractCompanyInfoResult then closes this popup. Viewing the rules
     * closes it and opens the safety rules, whose agree action reopens it.
     */
    public void showSignTransContractDialog() {
        if (signContractPopup == null) {
            signContractPopup = new SignContractPopup(mContext);
        }
        signContractPopup.show().setListener(new SignContractPopup.Listener() {
            @Override
            public void onClose() {
                signContractPopup.dismissPopup();
            }

            @Override
            public void onSign() {
                signContractPopup.dismissPopup();
                presenter.signTransContract();
            }

            @Override
            public void onViewCompany() {
                presenter.loadContractCompany(false);
            }

            @Override
            public void onViewRules() {
                signContractPopup.dismissPopup();
                showSafetyRules();
            }
        });
    }

    @Override
    public void signTransContractResult() {
        // A completed sign ends the chain the same way as an already valid contract: a toast, then
        // the vehicle list.
        Toast.makeText(mContext, mContext.getResources().getString(R.string.take_order_request_success), Toast.LENGTH_SHORT).show();
        toVehicleList();
    }

    @Override
    public void updateDepositResult(DepositEntity entity, boolean bidding) {
        // Example: a balance of 300 against a standard of 500 shows the deposit tip for 500 and
        // stops. A balance of 500 or more, or a null entity, continues to bidding, or to the
        // take-order popup with the standard amount (0.0 when null). The amount text comes from
        // string concatenation.
        if (entity != null && !(entity.getBalanceAmount() >= entity.getStandardAmount())) {
            showDepositTip("" + entity.getStandardAmount());
        } else if (bidding) {
            showBidding();
        } else {
            GoodsDetailEntity detail = this.goodsDetail;
            if (detail == null) {
                return;
            }
            showTakeOrder(detail, entity != null ? entity.getStandardAmount() : 0.0);
        }
    }

    @Override
    public void updateVehicleResult(List<VehicleEntity> list) {
        // A null list returns early and leaves the bidding popup open. Otherwise that popup closes
        // while the picker shows. Only vehicles whose verifyStatus string equals '7' are offered,
        // and null entries are skipped.
        if (list == null) {
            return;
        }
        biddingPopup.dismiss();
        List<VehicleEntity> verifiedList = new ArrayList<>();
        for (VehicleEntity entity : list) {
            if (entity != null && "7".equals(entity.getVerifyStatus())) {
                verifiedList.add(entity);
            }
        }
        showVehicleSelect(verifiedList);
    }

    @Override
    public void shareGoodsClose(ShipperActionBean bean) {
        // The shipper's pay deal time in days shows only for type 1 plans, and only when it is
        // positive.
        if (bean.getPayDealTime() > 0 && orderType == 1) {
            payTimeText.setVisibility(View.VISIBLE);
            payTimeText.setText("\u8be5\u8d27\u4e3b\u8fc7\u53bb6\u4e2a\u6708\u652f\u4ed8\u65f6\u9650\u4e3a "
                    + bean.getPayDealTime() + "\u5929");
        }
    }
}
