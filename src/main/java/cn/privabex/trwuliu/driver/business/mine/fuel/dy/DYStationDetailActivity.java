/*
 * Shows one fuelling station, lets the driver pick a product and type an amount, and runs ordering
 * and payment through RalriRelPresenter, whose results come back through the RalriRelView
 * callbacks here. onCreate binds the views, reads the station from the intent, fills the price
 * list, and requests quota info and discount rates; every edit of amountInput recomputes quantity
 * and payable sum in refreshPayAmount. Tapping pay runs startBuy, which picks a channel from the
 * quotas, may warn about distance, then asks for an order preview. setOilOrderPreview opens a
 * channel popup whose confirm starts DYPayOrderActivity, and an OK result from it closes this
 * screen. A separate chain handles an earlier unpaid order: checkWaitPayOrder offers to pay or
 * cancel it, and paying goes through the pay-password popup, or first through an SMS code and
 * setting a new password when none exists.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.dy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FuelTabAdapter;
import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.NavActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.PriceEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.bean.WaitPayOrder;
import cn.privabex.trwuliu.driver.bean.WjyQueryEntity;
import cn.privabex.trwuliu.driver.body.OilWriteOffOrderDTO;
import cn.privabex.trwuliu.driver.business.mine.fuel.dypay.DYPayOrderActivity;
import cn.privabex.trwuliu.driver.oilfare.PayOilSucceedActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.FuelOrderPopup;
import cn.privabex.trwuliu.driver.popdialog.FuelingPaymentPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog4;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ralrirel.RalriRelPresenter;
import ralrirel.RalriRelView;

/**
 * Serves both as the presenter's view and as the click handler for the back, phone, model,
 * navigate and pay views. The fields below hold views bound in initView and state shared by the
 * order flow and the password flow.
 */
