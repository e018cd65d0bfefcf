/*
 * Shows a near-full-height bottom popup with a waybill's goods, remark, address, insurance fee,
 * driver information fee and total freight, and lets the driver accept, decline or close it.
 * generateCustomView stores the context, looks up the views, greys parts of the three notice lines
 * and wires the buttons. bindWayBill then fills the views from a WayBillDetailEntity and a
 * caller-supplied total. When the waybill has a business name, an agreement line appears and
 * confirm is refused until its box is ticked.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import screen.ScreenUtils;

/**
 * 运单详情的交互弹框
 */
public class WayBillDetailPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView goodsNameText;
    private Group remarkGroup;
    private TextView remarkText;
    private TextView hintText;
    private TextView extraText;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView insuranceText;
    private Group insuranceGroup;
    private TextView driverCostText;
    private TextView driverCostLabel;
    private TextView totalPriceText;
    private TextView noticeText1;
    private TextView noticeText2;
    private TextView noticeText3;
    private Group totalPriceGroup;
    private Group extendGroup;
    private TextView addressText;
    private TextView closeButton;
    private Context context;

    public WayBillDetailPopup(Context context) {
        super(context);
        // Height is screen height minus status bar minus 46dp. For example, a 2000 px screen with
        // a 60 px status bar at density 3 (46dp = 138 px) gives 1802 px.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        // Outside touches do not dismiss the popup.
        setOutsideTouch(false);
    }


    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public WayBillDetailPopup bindWayBill(WayBillDetailEntity wayBillDetail, double totalFreight) {
        // A null detail returns null instead of this, while every other exit returns this.
        if (wayBillDetail == null) {
            return null;
        }
        goodsNameText.setText(wayBillDetail.getGoodsName());
        String waybillRemark = wayBillDetail.getRemark();
        if (TextUtils.isEmpty(waybillRemark)) {
            remarkGroup.setVisibility(View.GONE);
        } else {
            remarkGroup.setVisibility(View.VISIBLE);
            remarkText.setText(waybillRemark);
        }
        // Both groups are hidden first. extendGroup is not shown again in this method, and
        // insuranceGroup is shown only in the bought-insurance case.
        extendGroup.setVisibility(View.GONE);
        insuranceGroup.setVisibility(View.GONE);
        OrderExtendEntity extend = wayBillDetail.getExtend();
        // Without extension data the method stops here, so the insurance, cost, total, address and
        // agreement views keep whatever an earlier binding set.
        if (extend == null) {
            return this;
        }
        double insPrice = wayBillDetail.getInsPrice();
        Double insRate = wayBillDetail.getInsRate();
        // The unit label comes from a dictionary lookup of the waybill's unit code and is used
        // only in the rate-based insurance text.
        String goodsWeightUnit = DefaultDicUtil.getDic("hwzldwdm", wayBillDetail.getGoodsWeightUnit());
        //保费
            if (wayBillDetail.isBuyIns() && wayBillDetail.getInsObj() == 2) {
                insuranceGroup.setVisibility(View.VISIBLE);
                insuranceText.setVisibility(View.VISIBLE);
                Integer insuranceType = wayBillDetail.getInsType();
                // Type 2 is a fixed fee, so an insPrice of 12.5 prints "12.50元".
                if (insuranceType!=null && insuranceType==2 && insPrice>0D) {
                    String insuranceText2 = String.format("%.2f元", insPrice);
                    insuranceText.setText(insuranceText2);
                } else if (insuranceType!=null && insuranceType==1 && insPrice>0D && insRate!=null && insRate>0D) {
                    // 按费率计算：元/货物重量单位
                    double insuranceValue = insPrice * insRate * 0.01;
                    // The rate is a percentage: insPrice 200 with insRate 1.5 gives 200 × 1.5 ×
                    // 0.01 = 3.00, printed as "3.00元/" followed by the unit label.
                    String insuranceText2 = String.format("%.2f元/%s", insuranceValue, goodsWeightUnit);
                    insuranceText.setText(insuranceText2);
                } else {
                    insuranceText.setText("0.00元");
                }
            } else {
                insuranceText.setText("0.00元");
            }
        //司机信息费
        double driverInfoExpense = extend.getDriverInfoCost();
        // Driver cost and total are always shown once extension data exists. %.2f rounds, so
        // 35.456 becomes "35.46元".
        driverCostLabel.setVisibility(View.VISIBLE);
        driverCostText.setVisibility(View.VISIBLE);
        String driverInfoCostText = String.format("%.2f元", driverInfoExpense);
        driverCostText.setText(driverInfoCostText);
        totalPriceGroup.setVisibility(View.VISIBLE);
        // totalFreight comes from the caller, not from the entity.
        String text3 = String.format("%.2f元", totalFreight);
        totalPriceText.setText(text3);
        OrderShuntExtendBean shuntExtendBean = wayBillDetail.getOrderShuntExtend();
        String address = "";
        if (shuntExtendBean != null) {
            String areaName = shuntExtendBean.getAreaName();
            String oreName = shuntExtendBean.getOreName();
            // The address is the ore name, then a dash, then the area name, with a missing part
            // left blank. An ore name alone gives "X-", and an area name alone gives "-Y".
            if (!TextUtils.isEmpty(areaName) || !TextUtils.isEmpty(oreName)) {
                String s1 = TextUtils.isEmpty(oreName) ? "" : oreName;
                String s2 = TextUtils.isEmpty(areaName) ? "" : areaName;
                address = s1 + "-" + s2;
            }
        }
        //显示协议
        if(!TextUtils.isEmpty(wayBillDetail.getBusiName())){
            // A non-empty business name shows both the agreement and business layouts and rebuilds
            // the link. onClick checks the visibility set here before allowing confirm.
            agreementLayout.setVisibility(View.VISIBLE);
            busiLayout.setVisibility(View.VISIBLE);
            bindAgreementText();
        } else {
            agreementLayout.setVisibility(View.GONE);
            busiLayout.setVisibility(View.GONE);
        }
        // An empty address falls back to the route name. If that is empty too, addressText keeps
        // its previous content.
        if (TextUtils.isEmpty(address)) {
            String start = wayBillDetail.getRouteName();
            if (!TextUtils.isEmpty(start)) {
                addressText.setText(start);
            }
        } else {
            addressText.setText(address);
        }
        return this;
    }

    public WayBillDetailPopup setListener(WayBillDetailListener listener) {
        this.listener = listener;
        return this;
    }

    private void bindNoticeTexts(){
        // Offsets are fixed, so each resource string must reach its end index (13, 12 and 12), or
        // setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.txtcts));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(foregroundColorSpan, 5, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText1.setText(spannableString);
        SpannableString spannableString2 = new SpannableString(context.getResources().getString(R.string.txtDistance));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString2.setSpan(foregroundColorSpan2, 5, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText2.setText(spannableString2);
        SpannableString spannableString3 = new SpannableString(context.getResources().getString(R.string.guanfang_baofei));
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString3.setSpan(foregroundColorSpan3, 3, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText3.setText(spannableString3);
    }


    @Override
    protected View generateCustomView(Context context) {
        // The context is stored here rather than in the constructor, and before bindNoticeTexts,
        // which reads it.
        this.context = context;
        View contentView = View.inflate(context, R.layout.popup_waybill_detail, null);
        addressText = (TextView) contentView.findViewById(R.id.addressText);
        goodsNameText = (TextView) contentView.findViewById(R.id.goodsNameText);
        remarkText = (TextView) contentView.findViewById(R.id.remarkText);
        extraText = (TextView) contentView.findViewById(R.id.extraText);
        cancelButton = (TextView) contentView.findViewById(R.id.waybillCancelButton);
        confirmButton = (TextView) contentView.findViewById(R.id.waybillConfirmButton);
        remarkGroup = (Group) contentView.findViewById(R.id.remarkGroup);
        extendGroup = (Group) contentView.findViewById(R.id.extendGroup);
        insuranceText = (TextView) contentView.findViewById(R.id.insuranceText);
        insuranceGroup = (Group) contentView.findViewById(R.id.insuranceGroup);
        driverCostText = (TextView) contentView.findViewById(R.id.driverCostText);
        noticeText1 = (TextView) contentView.findViewById(R.id.noticeText1);
        totalPriceText = (TextView) contentView.findViewById(R.id.totalPriceText);
        noticeText2 = (TextView) contentView.findViewById(R.id.noticeText2);
        totalPriceGroup = (Group) contentView.findViewById(R.id.totalPriceGroup);
        closeButton = (TextView) contentView.findViewById(R.id.closeButton);
        driverCostLabel = (TextView) contentView.findViewById(R.id.driverCostLabel);
        hintText = (TextView) contentView.findViewById(R.id.tipText);
        noticeText3 = (TextView) contentView.findViewById(R.id.noticeText3);
        agreementLayout = (RelativeLayout) contentView.findViewById(R.id.llAgreement);
        agreementCheckBox = (CheckBox) contentView.findViewById(R.id.cbAgreement);
        agreementText = (TextView) contentView.findViewById(R.id.agreementText);
        busiLayout = (ConstraintLayout) contentView.findViewById(R.id.busiLayout);
        // Both calls run after all lookups because they use the views just found.
        bindNoticeTexts();
        initListener();
        return contentView;
    }

    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private ConstraintLayout busiLayout;

    /**
     * 绑定协议文字的点击事件
     */
    private void bindAgreementText(){
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener!=null) {
                    listener.onAgreementClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour comes from the content view's context, and the underline is turned
                // off, so the link appears as plain coloured text.
                ds.setColor(getContentView().getContext().getResources().getColor(R.color.Primary));
                ds.setUnderlineText(false); // 设置没有下划线
            }
        };
        SpannableString spaStr = new SpannableString("我已经阅读并同意《找货服务协议》");
        // In this 16-character text, 8..16 covers the bracketed title, from the opening bracket at
        // index 8 to the closing one at 15.
        spaStr.setSpan(clickableSpan, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the press background, and LinkMovementMethod lets the
        // span receive taps.
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spaStr);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Close, cancel and confirm only notify the listener; this class does not dismiss the
        // popup itself.
        switch (view.getId()) {
            case R.id.closeButton:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.waybillCancelButton:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.waybillConfirmButton:
                // Confirm is refused while the agreement is visible and unticked; a hidden
                // agreement needs no tick.
                if(agreementLayout.getVisibility() == View.VISIBLE && !agreementCheckBox.isChecked()) {
                    ToastUtil.showShortToast("请先勾选协议再接单");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * onAgreementClick comes from the link span; the other three come from the close, cancel and
     * confirm buttons.
     */
    public interface WayBillDetailListener {
        void onAgreementClick();

        void onDismiss();

        void onCancel();

        void onConfirm();
    }

    private WayBillDetailListener listener;
}
