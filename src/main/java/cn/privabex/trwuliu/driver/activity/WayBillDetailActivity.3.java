package cn.privabex.trwuliu.driver.activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.ContainerNumberBean;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
import cn.privabex.trwuliu.driver.popdialog.CancelReasonPopup;
import cn.privabex.trwuliu.driver.popdialog.OrderApprovePopup;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ScaleCircleNavigator;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;

import preference.PreferenceHelper;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 运单详情
 */
public class WayBillDetailActivity extends BaseActivity {
    private String goodsName;
    private String pickupCode;
    private ImageView imageFourth;
    private LinearLayout bottomLayout;
    private String driverPhone;
    private String loadingAddress;
    private TextView planTimeText;
    private String unloadAddr;
    private String unloadContactsTel;
    private String sourceType;
    private String fuelFeeAmount;
    private String dispatchDate;
    private double loadLat;
    private String allianceContactName;
    private double loadLon;
    private Integer auditStatus;
    private String addressNote;
    private double unloadLat;
    private long orderTime;
    private int feeType;
    private double unloadLon;
    private String driverFreightPrice;
    private String fareUnit;
    private View detailDivider;
    private String cargoType;
    private OrderShuntExtendBean shuntExtend;
    private int oilcardMode;
    private TextView partyaNoText;
    private String brokerIdCard;
    private TextView extraInfoText;
    private int createBy;
    private String agreedPrice;
    private String shipperTel;
    private View freightPeriodDivider;
    private LinearLayout freightPeriodLayout;
    private String brokerFlag;
    private TextView freightPeriodText;
    private WayBillDetailPopup detailPopup;
    private TextView cancelText;
    private TextView dispatchTelText;
    private Boolean loadFlag;
    private LinearLayout dispatchLayout;
    private TextView dispatchTypeText;
    private Boolean unloadFlag;
    private long recordTime;
    private TextView loadTimeText;
    private TextView goodsNameText;
    private LinearLayout dispatchTypeLayout;
    private Boolean signFlag;
    private TextView unloadTimeText;
    private long settleTime;
    private AgreementDialog2 signContractDialog;
    private TextView goodsWeightText;
    private LinearLayout contactLayout;
    private String entryAction;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private View dispatchDivider;
    private NestedScrollView scrollView;
    private Boolean payFlag;
    private String preTakeGoodsTime;
    private TextView advanceText;
    private TextView advanceLabel;
    private String takeGoodsExceptionHandledTime;
    private TextView advanceAmountText;
    private Integer takeGoodsTimeCheck;
    private TextView titleText;
    private TextView basicFeeText;
    private TextView rightText;
    private ConstraintLayout statusLayout;
    private String brokerTel;
    private RelativeLayout titleLayout;
    private String brokerId;
    private View rejectDivider;
    private TextView remarkText;
    private TextView boxNoText;
    private long businessType;
    private TextView scoreTipText;
    private TextView boxLabel;
    private LinearLayout loadTimeLayout;
    private MagicIndicator magicIndicator;
    private String status;
    private LinearLayout llDetailFirst;
    private TextView transTimeText;
    private TextView waitTimeText;
    private String capacityUnit;
    private LinearLayout layoutActions;
    private LinearLayout shuntLayout;
    private String loadCity;
    private TextView scoreLabel;
    private ConstraintLayout cancelLayout;
    private View shuntDivider;
    private String unloadCity;
    private TextView deadlineView;
    private View loadTimeDivider;
    private String unloadCapacity;
    private TextView score2Name;
    private View bottomDivider;
    private String takeDoc;
    private TextView score3Name;
    private TextView overtimeText;
    private String unloadDoc;
    private TextView score4Name;
    private TextView routeNameText;
    private String vehicleId;
    private TextView extraLabel;
    private TextView loadAddrAliasText;
    private TextView orderNoText;
    private String deductStatus;
    private TextView amountLabel;
    private TextView cancelReasonText;
    private TextView tvFeeC;
    private TextView statusButton;
    private String cityName;
    private TextView amountText2;
    private ConstraintLayout feeLayout;
    private TextView goodsText;
    private RatingBar ratingBar;
    private TextView poundNoLabel;
    private RelativeLayout busiNameLayout;
    private RatingBar ratingBar2;
    private View poundDivider;
    private RatingBar ratingBarFirst;
    private TextView freightPriceText;
    private TextView poundNoText;
    private ImageView arrowImage2;
    private RatingBar attitudeRatingBar;
    private TextView cancelTimeText;
    private TextView poundNoHintText;
    private String orderNo;
    private TextView shuntInfoText;
    private int profitShareMode;
    private String phoneNumber;
    private String loadContactName;
    private String orderId = "";
    private String poundNo;