public class DYStationDetailActivity extends DriverBasePActivity<RalriRelView, RalriRelPresenter<RalriRelView>>
        implements RalriRelView, View.OnClickListener {

    private TextView stationTagView;
    // 已购数量
    private TextView buyAmountView;
    // 已付金额
    private TextView payAmountView;
    private Button payButton;
    private RelativeLayout priceLayout;
    private TextView fuelBalanceView;
    private TextView wechatBalanceView;
    private RelativeLayout amountLayout;
    private RelativeLayout buyAmountLayout;
    private EditText amountInput;
    private TextView hintView;
    // 加油优惠
    private TextView fuelDiscountView;
    private TextView gasDiscountView;
    private LinearLayout discountLayout;
    private LinearLayout discountRateLayout;
    private TextView discountPriceView;
    /**
     * Rates as fractions from parseDiscountRate, e.g. 0.001; they stay null until
     * setOilDiscountRate receives all of them, and null hides the saving and discount-price rows.
     */
    private BigDecimal oilDiscountRate;
    private BigDecimal gasDiscountRate;
    private LinearLayout savingLayout;
    private TextView savingAmountView;

    /**
     * User position from the intent extras, 0 when absent; sent with the quota request and
     * forwarded to the pay page.
     */
    private double userLongitude;
    private double userLatitude;
    private String stationId;
    /**
     * Station coordinates as strings; initData first reads them from the intent, then overwrites
     * them with the station's own values, which the navigate button parses.
     */
    private String emphasisLatitude;
    private String emphasisLongitude;
    /**
     * Model tabs for the popup; refreshTabs fills them only while the list is empty, so they and
     * their checked flags persist across popups.
     */
    private List<TabEntity> tabList = new ArrayList<>();
    private FuelTabAdapter modelAdapter;
    /**
     * Set when pay is tapped before payInfo has arrived; setRalriRelInfo clears it and resumes
     * startBuy.
     */
    private boolean pendingPay = false;
    /**
     * SMS code kept from the verify popup and sent together with the new password in
     * confirmPayPassword.
     */
    private String verifyCode;
    /**
     * First entry of a new pay password; confirmPayPassword compares the second entry against it.
     */
    private String payPassword;
    private VerifyCodePopup verifyCodeDialog;
    private PasswordInputPopup payPasswordDialog;
    private PayPasswordInputPopup passwordInputDialog;
    /**
     * True when the chosen channel is 7; selects the WeChat quota and WeChat billing id when the
     * pay page is started.
     */
    private boolean wechatPay;
    /**
     * Copied from the unpaid order when the driver chooses to pay it; showPayPasswordDialog sends
     * confirmPay only when this is set.
     */
    private String supplierCode;

    private MessageDialog4 farDistanceDialog;

    private TextView titleView;
    private MessageDialog4 quotaDialog;
    private TextView navigateView;
    private TextView priceView;
    private TextView marketPriceView;
    private TextView modelView;
    private TextView unitLabel;
    private TextView unitSuffixView;
    private TextView distanceView;
    private ImageView stationImage;
    private TextView stationNameView;
    private LinearLayout touchLayout;
    private TextView addressView;
    private TextView phoneView;
    /**
     * Quota info from setRalriRelInfo; while it is null, the pay button defers through pendingPay
     * and submitOrder does nothing.
     */
    private RalriRelInfo payInfo;
    /**
     * This station's prices that match stationType, filled by loadPriceList; its first entry is
     * selected on load.
     */
    private List<PriceEntity> priceList;
    private RefuelingEntity station;
    /**
     * Built from the latest order preview and passed unchanged to DYPayOrderActivity.
     */
    private ArrayList<OilWriteOffOrderDTO> writeOffOrders;
    private PriceEntity selectedPrice;
    /**
     * Larger of the two quotas, set by startBuy when neither quota covers the typed amount, and
     * shown in the quota dialog.
     */
    private double maxAmount;
    private TextView headerTitleView;
    private RelativeLayout backLayout;
    /**
     * The amount exactly as typed, parsed by refreshPayAmount; startBuy checks this value against
     * the quotas, not the rounded payable sum.
     */
    private double payAmount;
    /**
     * Quantity bought, the typed amount divided by the negotiated price and cut to two decimals; 0
     * keeps the pay button disabled.
     */
    private double goodsNum;
    private WaitPayOrder waitPayOrder;
    private MessageDialog4 quotaInsufficientDialog;
    private PopupWindow modelPopup;
    /**
     * Parsed from the station's type string. 2 selects gas prices, kilogram units and the gas
     * rate, 1 selects diesel; it stays 0 when the string is empty, and then no price passes the
     * filter in loadPriceList.
     */
    private int stationType;
    private FuelingPaymentPopup payChannelDialog;
    /**
     * Channel sent with the preview request. It starts at 7, the value that wechatPay treats as
     * WeChat, and is replaced by startBuy and by the channel popup.
     */
    private int payChannel = 7;

    /**
     * Clears focus and closes the keyboard on a touch-down outside the input; it returns false so
     * the touch still reaches the views underneath.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && amountInput.isFocused()) {
            amountInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            }
        }
        return false;
    }

    /**
     * Turns a rate string into a fraction: a trailing "%" is stripped and the number divided by
     * 100, so "0.5%" gives 0.005, while "0.001" stays 0.001. Empty or non-numeric text gives null.
     * Division by 100 always ends, so no scale is needed.
     */
    private BigDecimal parseDiscountRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return null;
        }
        String value = rate.trim();
        boolean hasPercent = value.endsWith("%");
        if (hasPercent) {
            value = value.substring(0, value.length() - 1).trim();
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            BigDecimal parsed = new BigDecimal(value);
            return hasPercent ? parsed.divide(new BigDecimal("100")) : parsed;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Shows the saving for 1000 units at the selected price. It hides the row when there is no
     * price, when the rate is not strictly between 0 and 1, or when the price is unreadable or not
     * positive.
     */
    private void refreshSavingAmount() {
        if (savingLayout == null || savingAmountView == null) {
            return;
        }
        if (selectedPrice == null) {
            savingLayout.setVisibility(View.GONE);
            return;
        }
        // The gas rate applies to stationType 2; every other type uses the oil rate.
        final BigDecimal rate = stationType == 2 ? gasDiscountRate : oilDiscountRate;
        if (rate == null || rate.compareTo(BigDecimal.ZERO) <= 0 || rate.compareTo(BigDecimal.ONE) >= 0) {
            savingLayout.setVisibility(View.GONE);
            return;
        }
        BigDecimal price;
        try {
            price = new BigDecimal(selectedPrice.getNegotiatedPrice());
        } catch (NumberFormatException ignored) {
            savingLayout.setVisibility(View.GONE);
            return;
        }
        if (price.compareTo(BigDecimal.ZERO) <= 0) {
            savingLayout.setVisibility(View.GONE);
            return;
        }
        // Example: price 7.5 and rate 0.001 give 7.5, cut down to 7; price 0.8 with the same rate
        // gives 0.8, which becomes 0 and hides the row below.
        BigDecimal saving = price.multiply(BigDecimal.valueOf(1000)).multiply(rate).setScale(0, RoundingMode.DOWN);
        if (saving.compareTo(BigDecimal.ZERO) <= 0) {
            // 按 1000 计算后向下取整为 0 时不展示
            savingLayout.setVisibility(View.GONE);
            return;
        }
        savingAmountView.setText(saving.toPlainString());
        savingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the negotiated price minus the discount. Unlike the saving row, a rate of exactly 0 is
     * accepted here and shows the full price; this method only hides the row, and
     * setOilDiscountRate makes it visible.
     */
    private void refreshDiscountPrice() {
        if (selectedPrice == null || discountPriceView == null) {
            return;
        }
        final BigDecimal rate = stationType == 2 ? gasDiscountRate : oilDiscountRate;
        if (rate == null || rate.compareTo(BigDecimal.ZERO) < 0 || rate.compareTo(BigDecimal.ONE) >= 0) {
            discountRateLayout.setVisibility(View.GONE);
            return;
        }
        try {
            BigDecimal price = new BigDecimal(selectedPrice.getNegotiatedPrice());
            BigDecimal rateMultiply = BigDecimal.ONE.subtract(rate);
            // Example: price 7.5 and rate 0.001 give 7.5 × 0.999 = 7.4925, rounded half-up to
            // 7.493.
            BigDecimal result = price.multiply(rateMultiply).setScale(3, RoundingMode.HALF_UP);
            discountPriceView.setText(result.toPlainString());
        } catch (NumberFormatException ignored) {
            discountRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Returns without feedback when no price is selected or quota info has not arrived.
        if (selectedPrice == null || payInfo == null) {
            return;
        }
        if (goodsNum <= 0) {
            ToastUtil.showShortToast("请输入金额");
            return;
        }
        // The billing id follows the channel: the WeChat id for 7, the other id for any other
        // channel.
        long billingCid = (payChannel == 7) ? payInfo.getWeChatBillingCid() : payInfo.getBillingCid();
        // Going through String.valueOf keeps the decimal text of the double, and stripping zeros
        // turns 13.0 into "13" and 13.30 into "13.3".
        String goodsNumStr = new BigDecimal(String.valueOf(goodsNum)).stripTrailingZeros().toPlainString();
        // The typed amount text goes along with the rounded quantity; the presenter answers
        // through setOilOrderPreview.
        presenter.loadOilOrderPreview(stationId, selectedPrice.getId(), goodsNumStr,
                amountInput.getText().toString().trim(), billingCid, payChannel);
    }

    /**
     * Chooses channel 8 when the current oil quota covers the amount, else 7 when the WeChat quota
     * covers it, else 0. The oil quota is checked first, so 8 wins when both cover. Example:
     * amount 300, oil quota 200, WeChat quota 500 gives 7. It also returns 0 when payInfo is
     * missing.
     */
    private int resolvePayChannel(double amount) {
        if (payInfo == null) {
            return 0;
        }
        if (amount <= payInfo.getCurrentOilQuota()) {
            return 8;
        }
        if (amount <= payInfo.getWeChatOilQuota()) {
            return 7;
        }
        return 0;
    }

    /**
     * Sets clickable, enabled, background and text colour together, so the look of the button
     * always matches whether it can be pressed.
     */
    private void setPayButtonEnabled(boolean enabled) {
        if (!enabled) {
            payButton.setClickable(false);
            payButton.setEnabled(false);
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_d9d9d9_c_320));
            payButton.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        } else {
            payButton.setClickable(true);
            payButton.setEnabled(true);
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_ff2d2e_c_320));
            payButton.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * Builds the price list from the station's prices; with none, it only greys the button, and
     * initData disables it fully right afterwards.
     */
    private void refreshPriceList() {
        if (station == null) {
            return;
        }
        List<PriceEntity> prices = station.getPrices();
        if (prices != null && prices.size() > 0) {
            loadPriceList(prices);
        } else {
            payButton.setClickable(false);
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_d9d9d9_c_320));
            payButton.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        }
    }

    /**
     * 选择单价
     *
     * @param priceEntity 单价
     */
    private void selectPrice(PriceEntity priceEntity) {
        // Stores the choice that refreshPayAmount, submitOrder and the pay page read, then redraws
        // the price text and the discount rows for it.
        selectedPrice = priceEntity;
        if (!TextUtils.isEmpty(priceEntity.getModelName())) {
            // Gas models show their bare name; all others get the diesel label appended.
            if (2 == stationType) {
                modelView.setText(priceEntity.getModelName());
            } else {
                modelView.setText(String.format("%s 柴油", priceEntity.getModelName()));
            }
        }

        priceView.setText(Utils.fun22(Double.valueOf(priceEntity.getNegotiatedPrice())));

        // "挂牌价 " is four characters, so the strikethrough starting at index 4 covers the "¥" and
        // the number but not the label.
        String marketPriceText = String.format("挂牌价 ¥ %s", Utils.fun22(Double.valueOf(priceEntity.getMarketPrice())));
        SpannableString spannableString = new SpannableString(marketPriceText);
        spannableString.setSpan(new StrikethroughSpan(), 4, marketPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceView.setText(spannableString);
        // Runs after selectedPrice is set, because both refresh methods read its negotiated price.
        refreshDiscountPrice();
        refreshSavingAmount();
    }


    /**
     * Confirming goes straight on to submitOrder; cancelling drops the purchase, and the driver
     * has to tap pay again.
     */
    private void showFarDistanceDialog() {
        if (farDistanceDialog == null) {
            farDistanceDialog = new MessageDialog4(this);
        }
        // The subtitle names the station so the driver can check where they are.
        farDistanceDialog.setTitle("您与已选站点距离过远")
                .setContent("请确认您已到达：")
                .setSubtitle(station.getName())
                .setCancelText("暂不支付")
                .setConfirmText("确认并支付")
                .showConfirmButton()
                .setActionListener(new MessageDialog4.ActionListener() {
                    @Override
                    public void onConfirm() {
                        farDistanceDialog.dismiss();
                        submitOrder();
                    }

                    @Override
                    public void onCancel() {
                        farDistanceDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reuses one popup and installs a new listener on each call, so the payType in use is always
     * the one from the latest call. Type 1 pays the pending order with the entered password; type
     * 2 collects the first entry of a new password. isWrong is passed on to the popup's tip.
     */
    private void showPayPasswordDialog(final int payType, boolean isWrong) {
        if (payPasswordDialog == null) {
            payPasswordDialog = new PasswordInputPopup(this);
        }
        payPasswordDialog.clearPassword();
        payPasswordDialog.updateTip(payType, isWrong);
        payPasswordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                // Pays the unpaid order with payStatus 1; the result returns in
                // confirmWaitPayOrder.
                if (payType == 1) {
                    if (payPasswordDialog != null) {
                        payPasswordDialog.dismiss();
                    }
                    if (supplierCode != null) {
                        ConfirmPayRequest confirmPayRequest = new ConfirmPayRequest();
                        confirmPayRequest.setId(waitPayOrder.getId());
                        confirmPayRequest.setPayStatus(1);
                        confirmPayRequest.setPayPassword(password);
                        presenter.confirmPay(confirmPayRequest);
                    }
                } else if (payType == 2) {
                    // Keeps the entry for comparison; validatePayPassword decides whether the
                    // second-entry popup opens.
                    payPassword = password;
                    validatePayPassword(password);
                }
            }
        });
        payPasswordDialog.showBottom();
    }

    private void showVerifyCodeDialog() {
        // A new popup is made on each call, with a 60-second resend countdown. Finishing the input
        // checks the code; onConfirm asks for a new code with type 2, which sendVerifyCode answers
        // with a toast only.
        verifyCodeDialog = new VerifyCodePopup(this);
        verifyCodeDialog.clearPassword();
        verifyCodeDialog.setCountdownSeconds(60L);
        verifyCodeDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String code) {
                verifyCode = code;
                // The check result comes back through checkVerifyCode.
                presenter.verifyCode(code);
            }

            @Override
            public void onConfirm() {
                presenter.sendVerifyCode2(2);
            }
        });
        verifyCodeDialog.showBottom();
    }

    /**
     * Shown when some quota exists but is below the typed amount. Its cancel button, labelled as
     * ordering at the maximum, puts maxAmount into the input.
     */
    private void showQuotaDialog() {
        if (quotaDialog == null) {
            quotaDialog = new MessageDialog4(this);
        }
        quotaDialog.setTitle("可下单额度不足！")
                .setContent("您当前可下单油气商品的额度不足，最多只能下单" + Utils.fun22(maxAmount) + "元")
                .setSubtitle("*可下单额度：您在平台接单、完成运输、结算后会累积相应额度。请多多接单～")
                .setCancelText("按最大额度下单")
                .setActionListener(new MessageDialog4.ActionListener() {
                    @Override
                    public void onConfirm() {
                        quotaDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        quotaDialog.dismiss();
                        // The format keeps at most two decimals and cuts down, so 123.456 becomes
                        // "123.45" and 100.0 becomes "100".
                        DecimalFormat df = new DecimalFormat("###0.##");
                        df.setRoundingMode(RoundingMode.DOWN);
                        amountInput.setText(df.format(maxAmount));
                        // setText already triggers the watcher's refresh; this call runs it once
                        // more so the new amount is shown.
                        refreshPayAmount();
                    }
                })
                .show();
    }

    /**
     * Builds a fresh list and adapter each time but binds them to the shared tabList. A tap checks
     * the chosen tab, relabels the model text, selects the price with the same model name, and
     * clears the amount.
     */
    private void showModelPopup(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_explore_tab, null);
        ZRecyclerView rvContent = contentView.findViewById(R.id.rv_explore_tab);
        modelAdapter = new FuelTabAdapter();
        rvContent.setAdapter(modelAdapter);
        modelAdapter.setData(tabList);
        // Adds tabs only on the first opening; later calls only notify the adapter.
        refreshTabs(priceList);
        modelAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int type) {
                if (modelPopup != null) {
                    modelPopup.dismiss();
                }
                // 更新选中状态，并把型号文字改为选中值
                String checkedTab = null;
                // Tabs carry their index in priceList as pos. loadPriceList and refreshTabs filter
                // by the same type rule, so pos matches the adapter position.
                for (TabEntity item : tabList) {
                    if (item.getPos() == position) {
                        item.setChecked(true);
                        checkedTab = item.getTitle();
                        if (stationType == 2) {
                            modelView.setText(String.format("%s天然气", checkedTab));
                        } else {
                            modelView.setText(String.format("%s柴油", checkedTab));
                        }
                    } else {
                        item.setChecked(false);
                    }
                }
                // Matches by model name rather than by index, and stops at the first entry with
                // that name.
                for (PriceEntity item : priceList) {
                    if (item != null && item.getModelName().equals(checkedTab)) {
                        selectPrice(item);
                        // Clearing the amount reruns refreshPayAmount, which sets goodsNum to 0
                        // and disables pay until an amount for the new price is typed.
                        amountInput.setText("");
                        break;
                    }
                }
                modelAdapter.notifyDataSetChanged();
            }
        });
        // A focusable popup with outside touches on closes when the driver taps outside it.
        modelPopup = new PopupWindow(this);
        modelPopup.setContentView(contentView);
        modelPopup.setOutsideTouchable(true);
        modelPopup.setFocusable(true); // 确保 PopupWindow 获得焦点，可以响应点击事件
        modelPopup.setTouchable(true); // 确保 PopupWindow 可以被触摸
        modelPopup.setBackgroundDrawable(getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.bg_ffffff_c_5_a)); // 设置背景
        modelPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        modelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the window to 0.9 while the popup is open; the dismiss listener sets it back to 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.9f;
        getWindow().setAttributes(layoutParams);
        modelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Drops below the model text, shifted 10 px left and 12 px down.
        modelPopup.showAsDropDown(anchorView, -10, 12);
    }

    /**
     * Shows the unpaid order's station, amount, product and serial number; closing it goes on to
     * checkPayPwdExist, which answers in checkExistPayPwd.
     */
    private void showWaitPayDetail(WjyQueryEntity queryEntity) {
        FuelOrderPopup tipsPop = new FuelOrderPopup(this);
        tipsPop.bindOrder(queryEntity);
        tipsPop.setListener(new FuelOrderPopup.OrderListener() {
            @Override
            public void onClose() {
                tipsPop.dismiss();
                presenter.checkPayPwdExist();
            }
        });
        tipsPop.showBottom();
    }

    /**
     * Collects the second entry of a new password and hands it, with the stored SMS code, to
     * confirmPayPassword.
     */
    private void showPasswordInputDialog() {
        if (passwordInputDialog == null) {
            passwordInputDialog = new PayPasswordInputPopup(this);
        }
        passwordInputDialog.clearInput();
        passwordInputDialog.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String password) {
                confirmPayPassword(password, verifyCode);
            }
        });
        passwordInputDialog.showBottom();
    }

    /**
     * btnType 1 is for an unpaid order at this same station: left cancels it, right goes on to pay
     * it. btnType 2 is for an order at another station: left leaves this screen, right cancels
     * that order.
     */
    private void showWaitPayOrderDialog(final WaitPayOrder waitPayOrder, final int btnType, String hintStr, String leftButtonText, String rightButtonText) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(hintStr).setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText).setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        if (btnType == 1) {
                            ConfirmPayRequest confirmPayRequest = new ConfirmPayRequest();
                            confirmPayRequest.setId(waitPayOrder.getId());
                            // payStatus 2 asks to cancel; confirmWaitPayOrder shows the cancelled
                            // toast for it.
                            confirmPayRequest.setPayStatus(2);
                            presenter.confirmPay(confirmPayRequest);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        if (btnType == 1) {
                            // Set here because showPayPasswordDialog sends the payment only when
                            // supplierCode is non-null.
                            supplierCode = waitPayOrder.getSupplierCode();
                            WjyQueryEntity queryEntity = new WjyQueryEntity();
                            queryEntity.setStationName(waitPayOrder.getStationName());
                            queryEntity.setTotalPrice(waitPayOrder.getGoodsAmount());
                            queryEntity.setFuelName(waitPayOrder.getGoodsName());
                            queryEntity.setOrderSn(waitPayOrder.getOutSerialNo());
                            showWaitPayDetail(queryEntity);
                        } else {
                            ConfirmPayRequest confirmPayRequest = new ConfirmPayRequest();
                            confirmPayRequest.setId(waitPayOrder.getId());
                            confirmPayRequest.setPayStatus(2);
                            presenter.confirmPay(confirmPayRequest);
                        }
                    }
                }).show();
    }

    /**
     * Shown when both quotas are zero or less, so there is nothing to order; both buttons only
     * close it.
     */
    private void showQuotaInsufficientDialog() {
        if (quotaInsufficientDialog == null) {
            quotaInsufficientDialog = new MessageDialog4(this);
        }
        quotaInsufficientDialog.setTitle("可下单额度不足！")
                .setContent("您当前可下单油气商品的额度不足，暂时无法下单。")
                .setSubtitle("*可下单额度：您在平台接单、完成运输、结算后会累积相应额度。请多多接单～")
                .setCancelText("我知道了")
                .setActionListener(new MessageDialog4.ActionListener() {
                    @Override
                    public void onConfirm() {
                        quotaInsufficientDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        quotaInsufficientDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Accepts only exactly six digits that are neither all the same nor a run that rises or falls
     * by 1 at every step. A rejected password clears the first popup; an accepted one opens the
     * second-entry popup.
     */
    private void validatePayPassword(String password) {
        if (Pattern.compile("^\\d{6}$").matcher(password).matches()) {
            // The backreference matches a digit followed by repeats of itself, e.g. "111111".
            if (Pattern.compile("^(\\d)\\1+$").matcher(password).matches()) {
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
                    payPasswordDialog.clearPassword();
                }
                return;
            }
            List<Integer> numList = new ArrayList<>();
            for (int i = 0; i < password.length(); i++) {
                numList.add(Integer.parseInt(String.valueOf(password.charAt(i))));
            }
            // 相邻数字全部依次递增或递减即视为连续数字
            int point = 0;
            int j = 0;
            // j is i+1 for every i except the last, where j equals i and the difference is 0;
            // point therefore adds one for each step down and subtracts one for each step up.
            // "123456" gives -5 and "654321" gives +5, both equal to size-1 and rejected; "121212"
            // nets -1 and passes.
            for (int i = 0; i < numList.size(); i++) {
                if (i == numList.size() - 1) {
                    j = numList.size() - 1;
                } else {
                    j++;
                }
                if (numList.get(i) - numList.get(j) == 1) {
                    point += 1;
                } else if (numList.get(i) - numList.get(j) == -1) {
                    point -= 1;
                }
            }
            if (Math.abs(point) == numList.size() - 1) {
                ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
                    payPasswordDialog.clearPassword();
                }
                return;
            }
            // The first password is kept in payPassword. The second entry, made in
            // PayPasswordInputPopup, must match it in confirmPayPassword.
            showPasswordInputDialog();
            // Closed after the second popup opens; confirmPayPassword reopens it as needed.
            if (payPasswordDialog != null) {
                payPasswordDialog.dismiss();
            }
        } else {
            // Anything but six digits only shows a toast; the popup stays open.
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * Compares the second entry with payPassword. On a match it sends the new password with the
     * SMS code and reopens the popup in pay mode so the pending order can be paid. On a mismatch
     * it reopens it in set mode with the wrong-entry tip, so both entries start over.
     */
    private void confirmPayPassword(String password, String code) {
        if (payPassword.equals(password)) {
            // The set result arrives in setPayPwd; the pay popup opens right away without waiting
            // for it.
            presenter.setPayPwd2(password, code);
            if (payPasswordDialog != null && !payPasswordDialog.isShowing()) {
                showPayPasswordDialog(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if (payPasswordDialog != null && !payPasswordDialog.isShowing()) {
                showPayPasswordDialog(2, true);
            }
        }
        if (passwordInputDialog != null && passwordInputDialog.isShowing()) {
            passwordInputDialog.dismiss();
        }
    }


    /**
     * Adds the station's prices that fit stationType to priceList, keeping what is already there,
     * then selects the first entry; with none, the pay button is greyed.
     */
    private void loadPriceList(List<PriceEntity> priceEntityList) {
        if (priceList == null) {
            priceList = new ArrayList<PriceEntity>();
        }
        if (priceEntityList != null && priceEntityList.size() > 0) {
            for (PriceEntity price : priceEntityList) {
                // Gas stations (2) keep type "1" prices, diesel stations (1) keep type "3"; any
                // other station type keeps none.
                if ((stationType == 2 && "1".equals(price.getType())
                        || (stationType == 1 && "3".equals(price.getType())))) {
                    priceList.add(price);
                }
            }
        }
        if (priceList != null && priceList.size() > 0) {
            selectPrice(priceList.get(0));
        } else {
            payButton.setClickable(false);
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_d9d9d9_c_320));
            payButton.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        }
    }

    /**
     * Uses the typed amount to pick a channel. With none, it shows one of the two quota dialogs
     * and stops. Otherwise it stores the channel and the WeChat flag, then warns about distance or
     * submits.
     */
    private void startBuy() {
        // This local value shadows the field; the field is updated only when a channel was found.
        int payChannel = resolvePayChannel(payAmount);
        if (payChannel == 0) {
            // Example: quotas 200 and 150 give 200 as the largest amount that can be ordered; if
            // both are 0 or less, the blocking dialog shows instead.
            maxAmount = Math.max(payInfo.getCurrentOilQuota(), payInfo.getWeChatOilQuota());
            if (maxAmount <= 0) {
                showQuotaInsufficientDialog();
            } else {
                showQuotaDialog();
            }
            return;
        }
        this.wechatPay = payChannel == 7;
        this.payChannel = payChannel;
        // A distance reported above 5 needs the driver's confirmation first; an empty distance
        // skips the warning.
        if (!TextUtils.isEmpty(payInfo.getDistance()) && Double.valueOf(payInfo.getDistance()) > 5) {
            showFarDistanceDialog();
        } else {
            submitOrder();
        }
    }

    /**
     * Turns the typed amount into a quantity and a payable sum and enables pay only for a positive
     * quantity. The amount and price rows are hidden and the quantity line is shown.
     */
    private void refreshPayAmount() {
        if (selectedPrice == null) {
            return;
        }
        String inputText = amountInput.getText().toString().trim();
        // A trailing dot from typing "12." is dropped before parsing, and empty text counts as 0,
        // so the parse below does not see either of them.
        if (inputText.endsWith(".")) {
            inputText = inputText.substring(0, inputText.length() - 1);
        } else if (TextUtils.isEmpty(inputText)) {
            inputText = "0";
        }
        payAmount = Double.valueOf(inputText);
        double price = Double.valueOf(selectedPrice.getNegotiatedPrice());
        goodsNum = 0;
        if (payAmount > 0 && price > 0) {
            // Example: 100 typed at price 7.5 gives 13.333…, cut down to 13.33.
            goodsNum = BigDecimal.valueOf(payAmount / price).setScale(2, RoundingMode.DOWN).doubleValue();
        }
        // This local shadows the field: the shown sum is quantity × price, 13.33 × 7.5 = 99.975 in
        // the example, while the field keeps the typed 100 for startBuy.
        double payAmount = goodsNum * price;
        if (goodsNum > 0) {
            buyAmountView.setText("购买数量：" + Utils.fun22(goodsNum) + " " + (stationType == 2 ? "KG" : "L"));
        } else {
            buyAmountView.setText("购买数量：--");
        }
        buyAmountView.setVisibility(View.VISIBLE);
        amountLayout.setVisibility(View.GONE);
        buyAmountLayout.setVisibility(View.GONE);
        if (goodsNum > 0) {
            setPayButtonEnabled(true);
        } else {
            setPayButtonEnabled(false);
        }
        payAmountView.setText(Utils.fun22(Double.valueOf(payAmount)));
    }

    /**
     * Builds tabs from the given prices only while tabList is empty, with the same type rule as
     * loadPriceList, then refreshes the adapter.
     */
    private void refreshTabs(List<PriceEntity> priceEntityList) {
        if (tabList == null || tabList.size() <= 0) {
            int size = priceEntityList.size();
            for (int i = 0; i < size; i++) {
                PriceEntity priceEntity = priceEntityList.get(i);
                String type = priceEntity.getType();
                String modelName = priceEntity.getModelName();
                if (!TextUtils.isEmpty(type)) {
                    if (stationType == 1) {
                        if ("3".equals(type)) {
                            addTab(modelName, i, type, size);
                        }
                    } else if (stationType == 2) {
                        if ("1".equals(type)) {
                            addTab(modelName, i, type, size);
                        }
                    }
                }
            }
        }
        modelAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a fractional rate into percent text for display: "0.001" becomes "0.1". Empty or
     * non-numeric text gives null, and setOilDiscountRate then hides every discount row.
     */
    private String parseDiscountRateToPercent(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return null;
        }
        String value = rate.trim();
        if (value.endsWith("%")) {
            value = value.substring(0, value.length() - 1).trim();
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // 接口为小数比率（如 0.001），需展示为百分比（0.1）
            return new BigDecimal(value).multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Hands everything the pay page needs to DYPayOrderActivity. The quota and billing id both
     * follow wechatPay, and the amounts come from the channel popup.
     */
    private void startPayOrderActivity(double payAmount, double totalPrice) {
        Intent intent = new Intent(this, DYPayOrderActivity.class);
        intent.putExtra("stationId", station.getId());
        intent.putExtra("stationType", stationType);
        intent.putExtra("goodsId", selectedPrice.getId());
        intent.putExtra("lat", userLatitude);
        intent.putExtra("lon", userLongitude);
        intent.putExtra("emphasisLat", emphasisLatitude);
        intent.putExtra("emphasisLon", emphasisLongitude);
        intent.putExtra("currentOilQuota", wechatPay ? payInfo.getWeChatOilQuota() : payInfo.getCurrentOilQuota());
        intent.putExtra("maxOilAccountQuota", payInfo.getMaxOilAccountQuota());
        intent.putExtra("amount", Utils.fun22(Double.valueOf(payAmount)));
        intent.putExtra("totalAmount", Utils.fun22(Double.valueOf(totalPrice)));
        // goodsNum goes as a double, while the amounts go as formatted text.
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("offerPrice", selectedPrice.getNegotiatedPrice());
        long billingCid = wechatPay ? payInfo.getWeChatBillingCid() : payInfo.getBillingCid();
        intent.putExtra("billingCid", billingCid);
        intent.putExtra("isPayForWX", wechatPay);
        intent.putExtra("writeOffOrders", writeOffOrders);
        // The request code 999 is the one onActivityResult watches for.
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the pay page closes this screen too; other codes and results leave it
        // open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    finish();
                    break;
            }
        }
    }

    /**
     * Makes a tab for one model. It is checked when the model text, minus its last two characters,
     * equals the model name.
     */
    private void addTab(String modelName, int pos, String type, int size) {
        TabEntity tabEntity = new TabEntity();
        tabEntity.setTitle(modelName);
        tabEntity.setPos(pos);
        tabEntity.setType(type);
        tabEntity.setSize(size);
        // 处理选中状态
        String tabModel = modelView.getText().toString();
        if (tabModel != null && tabModel.length() > 0) {
            tabModel = tabModel.substring(0, tabModel.length() - 2);
        }
        if (modelName != null && tabModel != null && tabModel.equals(modelName)) {
            tabEntity.setChecked(true);
        } else {
            tabEntity.setChecked(false);
        }
        tabList.add(tabEntity);
    }

    /**
     * 生成标题样式
     */
    private CharSequence highlightTitle(String title) {
        // Puts corner brackets around the first occurrence of the two-character text and makes the
        // bracketed part bold at 1.3× size; titles without that text come back unchanged.
        int startIndex = title.indexOf("大易");
        if (startIndex < 0) {
            return title;
        }
        // Example: for text at index 2 the result holds the prefix, then the four-character
        // bracketed part at indices 2 to 5, then the rest.
        String result = title.substring(0, startIndex)
                + "「大易」"
                + title.substring(startIndex + 2);
        SpannableString spannable = new SpannableString(result);
        //处理"大易"
        int bigStart = startIndex;
        // The end index is start + 4 because the span covers both brackets as well as the two
        // characters.
        int bigEnd = startIndex + 4;
        spannable.setSpan(new RelativeSizeSpan(1.3f), bigStart, bigEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), bigStart, bigEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 生成优惠文案，使比率及「%」部分加粗
     */
    private CharSequence buildDiscountText(String label, String rateWithoutPercent) {
        // Example: label "加油补贴" (4 characters) and rate "0.1" give "加油补贴 0.1%", bold from index 5
        // to the end, so only the number and the "%" are bold.
        String full = label + " " + rateWithoutPercent + "%";
        SpannableString spannable = new SpannableString(full);
        int start = label.length() + 1;
        int end = full.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Hides the subsidy, discount-price and saving rows together; every view is null-checked
     * first.
     */
    @Override
    public void hideOilDiscountRateTip() {
        if (discountLayout != null) {
            discountLayout.setVisibility(View.GONE);
        }
        if (discountRateLayout != null) {
            discountRateLayout.setVisibility(View.GONE);
        }
        if (savingLayout != null) {
            savingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the unpaid order and asks what to do with it. An order at this station gets the
     * pay-or-cancel choice; an order elsewhere asks whether the driver has moved on. A null order
     * or an empty station id does nothing.
     */
    public void checkWaitPayOrder(WaitPayOrder waitPayOrder) {
        if (waitPayOrder == null) {
            return;
        }
        this.waitPayOrder = waitPayOrder;
        String payStationId = waitPayOrder.getStationId();
        if (TextUtils.isEmpty(payStationId)) {
            return;
        }
        if (payStationId.equals(stationId)) {
            showWaitPayOrderDialog(waitPayOrder, 1, "您存在订单未支付,是否立即支付?", "取消订单", "立即支付");
        } else {
            showWaitPayOrderDialog(waitPayOrder, 2, "您在"+waitPayOrder.getSupplierName()+"的"+waitPayOrder.getStationName()+"的订单尚未支付,您是否选择了新的油站进行加油或者加气?", "我要完成上家未支付的订单", "是的,我已来到另一家油站");
        }
    }

    @Override
    public void confirmWaitPayOrder(WaitPayCancel waitPayCancel, ConfirmPayRequest confirmPayRequest) {
        // Code 0 means success. A cancellation shows a toast; a payment opens the success page
        // with the order amount and "oil" for station type 1, "gas" otherwise. Any other code
        // shows the server message.
        if (waitPayCancel.getCode() == 0) {
            if (confirmPayRequest.getPayStatus() == 2) {
                ToastUtil.showShortToast("未支付运单已取消");
            } else {
                String fuelType = (stationType == 1) ? "oil" : "gas";
                startActivity(new Intent(this, PayOilSucceedActivity.class)
                        .putExtra("payMoney", waitPayOrder.getGoodsAmount() + "").putExtra("from", fuelType));
            }
        } else {
            ToastUtil.showShortToast(waitPayCancel.getMsg());
        }
    }

    /**
     * With a password already set, it checks the remaining attempts next; without one, it sends an
     * SMS code with type 1, which sendVerifyCode turns into the code popup.
     */
    @Override
    public void checkExistPayPwd(Boolean isExist) {
        if (isExist != null && isExist) {
            presenter.loadRemainingTimes();
        } else {
            presenter.sendVerifyCode2(1);
        }
    }

    @Override
    public void checkTimes(Integer times) {
        // 0 attempts left blocks payment with a toast; null or any other count opens the pay-mode
        // password popup.
        if (times != null && times == 0) {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        } else {
            showPayPasswordDialog(1, false);
        }
    }

    /**
     * Restarts the resend countdown, but only while the code popup is open.
     */
    @Override
    public void resetBtnStatus() {
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.resetCountdown();
        }
    }

    /**
     * Type 1 is the first send, in the set-password flow, and opens the code popup; any other type
     * is a resend and only confirms with a toast.
     */
    @Override
    public void sendVerifyCode(int type) {
        if (type == 1) {
            showVerifyCodeDialog();
        } else {
            ToastUtil.showMessage("发送成功", this);
        }
    }

    @Override
    public void checkVerifyCode(Boolean isOk) {
        // A correct code switches to the set-mode password popup and closes the code popup; a
        // wrong code keeps it open for another try.
        if (isOk != null && isOk) {
            showPayPasswordDialog(2, false);
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                verifyCodeDialog.dismiss();
            }
        } else {
            ToastUtil.showMessage("验证码有误", this);
        }
    }

    /**
     * Only reports the outcome; the pay-mode popup was already reopened by confirmPayPassword.
     */
    @Override
    public void setPayPwd(Boolean isOk) {
        if (isOk != null && isOk) {
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        } else {
            ToastUtil.showShortToast("设置失败，请稍后重试");
        }
    }

    /**
     * Stores the quota info and shows both quotas. If pay was tapped while this was loading, the
     * purchase resumes here.
     */
    @Override
    public void setRalriRelInfo(RalriRelInfo payInfo) {
        this.payInfo = payInfo;
        double goodsQuota = payInfo.getCurrentOilQuota();
        double weChatQuota = payInfo.getWeChatOilQuota();
        fuelBalanceView.setText("¥" + Utils.fun2(Double.valueOf(goodsQuota)));
        wechatBalanceView.setText("¥" + Utils.fun2(Double.valueOf(weChatQuota)));
        if (pendingPay) {
            pendingPay = false;
            startBuy();
        }
    }

    @Override
    public void showRalriRelInfoError(String message) {
        // Null or empty server text falls back to a generic network message; the dialog's only
        // button just closes it.
        String msg = (message == null || message.isEmpty()) ? "网络异常，请稍后重试" : message;
        new ConfirmDialogBuilder(this)
                .show()
                .setTitleText("加油加气提醒")
                .setDescText(msg)
                .setButtonText("关闭")
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    /**
     * Reads both rates twice, as percent text for the labels and as fractions for the
     * calculations. All four must parse, or every discount row is hidden.
     */
    @Override
    public void setOilDiscountRate(OilDiscountRateBean oilDiscountRateBean) {
        String oilRate = parseDiscountRateToPercent(oilDiscountRateBean == null
                ? null : oilDiscountRateBean.getSelfOilDiscountRate());
        String gasRate = parseDiscountRateToPercent(oilDiscountRateBean == null
                ? null : oilDiscountRateBean.getSelfGasDiscountRate());
        oilDiscountRate = parseDiscountRate(oilDiscountRateBean == null ? null : oilDiscountRateBean.getSelfOilDiscountRate());
        gasDiscountRate = parseDiscountRate(oilDiscountRateBean == null ? null : oilDiscountRateBean.getSelfGasDiscountRate());
        if (oilRate == null || gasRate == null || oilDiscountRate == null || gasDiscountRate == null) {
            hideOilDiscountRateTip();
            return;
        }
        fuelDiscountView.setText(buildDiscountText("加油补贴", oilRate));
        gasDiscountView.setText(buildDiscountText("加气补贴", gasRate));
        discountLayout.setVisibility(View.VISIBLE);
        discountRateLayout.setVisibility(View.VISIBLE);
        // Redraws the price rows here because the rates may arrive after the price has already
        // been selected.
        refreshDiscountPrice();
        refreshSavingAmount();
    }

    /**
     * Keeps the preview's write-off orders and shows the channel popup, bound to this preview, the
     * current channel and both quotas. The popup and its listener are made once and reused for
     * later previews.
     */
    @Override
    public void setOilOrderPreview(FuelingOrderEntity previewEntity) {
        if (previewEntity == null) {
            return;
        }
        writeOffOrders = OilWriteOffOrderDTO.fromPreview(previewEntity.getWriteOffOrders());
        if (payChannelDialog == null) {
            payChannelDialog = new FuelingPaymentPopup(this);
            payChannelDialog.setOnActionListener(new FuelingPaymentPopup.TypeSelectListener() {
                // Choosing another channel asks for a new preview, which comes back here and
                // rebinds the popup that is already open.
                @Override
                public void onTypeSelected(int type) {
                    payChannel = type;
                    wechatPay = type == 7;
                    submitOrder();
                }

                @Override
                public void onConfirm(int type) {
                    // 取弹窗中的实付金额与总额
                    double payAmount = payChannelDialog.getRealPayAmount();
                    double totalAmount = payChannelDialog.getTotalAmount();
                    payChannelDialog.dismiss();
                    wechatPay = (type == 7);
                    startPayOrderActivity(payAmount, totalAmount);
                }

                @Override
                public void onCancel() {
                    payChannelDialog.dismiss();
                }
            });
        }
        payChannelDialog.bindOrderDefault(previewEntity, payChannel,
                payInfo.getCurrentOilQuota(), payInfo.getWeChatOilQuota());
        // Shows the popup only if it is not already open, so a new preview updates it in place.
        if (!payChannelDialog.isShowing()) {
            payChannelDialog.showBottom();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are ignored, so pay cannot fire twice.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.pay:
                // payInfo is still null at this point, so startBuy cannot run yet. It is deferred
                // through pendingPay until setRalriRelInfo receives the data.
                if (payInfo == null) {
                    pendingPay = true;
                    // 额度信息尚未返回时重新拉取，返回后继续下单
                    presenter.loadRalriRelInfo(stationId, userLongitude, userLatitude, false);
                } else {
                    startBuy();
                }
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.navigate:
                // Navigation needs both coordinates and parses them as doubles.
                if (!TextUtils.isEmpty(emphasisLatitude) && !TextUtils.isEmpty(emphasisLongitude)) {
                    startActivity(new Intent(this, NavActivity.class)
                            .putExtra("lat", Double.valueOf(emphasisLatitude))
                            .putExtra("lon", Double.valueOf(emphasisLongitude)));
                }
                break;
            case R.id.model:
                // The model popup opens only when there are at least two prices to choose from.
                if (priceList != null && priceList.size() > 1) {
                    showModelPopup(modelView);
                }
                break;
            case R.id.phone:
                // Dials the shown number, formatted as initData set it.
                String phone = phoneView.getText().toString().trim();
                DialogUtils.showCallDialog(this, phone, getResources().getString(R.string.phone));
                break;
            default:
                break;
        }
    }

    /**
     * Limits the amount to four integer digits and two decimals. A leading "." becomes "0.", and
     * after a lone "0" only "." is accepted. Returning "" rejects the typed text; returning null
     * accepts it.
     */
    private final InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String value = dest.toString();
            // 查找小数点的位置
            int dotIndex = value.indexOf(".");
            // 如果用户直接输入小数点，则自动补全'0'
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // 首位为'0'时只允许接着输入小数点
            if (dest.length() == 1 && dest.toString().equals("0") && !source.equals(".")) {
                return "";
            }
            // 拆分整数部分和小数部分
            String[] parts = value.split("\\.");
            // 判断是否超出两位小数
            if (parts.length > 1) {
                String decimals = parts[1];
                // 如果尝试插入的位置在小数点之后且小数位数已达到两位，则拒绝输入
                if (dotIndex < dend && decimals.length() == 2) {
                    return "";
                }
            } else {
                // 处理整数部分，如果整数部分已经输入了4位数字，则不允许再输入更多数字
                if (value.length() == 4 && !value.endsWith(".") && !source.equals(".")) {
                    return "";
                }
            }

            return null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes into the views; initListener comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_station_detail);
        initView();
        initData();
        initListener();
        // Records a page-view event under the detail-page key.
        umengBuriedPoint(UmengUtil.SHOW_OIL_PAGE_DETAIL);
    }

    private void initView() {
        touchLayout = (LinearLayout) findViewById(R.id.touch_layout);
        titleView = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        headerTitleView = (TextView) findViewById(R.id.headerTitleView);
        backLayout = (RelativeLayout) findViewById(R.id.backButton);
        stationImage = (ImageView) findViewById(R.id.station_image);
        unitLabel = (TextView) findViewById(R.id.unit_label);
        stationNameView = (TextView) findViewById(R.id.station_name);
        distanceView = (TextView) findViewById(R.id.distance);
        addressView = (TextView) findViewById(R.id.address);
        navigateView = (TextView) findViewById(R.id.navigate);
        phoneView = (TextView) findViewById(R.id.phone);
        modelView = (TextView) findViewById(R.id.model);
        priceView = (TextView) findViewById(R.id.price);
        marketPriceView = (TextView) findViewById(R.id.market_price);
        amountInput = (EditText) findViewById(R.id.amount_input);
        unitSuffixView = (TextView) findViewById(R.id.unit_kg);
        amountLayout = (RelativeLayout) findViewById(R.id.amount_layout);
        stationTagView = (TextView) findViewById(R.id.station_tag);
        buyAmountView = (TextView) findViewById(R.id.buy_amount);
        payAmountView = (TextView) findViewById(R.id.pay_amount);
        payButton = (Button) findViewById(R.id.pay);
        priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
        fuelBalanceView = (TextView) findViewById(R.id.fuel_balance);
        wechatBalanceView = (TextView) findViewById(R.id.wechat_balance);
        buyAmountLayout = (RelativeLayout) findViewById(R.id.buy_amount_layout);
        hintView = (TextView) findViewById(R.id.hint);
        discountRateLayout = (LinearLayout) findViewById(R.id.discount_rate_layout);
        discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        discountPriceView = (TextView) findViewById(R.id.amount_discount);
        fuelDiscountView = (TextView) findViewById(R.id.fuel_discount);
        gasDiscountView = (TextView) findViewById(R.id.gas_discount);
        savingLayout = (LinearLayout) findViewById(R.id.saving_layout);
        savingAmountView = (TextView) findViewById(R.id.saving_amount);
        TextView brandTitleView = (TextView) findViewById(R.id.brand_title_view);
        // The brand title's layout text is restyled with highlightTitle.
        brandTitleView.setText(highlightTitle(brandTitleView.getText().toString()));
    }

    /**
     * Reads the station and positions from the intent, fills the header and station details,
     * builds the price list, and starts the quota and discount-rate requests, whose answers arrive
     * in setRalriRelInfo and setOilDiscountRate.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        station = (RefuelingEntity) intent.getParcelableExtra("data");
        String type = station.getType();
        if (!TextUtils.isEmpty(type)) {
            // Integer.valueOf needs a numeric type string; an empty one leaves stationType at 0.
            stationType = Integer.valueOf(type);
        }
        userLatitude = intent.getDoubleExtra("lat", 0);
        userLongitude = intent.getDoubleExtra("lon", 0);
        emphasisLatitude = intent.getStringExtra("emphasisLat");
        emphasisLongitude = intent.getStringExtra("emphasisLon");
        stationId = station.getId();
        headerTitleView.setText(getResources().getString(R.string.back));
        Glide.with(this).load(UrlFormatUtil.formatUrl(station.getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_station_placeholder)
                .error(R.mipmap.ic_station_placeholder)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5))
                .into(stationImage);
        // Both branches set the same title and suffix; only the unit label differs, per kilogram
        // for gas and per litre otherwise.
        if (stationType == 2) {
            titleView.setText("立即加油");
            unitSuffixView.setText("元");
            unitLabel.setText("/公斤 · 起");
        } else {
            titleView.setText("立即加油");
            unitSuffixView.setText("元");
            unitLabel.setText("/升 · 起");
        }
        unitLabel.setVisibility(View.VISIBLE);
        // The station's own coordinates replace the intent values read above.
        emphasisLatitude = station.getLatitude();
        emphasisLongitude = station.getLongitude();
        stationNameView.setText(station.getName());
        distanceView.setText("距您直线距离 " + station.getDistance() + "km");
        addressView.setText(station.getAddress());
        phoneView.setText(Utils.phoneForm(station.getTel()));
        refreshPriceList();
        // Pay starts disabled until an amount is typed, even when prices were found.
        setPayButtonEnabled(false);
        presenter.loadRalriRelInfo(stationId, userLongitude, userLatitude, false);
        presenter.loadOilDiscountRate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        backLayout.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        navigateView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // Taps on the outer layout go to hideKeyboardOnTouch.
        touchLayout.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        // 第二次 setFilters 会替换掉这里的长度限制
        amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        amountInput.setFilters(new InputFilter[]{amountFilter});
        // Every change, including setText from the quota dialog and the clearing in the model
        // popup, reruns refreshPayAmount.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPayAmount();
            }
        });
    }

    @Override
    protected RalriRelPresenter<RalriRelView> createPresenter() {
        // A plain presenter; the base activity supplies it as presenter, which initData uses.
        return new RalriRelPresenter<>();
    }
}
