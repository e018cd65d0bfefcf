/*
 * Shows a bottom popup that fills nearly the whole screen. It displays a waybill's route, goods,
 * remark, insurance cost, information fee and grab price, plus an optional service agreement that
 * must be ticked before grabbing. generateCustomView stores the context, looks up every view,
 * colors the hint texts and wires the three buttons. bindEntity then fills the views from a
 * WayBillEntity and the price the caller passes in. Button taps and the agreement link go to one
 * OrderListener, and fast repeat taps are dropped.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import screen.ScreenUtils;

public class OrderDetailPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView addressText;
    private TextView goodsNameText;
    private TextView insuranceText;
    private TextView driverInfoCostText;
    private TextView priceText;
    private TextView closeButton;
    private TextView driverInfoLabel;
    private TextView cancelButton;
    private TextView confirmButton;
    private ConstraintLayout agreementLayout;
    private TextView remarkText;
    private TextView insHintText;
    private TextView firstHintText;
    private TextView secondHintText;
    private TextView extraText;
    private TextView hintText;
    /**
     * Assigned in generateCustomView, not in the constructor, so setupHints and setupAgreement can
     * only run after that.
     */
    private Context context;
    private RelativeLayout agreementContainer;
    private CheckBox agreeCheckBox;
    private TextView agreementText;


    private Group priceGroup;
    private Group shuntGroup;
    private Group remarkGroup;
    private Group extraGroup;
    private OrderListener listener;

    public OrderDetailPopup(Context context) {
        super(context);
        // Leaves a 46 dp gap above the popup. For example, 2340 - 80 - 138 = 2122 px for a 2340 px
        // screen with an 80 px status bar at density 3.
        int yOffset = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dpToPx(context, 46.0F);
        setHeight(yOffset);
        setOutsideTouch(false);
    }

    /**
     * Greys part of each hint string using fixed character offsets, so the offsets depend on the
     * current resource texts. A string shorter than its end offset makes setSpan throw
     * IndexOutOfBoundsException.
     */
    private void setupHints() {
        SpannableString firstHint = new SpannableString(context.getResources().getString(R.string.order_detail_extra_ins_charge_head));
        firstHint.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        firstHintText.setText(firstHint);

        SpannableString secondHint = new SpannableString(context.getResources().getString(R.string.order_detail_extra_driver_charge_head));
        secondHint.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        secondHintText.setText(secondHint);

        SpannableString insHint = new SpannableString(context.getResources().getString(R.string.order_detail_ins_charge_head));
        insHint.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        insHintText.setText(insHint);
    }

    private void setupAgreement() {
        ClickableSpan spanForegroundColor = new ClickableSpan() {
            @Override
            public void onClick(View view) { //处理点击事件
                if (listener != null){
                    listener.onAgreementClick();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) { //改变样式
                // The link color comes from the content view's context rather than the stored
                // field. Because super is not called there is no default link color, and the
                // underline is switched off explicitly.
                ds.setColor(getContentView().getContext().getResources().getColor(R.color.c4287FF));
                ds.setUnderlineText(false);//去掉加下划线，如果参数为true则加上下划线
            }
        };
        SpannableString agreementString = new SpannableString("我已经阅读并同意《找货服务协议》");
        // Offsets 8 to 16 cover the bracketed agreement title at the end of the 16-character text.
        agreementString.setSpan(spanForegroundColor, 8, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the background flash when the link is pressed.
        // LinkMovementMethod is what makes the span respond to taps.
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(agreementString);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns null rather than this when the entity is null, so a caller chaining on the result
     * must check it. The view fields must exist, so generateCustomView must have run first.
     */
    public OrderDetailPopup bindEntity(WayBillEntity wayBillEntity, double grabPrice) {
        if (wayBillEntity == null) {
            return null;
        }
        goodsNameText.setText(wayBillEntity.getGoodsName());
        String remark = wayBillEntity.getRemark();
        if (TextUtils.isEmpty(remark)) {
            remarkGroup.setVisibility(View.GONE);
        } else {
            remarkGroup.setVisibility(View.VISIBLE);
            remarkText.setText(remark);
        }

        // These two groups are hidden on every bind, and nothing here shows them again.
        extraGroup.setVisibility(View.GONE);
        shuntGroup.setVisibility(View.GONE);
        OrderExtendEntity o = wayBillEntity.getExtend();
        if (o == null) {
            // With no extend entity, only the goods name and the remark are refreshed. Insurance,
            // fee, price, agreement and address keep whatever an earlier bind left.
            return this;
        }
        double insuranceCost = wayBillEntity.getInsPrice();
        Double grabInsuranceRate = wayBillEntity.getInsRate();
        String unit = DefaultDicUtil.getDic("hwzldwdm", wayBillEntity.getGoodsWeightUnit());
        // An insurance amount is shown only when insurance was bought and insObj is 2.
        // insuranceText's visibility is set only in this branch; otherwise it keeps its layout
        // value.
        if (wayBillEntity.isBuyIns() && wayBillEntity.getInsObj() == 2) {
            insuranceText.setVisibility(View.VISIBLE);
            Integer insType = wayBillEntity.getInsType();
            // Type 2 is a fixed amount. Type 1 is a per-unit charge of cost times the rate as a
            // percent, so a cost of 500 with rate 2 shows 10.00元 followed by the weight unit.
            // Every other case, including a zero cost or a missing rate, shows 0.00元.
            if (insType != null && insType == 2 && insuranceCost > 0) {
                insuranceText.setText(String.format("%.2f元", insuranceCost));
            } else if (insType != null && insType == 1 && insuranceCost > 0 && grabInsuranceRate != null && grabInsuranceRate > 0) {
                double a = insuranceCost * grabInsuranceRate * 0.01;
                insuranceText.setText(String.format("%.2f元/%s", a, unit));
            } else {
                insuranceText.setText("0.00元");
            }
        } else {
            insuranceText.setText("0.00元");
        }

        // The information fee is always shown, even when it is zero.
        double driverInfoCost = o.getDriverInfoCost();
            driverInfoLabel.setVisibility(View.VISIBLE);
            driverInfoCostText.setVisibility(View.VISIBLE);
            driverInfoCostText.setText(String.format("%.2f元", driverInfoCost));

        priceGroup.setVisibility(View.VISIBLE);
        // Two decimals are used, so a grabPrice of 1234.5 shows as 1234.50元.
        priceText.setText(String.format("%.2f元", grabPrice));

        OrderShuntExtendBean orderShuntExtendBean = wayBillEntity.getOrderShuntExtend();
        String area = "";
        if (orderShuntExtendBean != null) {
            String countyName = orderShuntExtendBean.getAreaName();
            String unloadingCountyName = orderShuntExtendBean.getOreName();
            // Builds "unloading-area" and keeps the dash even when one side is empty, so an
            // unloading name A with no area name gives "A-".
            if (!TextUtils.isEmpty(countyName) || !TextUtils.isEmpty(unloadingCountyName)) {
                area = (TextUtils.isEmpty(unloadingCountyName) ? "" : unloadingCountyName) + "-" + (TextUtils.isEmpty(countyName) ? "" : countyName);
            }
        }

        String busiName = wayBillEntity.getBusiName();
        // The agreement row appears only when the waybill has a business name. The checkbox is not
        // reset, so a tick from an earlier bind remains.
        if (!TextUtils.isEmpty(busiName)) {
            agreementContainer.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.VISIBLE);
            setupAgreement();
        } else {
            agreementContainer.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.GONE);
        }

        // Falls back to the route name when no area text was built. If both are empty, the address
        // keeps its previous text.
        if (!TextUtils.isEmpty(area)) {
            addressText.setText(area);
        } else {
            String routeName = wayBillEntity.getRouteName();
            if (!TextUtils.isEmpty(routeName)) {
                addressText.setText(routeName);
            }
        }
        return this;
    }

    public OrderDetailPopup setListener(OrderListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        // Stored for the span setup that runs later.
        this.context = context;
        View view = View.inflate(context, R.layout.view_order_detail, null);

        addressText = view.findViewById(R.id.tv_address);
        goodsNameText = view.findViewById(R.id.tv_waybill_name);
        insuranceText = view.findViewById(R.id.tv_ins_price);
        driverInfoCostText = view.findViewById(R.id.tv_driver_info_cost);//信息费
        firstHintText = view.findViewById(R.id.tv_first_hint);
        priceText = view.findViewById(R.id.tv_price);
        secondHintText = view.findViewById(R.id.tv_second_hint);
        closeButton = view.findViewById(R.id.tv_close);
        driverInfoLabel = view.findViewById(R.id.tv_info_label);
        cancelButton = view.findViewById(R.id.btn_wait_again);
        confirmButton = view.findViewById(R.id.btn_grab);
        remarkText = view.findViewById(R.id.tv_remark);
        extraText = view.findViewById(R.id.tv_extra);
        insHintText = view.findViewById(R.id.tv_ins_hint);
        hintText = view.findViewById(R.id.tv_hint);

        remarkGroup = view.findViewById(R.id.layout_group_remark);
        priceGroup = view.findViewById(R.id.layout_group_head_discount);
        shuntGroup = view.findViewById(R.id.layout_group_shunt);
        extraGroup = view.findViewById(R.id.layout_group_extra_discount);
        agreementContainer = view.findViewById(R.id.layout_agreement);
        agreeCheckBox = view.findViewById(R.id.check_box);
        agreementText = view.findViewById(R.id.tv_agreement_text);
        agreementLayout = view.findViewById(R.id.cl_agreement);

        // setupHints needs the context field and the hint views, so it must run after all of them
        // are assigned above.
        setupHints();
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_grab:
                // A tick is required only while the agreement container is visible. If the box is
                // unticked, a toast is shown and the listener is not called.
                if (agreementContainer.getVisibility() == View.VISIBLE) {
                    if (!agreeCheckBox.isChecked()) {
                        ToastUtil.showShortToast("请先勾选协议再接单");
                        return;
                    }
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                break;

            case R.id.btn_wait_again:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_close:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部弹出dialog监听
     */
    public interface OrderListener {
        /**
         * 去抢单
         */
        void onConfirm();

        /**
         * 稍后再说
         */
        void onCancel();

        /**
         * 服务协议
         */
        void onAgreementClick();

        /**
         * 关闭
         */
        void onDismiss();
    }
}