    private void showOrderApproveDialog(CheckOrderApproveEntity entity) {
        OrderApprovePopup approvePopup = new OrderApprovePopup(this);
        approvePopup.setData(entity);
        approvePopup.setOnClickListener(new OrderApprovePopup.OnApproveClickListener() {
            @Override
            public void onClick(int vehicleCount, int unloadCount) {
                approvePopup.dismiss();
                // Both counts above zero go to the waiting task screen, and only vehicle changes
                // go to the vehicle screen. Everything else, including both counts zero, goes to
                // the unload screen. This screen is finished in every case.
                if (vehicleCount > 0 && unloadCount > 0) {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            WaitingTaskActivity.class));
                    WayBillDetailActivity.this.finish();
                } else if (vehicleCount > 0) {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            AlterVehicleNoActivity.class));
                    WayBillDetailActivity.this.finish();
                } else {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            AlterUnloadActivity.class));
                    WayBillDetailActivity.this.finish();
                }
            }
        });
        // This keeps the popup from attaching to a window that is finishing or already destroyed,
        // which can throw a bad token error.
        if (!isFinishing() && !isDestroyed()) {
            approvePopup.showBottom();
        }
    }

    /**
     * These static accessors give nested and outer helpers access to private members and methods.
     * They add no logic.
     */
    static String accessShipperTel(WayBillDetailActivity activity) {
        return activity.shipperTel;
    }

    static void accessBindDetail(WayBillDetailActivity activity, WayBillDetailEntity entity) {
        activity.bindDetail(entity);
    }

    /**
     * A null entity returns before any field or view changes, so the screen keeps its previous
     * content.
     */
    private void bindEntity(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        OrderExtendEntity extend = entity.getExtend();
        if (extend != null) {
            Integer cb = extend.getCreateBy();
            // createBy keeps its previous value when the extension or its creator is null.
            if (cb != null) {
                createBy = cb;
            }
        }
        int freightPeriod = entity.getFreightPeriod();
        // The freight period rows appear only for a positive period, and the period fills the
        // tv_freight_periods format string.
        if (freightPeriod > 0) {
            freightPeriodLayout.setVisibility(View.VISIBLE);
            freightPeriodDivider.setVisibility(View.VISIBLE);
            freightPeriodText.setText(
                    String.format(getResources().getString(R.string.tv_freight_periods), freightPeriod));
        } else {
            freightPeriodLayout.setVisibility(View.GONE);
            freightPeriodDivider.setVisibility(View.GONE);
        }

        shuntExtend = entity.getOrderShuntExtend();

        takeDoc = entity.getTakeDoc();
        unloadDoc = entity.getUnloadDoc();
        businessType = entity.getShipperCid();
        poundNo = entity.getPoundNo();
        // A non-empty pound number swaps the label and fourth image for the number itself. An
        // empty one leaves those views as they are.
        if (!TextUtils.isEmpty(poundNo)) {
            poundDivider.setVisibility(View.VISIBLE);
            poundNoHintText.setVisibility(View.VISIBLE);
            poundNoText.setVisibility(View.VISIBLE);
            poundNoText.setText(poundNo);
            poundNoLabel.setVisibility(View.GONE);
            imageFourth.setVisibility(View.GONE);
        }
        showDocuments(takeDoc, unloadDoc);
        orderNoText.setText(entity.getOrderNo());
        // The business name row is shown here when present but is never hidden here, so it stays
        // visible once shown.
        if (!TextUtils.isEmpty(entity.getBusiName())) {
            busiNameLayout.setVisibility(View.VISIBLE);
        }
        orderId = entity.getId();
        status = entity.getStatus();
        loadCity = entity.getLoadCity();
        unloadCity = entity.getUnloadCity();
        orderNo = entity.getOrderNo();
        loadLat = entity.getLoadLat();
        loadLon = entity.getLoadLon();
        unloadLat = entity.getUnloadLat();
        unloadLon = entity.getUnloadLon();
        deductStatus = entity.getLoadCounty();
        cityName = entity.getUnloadCounty();
        fareUnit = entity.getUnloadDetail();
        loadContactName = entity.getLoadContacts();
        pickupCode = entity.getLoadContactsTel();
        loadingAddress = entity.getUnloadContacts();
        unloadContactsTel = entity.getUnloadContactsTel();
        shipperTel = entity.getShipperTel();
        // The billing cid is written to shared preferences under TJCODE, so the value remains
        // after this screen closes.
        PreferenceHelper.getInstance().put(ConstantsUtil.TJCODE, entity.getBillingCid());
        phoneNumber = entity.getVehicleNo();
        goodsName = entity.getGoodsName();
        driverPhone = entity.getTakeCapacity();
        unloadCapacity = entity.getUnloadCapacity();
        unloadAddr = entity.getUnloadAddr();
        sourceType = entity.getTotalAmount();
        fuelFeeAmount = entity.getOilcardAmount();
        dispatchDate = entity.getSettleObj();
        allianceContactName = entity.getBrokerName();
        brokerIdCard = entity.getBrokerIdCard();
        brokerTel = entity.getBrokerTel();
        brokerId = entity.getBrokerId();
        addressNote = entity.getLoadAddr();
        feeType = entity.getType();
        driverFreightPrice = entity.getShipperPrice();
        agreedPrice = entity.getBrokerPrice();
        cargoType = entity.getOidcardRatio();
        oilcardMode = entity.getOilcardMode();
        brokerFlag = entity.getOrigin();
        preTakeGoodsTime = entity.getPreTakeGoodsTime();
        takeGoodsExceptionHandledTime = entity.getTakeGoodsExceptionHandledTime();
        takeGoodsTimeCheck = entity.getTakeGoodsTimeCheck();
        orderTime = entity.getUnloadTime();
        profitShareMode = entity.getProfitShareMode();
        auditStatus = entity.getSettleMode();
        // Only types 3 and 7 show a dispatch contact. Type 3 falls back to the dispatch name and
        // phone when either contact field is empty, while type 7 never falls back.
        if (3 == feeType || 7 == feeType) {
            String dispatchUname = entity.getDispatchContactsUname();
            String dispatchTel = entity.getDispatchContactsTel();
            if (3 == feeType) {
                dispatchTypeText.setText("调车联系人");
                if (TextUtils.isEmpty(dispatchUname) || TextUtils.isEmpty(dispatchTel)) {
                    dispatchUname = entity.getDispatchUname();
                    dispatchTel = entity.getDispatchTel();
                }
            } else {
                dispatchTypeText.setText("星河联系人");
            }
            // The contact row appears only when both the name and the phone are non-empty.
            if (!TextUtils.isEmpty(dispatchUname) && !TextUtils.isEmpty(dispatchTel)) {
                dispatchTypeLayout.setVisibility(View.VISIBLE);
                dispatchDivider.setVisibility(View.VISIBLE);
                cancelText.setText(dispatchUname);
                dispatchTelText.setText(Utils.phoneForm(dispatchTel));
            } else {
                dispatchTypeLayout.setVisibility(View.GONE);
                dispatchDivider.setVisibility(View.GONE);
            }
        } else {
            // Types other than 3 and 7 always hide the dispatch row and show the bottom divider
            // instead.
            dispatchTypeLayout.setVisibility(View.GONE);
            dispatchDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.VISIBLE);
        }
        // vehicleId is overwritten only by a non-empty value, so an earlier value survives an
        // empty one.
        if (!TextUtils.isEmpty(entity.getVehicleId())) {
            vehicleId = entity.getVehicleId();
        }

        // The unit is looked up in the "hwzldwdm" dictionary by the goods weight unit code.
        capacityUnit = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());
        rejectDivider.setVisibility(View.VISIBLE);
        // Type 2 has no planned time window. For the other types, a ParseException leaves the
        // layout visible with its old text.
        if (2 == feeType) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            try {
                bottomLayout.setVisibility(View.VISIBLE);
                // Both ends use the pattern "yy/MM/dd HH:mm", so the result reads like "24/05/01
                // 08:00 — 24/05/02 18:00".
                String startTime = Utils.longToStringdd(entity.getPlanStartTime(), "yy/MM/dd " + "HH:mm");
                String endTime = Utils.longToStringdd(entity.getPlanEndTime(), "yy/MM/dd HH:mm");
                planTimeText.setText(startTime + " — " + endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Double.valueOf throws when the take or unload capacity is null or not numeric, so both
        // strings must hold numbers by this point. Both fields are replaced in place by their
        // Utils.fun6 formatting.
        driverPhone = Utils.fun6(Double.valueOf(driverPhone));
        unloadCapacity = Utils.fun6(Double.valueOf(unloadCapacity));
        if (7 == feeType) {
            boxLabel.setText("集装箱号");
            // Only the first container is shown, and a null or empty box list leaves the text
            // unchanged.
            if (entity.getBoxes() != null && entity.getBoxes().size() > 0) {
                ContainerNumberBean containerEntity = entity.getBoxes().get(0);
                boxNoText.setText(containerEntity.getBoxNo());
            }
        } else {
            // The comment is trimmed first, so a null, empty or whitespace-only comment all fall
            // back to the default box text.
            String takeGoodsComment = entity.getTakeGoodsComment();
            if (takeGoodsComment != null) {
                takeGoodsComment = takeGoodsComment.trim();
            }
            if (takeGoodsComment != null) {
                if (TextUtils.isEmpty(takeGoodsComment)) {
                    boxNoText.setText(getResources().getString(R.string.tv_now_boxnum0));
                } else {
                    boxNoText.setText(takeGoodsComment);
                }
            } else {
                boxNoText.setText(getResources().getString(R.string.tv_now_boxnum0));
            }
        }

        advanceLabel.setText("预付运费");
        // Advance mode 1 shows a ratio, so 30 renders as "30%". Any other mode shows an amount in
        // yuan.
        if (entity.getAdvanceMode() == 1) {
            advanceAmountText.setText(String.format("%s%%", entity.getAdvanceRatio()));
        } else {
            advanceAmountText.setText(String.format("%s 元", entity.getAdvanceAmount()));
        }
        // Zero or negative fees both display as "0元".
        if (entity.getBasicServiceFee() > 0) {
            basicFeeText.setText(String.format("%s元", entity.getBasicServiceFee()));
        } else {
            basicFeeText.setText("0元");
        }

        String partyaNo = entity.getPartyaNo();
        if (TextUtils.isEmpty(partyaNo)) {
            partyaNoText.setText("-");
        } else {
            partyaNoText.setText(partyaNo);
        }

        String routeName = entity.getRouteName();
        if (TextUtils.isEmpty(routeName)) {
            routeNameText.setVisibility(View.GONE);
        } else {
            routeNameText.setVisibility(View.VISIBLE);
            routeNameText.setText(routeName);
        }

        String loadAddrAlias = entity.getLoadAddrAlias();
        if (TextUtils.isEmpty(loadAddrAlias)) {
            loadAddrAliasText.setVisibility(View.GONE);
        } else {
            loadAddrAliasText.setVisibility(View.VISIBLE);
            loadAddrAliasText.setText(loadAddrAlias);
        }

        String unloadAddrAlias = entity.getUnloadAddrAlias();
        if (TextUtils.isEmpty(unloadAddrAlias)) {
            tvFeeC.setVisibility(View.GONE);
        } else {
            tvFeeC.setVisibility(View.VISIBLE);
            tvFeeC.setText(unloadAddrAlias);
        }

        // The advance marker is shown only when the settle object is "4".
        if ("4".equals(dispatchDate)) {
            advanceText.setVisibility(View.VISIBLE);
        } else {
            advanceText.setVisibility(View.GONE);
        }

        // The overtime text replaces the default only for type 3 in status "2" or "3".
        if (3 == feeType && ("2".equals(status) || "3".equals(status))) {
            overtimeText.setText(getResources().getString(R.string.overtime_tx));
        } else {
            overtimeText.setText(getResources().getString(R.string.fee_m808));
        }

        updateLoadTimeView(entity);
        updateButtonVisibility();
        showTransTime(entity);
        updateShuntInfoView(entity);

        // A switch on a String throws NullPointerException when status is null, so the entity must
        // carry a status. Values outside "1" to "7" leave the state views as they are.
        switch (status) {
            case "1":
                showNewOrderState(entity);
                break;
            case "2":
                showWaitingState(entity);
                break;
            case "3":
                showLoadingState(entity);
                break;
            case "4":
                showConfirmState(entity);
                break;
            case "5":
                // In status "5", type 1 also shows the dispatch layout before the pending state is
                // applied.
                if (entity.getType() == 1) {
                    dispatchLayout.setVisibility(View.VISIBLE);
                }
                showPendingState(entity);
                break;
            case "6":
                showRejectedState(entity);
                break;
            case "7":
                // Status "7" binds addresses, fees and the freight price directly here instead of
                // through a state method.
                statusLayout.setVisibility(View.GONE);
                statusButton.setText("已取消");
                statusButton.setTextColor(getResources().getColor(R.color.color_E6382E));
                statusButton.setBackgroundResource(R.drawable.bg_cancelled_qd);
                showCancelledDetails(entity);
                bindAddresses(entity);
                bindFeeSection();
                updateFreightPriceView();
                break;
            default:
                break;
        }

        // This must run after the switch, because a state branch can hide statusLayout (status "7"
        // always does), and check states apply only while it is shown.
        if (statusLayout.getVisibility() == View.VISIBLE) {
            applyCheckStates(entity);
        }

        fillOrderDetail(entity);

        if (entity.isScore()) {
            layoutActions.setVisibility(View.VISIBLE);
            scoreTipText.setVisibility(View.GONE);
            llDetailFirst.setVisibility(View.VISIBLE);
            // 评分
            if (entity.getScores() != null) {
                if (entity.getScores().size() >= 1) {
                    ratingBar.setStarRadius(30);
                    // The bar shows the score level doubled, so level 3 gives 6f. Only the first
                    // four scores have bars, and any extra entries are ignored.
                    ratingBar.setRating(entity.getScores().get(0).getScoreLevel() * 2f);
                    deadlineView.setText(entity.getScores().get(0).getScoreName());
                    extraLabel.setText(entity.getScores().get(0).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 2) {
                    ratingBar2.setStarRadius(30);
                    ratingBar2.setRating(entity.getScores().get(1).getScoreLevel() * 2f);
                    score2Name.setText(entity.getScores().get(1).getScoreName());
                    amountLabel.setText(entity.getScores().get(1).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 3) {
                    ratingBarFirst.setStarRadius(30);
                    ratingBarFirst.setRating(entity.getScores().get(2).getScoreLevel() * 2f);
                    score3Name.setText(entity.getScores().get(2).getScoreName());
                    amountText2.setText(entity.getScores().get(2).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 4) {
                    attitudeRatingBar.setStarRadius(30);
                    attitudeRatingBar.setRating(entity.getScores().get(3).getScoreLevel() * 2f);
                    score4Name.setText(entity.getScores().get(3).getScoreName());
                    goodsText.setText(entity.getScores().get(3).getScoreLevel() + "");
                }
            }
        } else {
            llDetailFirst.setVisibility(View.GONE);

            if ("5".equals(entity.getStatus()) || "6".equals(entity.getStatus())) {
                layoutActions.setVisibility(View.VISIBLE);
                scoreLabel.setVisibility(View.VISIBLE);
                scoreTipText.setVisibility(View.VISIBLE);
                // The Handler attaches to the current thread's looper, so the refresh runs about
                // 500 ms later on that thread. It is scheduled only for unscored orders in status
                // "5" or "6", and it is scheduled again on every bind.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatusDelayed(WayBillDetailActivity.this);

                    }
                }, 500);
            } else {
                scoreLabel.setVisibility(View.GONE);
                layoutActions.setVisibility(View.GONE);
            }

        }
        // The arrow appears only when isCancellable accepts the entity.
        arrowImage2.setVisibility(isCancellable(entity) ? View.VISIBLE : View.GONE);

        // Entering from the take order action scrolls back to the top after every bind.
        if (!TextUtils.isEmpty(this.entryAction) && "takeOrder".equals(this.entryAction)) {
            scrollToTop();
        }
    }

    private void showContactDialog() {
        CancelReasonPopup cancelReasonPopup = new CancelReasonPopup(this);
        cancelReasonPopup.setOnClickListener(new CancelReasonPopup.CancelSubmitListener() {
            @Override
            public void onSubmit(String reason, String remark) {
                cancelReasonPopup.dismiss();
                // The popup is dismissed before password verification starts, and it passes the
                // chosen reason and remark along.
                WayBillDetailActivity.verifyPwd(WayBillDetailActivity.this, reason, remark);
            }
        });
        // This uses the same lifecycle guard as the other popups before attaching.
        if (!isFinishing() && !isDestroyed()) {
            cancelReasonPopup.showBottom();
        }
    }

    static WayBillDetailPopup accessDetailPopup(WayBillDetailActivity activity) {
        return activity.detailPopup;
    }

    static void accessLoadDetail(WayBillDetailActivity activity) {
        activity.loadDetail();
    }

    private void setupIndicator(int count, MagicIndicator indicator, ViewPager pager, ImageView prevArrow,
            ImageView nextArrow, TextView pageText) {
        // A count of one or less hides the indicator, both arrows and the page text. The navigator
        // is still built with that count, including zero.
        if (count <= 1) {
            indicator.setVisibility(View.GONE);
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
            pageText.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
            // The page text starts at "1/" plus the count, for example "1/3".
            pageText.setText("1/" + count);
        }
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        navigator.setCircleCount(count);
        // The colours are ARGB ints: -12303292 is 0xFF444444, a dark grey, and -1 is opaque white.
        navigator.setNormalCircleColor(-12303292);
        navigator.setSelectedCircleColor(-1);
        navigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                pager.setCurrentItem(index);
                if (pageText.getVisibility() == View.VISIBLE) {
                    // The pager index starts at zero but the text starts at one, so index 2 of 3
                    // shows "3/3". The text is updated only when it is visible, which means the
                    // count is above one.
                    pageText.setText(index + 1 + "/" + count);
                }
            }
        });
        indicator.setNavigator(navigator);
        // Arrow behaviour is left to bindPagerArrows, and it runs after the navigator is set.
        bindPagerArrows(count, indicator, pager, prevArrow, nextArrow, pageText);
    }

    private void showSafetyRulesDialog() {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setUrl("http://agreement.example/rules.html");
        agreementDialog.setTitle(getResources().getString(2131756756));
        agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                agreementDialog.dismiss();
                // The contract signing dialog opens only after the safety rules are agreed to.
                WayBillDetailActivity.this.showSignTransContractDialog();
            }
        });
        // This uses the same lifecycle guard as the other popups before attaching.
        if (!isFinishing() && !isDestroyed()) {
            agreementDialog.showBottom();
        }
    }

    static AgreementDialog2 accessSignContractDialog(WayBillDetailActivity activity) {
        return activity.signContractDialog;
    }

    static void accessLoadOrderState(WayBillDetailActivity activity) {
        activity.loadOrderState();
    }

    // True when no time is set or the time falls in the current calendar month
    private boolean isInCurrentMonth() {
        // A zero or negative settle time counts as the current month.
        if (settleTime <= 0L) {
            return true;
        }
        Calendar settleCalendar = Calendar.getInstance();
        settleCalendar.setTimeInMillis(settleTime);
        // Calendar.MONTH is zero-based. The +1 is applied on both sides, so it does not change the
        // comparison.
        int settleMonth = settleCalendar.get(Calendar.MONTH) + 1;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return settleMonth == now.get(Calendar.MONTH) + 1;
    }
}
