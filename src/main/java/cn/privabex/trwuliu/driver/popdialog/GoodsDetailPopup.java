/*
 * Bottom sheet that summarises one load (goods name, fees, payment period, insurance cost, route)
 * before the driver accepts it, and can ask the driver to tick an agreement first.
 * generateCustomView inflates the layout, caches every view and the context, colours parts of
 * three notice texts and wires the three buttons; bindGoods then fills those cached views, so it
 * only works after that inflation has run. For entity types 10 and 1, bindGoods also shows the
 * agreement row and turns its text into a link. onClick passes button taps to the
 * GoodsDetailListener, and confirm is blocked while a visible agreement box is unticked.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import screen.ScreenUtils;

/**
 * 货源详情弹窗
 */
public class GoodsDetailPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView confirmButton;
    private TextView routeText;
    private TextView goodsNameText;
    private TextView insuranceText;
    private TextView driverCostTitle;
    private TextView driverCostText;
    private TextView noticeText1;
    private TextView noticeText2;
    private TextView totalFeeText;
    private TextView cancelButton;
    private TextView titleText;
    private TextView noticeText3;
    private TextView freightPeriodText;
    private TextView handlingFeeText;
    private Group handlingFeeGroup;
    private Group freightPeriodGroup;
    private Group feeGroup;
    private Group totalFeeGroup;

    private RelativeLayout agreementLayout;
    private ConstraintLayout agreementContainer;
    private CheckBox agreementCheck;
    private TextView agreementLinkText;

    private GoodsDetailListener listener;
    private Context context;

    /**
     * The height is the screen height minus the status bar and a further 46dp, so the sheet stops
     * short of the top edge.
     */
    public GoodsDetailPopup(Context context) {
        super(context);
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    /**
     * Returns this so setListener and bindGoods can be chained.
     */
    public GoodsDetailPopup setListener(GoodsDetailListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置货物信息
     *
     * @param entity 货物数据
     * @param feeNum 总运费
     */
    public GoodsDetailPopup bindGoods(GoodsDetailEntity entity, double feeNum) {
        // With a null entity nothing is bound and null is returned instead of this popup.
        if (entity == null) return null;

        goodsNameText.setText(entity.getGoodsName());
        double handingFee = entity.getHandingFee();
        // The handling fee row is shown only for a positive fee, e.g. 12.5 becomes "12.50元"; zero
        // or a negative fee hides the whole group.
        if (handingFee > 0) {
            handlingFeeGroup.setVisibility(View.VISIBLE);
            handlingFeeText.setText(String.format("%.2f元", handingFee));
        } else {
            handlingFeeGroup.setVisibility(View.GONE);
        }
        //运费账期
        int freightPeriod = entity.getFreightPeriod();
        // A positive period is put into the driver_days_pay format string; zero or less hides the
        // row.
        if (freightPeriod > 0) {
            freightPeriodGroup.setVisibility(View.VISIBLE);
            freightPeriodText.setText(String.format(context.getResources().getString(R.string.driver_days_pay), freightPeriod));
        } else {
            freightPeriodGroup.setVisibility(View.GONE);
        }
        //保价费(投保-货源取价格 未投保，固定写0)
        double insPrice = entity.getInsPrice();
        Double insRate = entity.getInsRate();//费率
        // The dictionary label for the goods weight unit, used only as the per-unit suffix of a
        // rate-based insurance cost.
        String zldw = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());
        // The cost is shown only when insurance was bought and the payer code is 2; every other
        // case shows "0.00元". This row is made visible here but never hidden.
        if (entity.isBuyIns() && entity.getInsFeePayer() == 2) {
            insuranceText.setVisibility(View.VISIBLE);
            Integer insType = entity.getInsType();
            // The boxed insType and insRate are null-checked before comparison so that unboxing
            // cannot throw. Type 2 shows the price as a flat amount. Type 1 treats insRate as a
            // percentage of the price per unit, e.g. price 2000 and rate 0.5 give 2000 × 0.5 ×
            // 0.01 = "10.00元/" plus the unit label.
            if (insType != null && insType == 2 && insPrice > 0) {
                insuranceText.setText(String.format("%.2f元", insPrice));
            } else if (insType != null && insType == 1 && insPrice > 0 && insRate != null && insRate > 0) {
                double insCost = insPrice * insRate * 0.01;
                insuranceText.setText(String.format("%.2f元/%s", insCost, zldw));
            } else {
                insuranceText.setText("0.00元");
            }
        } else {
            insuranceText.setText("0.00元");
        }

        double driverInfoCost = entity.getDriverInfoCost();
        driverCostTitle.setVisibility(View.VISIBLE);
        driverCostText.setVisibility(View.VISIBLE);
        driverCostText.setText(String.format("%s元", Utils.fun2(driverInfoCost)));
        totalFeeGroup.setVisibility(View.VISIBLE);
        // The total is floored before the int cast, so 1234.99 shows as "1234元" and -0.5 shows as
        // "-1元".
        totalFeeText.setText(String.format("%d元", (int) Math.floor(feeNum)));
        GoodsEntity.AreaInfo areaInfo = entity.getAreaInfo();
        GoodsEntity.OreInfo oreInfo = entity.getOreInfo();
        // The route has three sources in order of preference. First come the ore and area names,
        // each cut to 6 characters; if one is missing, its side is empty, as in "Origin-". Next
        // comes the route name. Last come the load and unload city names.
        if (oreInfo != null || areaInfo != null) {
            String origin = "";
            if (oreInfo != null) {
                origin = oreInfo.getName();
            }
            String dest = "";
            if (areaInfo != null) {
                dest = areaInfo.getName();
            }
            if (origin.length() > 6) {
                origin = origin.substring(0, 6);
            }
            if (dest.length() > 6) {
                dest = dest.substring(0, 6);
            }
            routeText.setText(origin + "-" + dest);
        } else {
            String routeName = entity.getRouteName();
            if (!TextUtils.isEmpty(routeName)) {
                routeText.setText(routeName);
            } else {
                GoodsDetailEntity.LoadAddrBean loadAddr = entity.getLoadAddr();
                GoodsDetailEntity.UnloadAddrBean unloadAddr = entity.getUnloadAddr();
                // If both addresses are not present, routeText keeps whatever text it had before.
                if (loadAddr != null && unloadAddr != null) {
                    String provinceName = loadAddr.getCityName();
                    String cityName = unloadAddr.getCityName();
                    if (provinceName != null && provinceName.length() > 6) {
                        provinceName = provinceName.substring(0, 6);
                    }
                    if (cityName != null && cityName.length() > 6) {
                        cityName = cityName.substring(0, 6);
                    }
                    routeText.setText(provinceName + "-" + cityName);
                }
            }
        }
        // Type 10 shows only the outer agreement layout, while type 1 also shows the inner
        // container unless the load is a long-term plan. Nothing here hides these views again, so
        // they stay visible if the same popup is bound again with another type.
        if (entity.getType() == 10) {
            agreementLayout.setVisibility(View.VISIBLE);
            applyAgreementLink(entity);
        }
        if (entity.getType() == 1) {
            if (!entity.isLongTermPlanMarkFindGoods()) {
                agreementLayout.setVisibility(View.VISIBLE);
                agreementContainer.setVisibility(View.VISIBLE);
                applyAgreementLink(entity);
            }
        }
        return this;
    }

    /**
     * Builds a link span that calls onAgreementClick and draws light green without an underline,
     * then places it over the bracketed agreement title.
     */
    private void applyAgreementLink(GoodsDetailEntity entity) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onAgreementClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.setColor(GoodsDetailPopup.this.getContentView().getContext().getResources().getColor(R.color.font_color_light_green));
                ds.setUnderlineText(false);
            }
        };

        // "我已经阅读并同意" is 8 characters long, so the link starts at index 8. 《找货服务协议》 is 8
        // characters, so that title ends at 16. The other title, 《海川平台撮合协议（司机版）》, is 15
        // characters, so it ends at 23. Every type except 1 gets the second text.
        if (entity.getType() == 1) {
            SpannableString ttspanneString = new SpannableString("我已经阅读并同意《找货服务协议》");

            ttspanneString.setSpan(clickableSpan, 8, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // A transparent highlight stops a coloured box from flashing on tap, and
            // LinkMovementMethod is needed for the ClickableSpan to receive clicks at all.
            agreementLinkText.setHighlightColor(Color.TRANSPARENT);
            agreementLinkText.setText(ttspanneString);
            agreementLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString ttspanneString = new SpannableString("我已经阅读并同意《海川平台撮合协议（司机版）》");
            ttspanneString.setSpan(clickableSpan, 8, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementLinkText.setHighlightColor(Color.TRANSPARENT);
            agreementLinkText.setText(ttspanneString);
            agreementLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        // The context is kept because bindGoods and applyNoticeSpans read resources through it.
        this.context = context;
        View contentView = View.inflate(context, R.layout.layout_goods_detail_window, null);
        routeText = contentView.findViewById(R.id.tv_goods_address);
        goodsNameText = contentView.findViewById(R.id.tv_goods_name);
        insuranceText = contentView.findViewById(R.id.tv_insurance);
        driverCostText = contentView.findViewById(R.id.tv_driver_fee);
        noticeText1 = contentView.findViewById(R.id.tv_order_goods_remark1);
        totalFeeText = contentView.findViewById(R.id.tv_hl_information_item_goods_fee);
        noticeText2 = contentView.findViewById(R.id.tv_order_goods_remark2);
        closeButton = contentView.findViewById(R.id.tv_close);
        driverCostTitle = contentView.findViewById(R.id.tv_driver_fee_title);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton = contentView.findViewById(R.id.tv_online_ok);
        titleText = contentView.findViewById(R.id.tv_goods_detail);
        freightPeriodText = contentView.findViewById(R.id.tv_fright_period);
        noticeText3 = contentView.findViewById(R.id.tv_order_goods_remark3);
        handlingFeeText = contentView.findViewById(R.id.tv_handling_fee);
        feeGroup = contentView.findViewById(R.id.gp_deuct_fee);
        totalFeeGroup = contentView.findViewById(R.id.gp_total_fee);
        freightPeriodGroup = contentView.findViewById(R.id.gp_fright_period);
        handlingFeeGroup = contentView.findViewById(R.id.gp_handling_fee);
        agreementLayout = contentView.findViewById(R.id.rl_agreement);
        agreementCheck = contentView.findViewById(R.id.cb_agreement);
        agreementLinkText = contentView.findViewById(R.id.tv_agreement_link);
        agreementContainer = contentView.findViewById(R.id.cl_agreement);
        applyNoticeSpans();
        initListener();
        return contentView;
    }

    /**
     * Each notice string resource gets a grey colour over a fixed character range. The ranges
     * assume the texts are long enough: a string shorter than 13, 12 or 12 characters would make
     * setSpan throw.
     */
    private void applyNoticeSpans() {
        SpannableString tipSpan = new SpannableString(context.getResources().getString(R.string.order_goods_notice));
        tipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText1.setText(tipSpan);

        SpannableString remark2 = new SpannableString(context.getResources().getString(R.string.order_goods_remark_2));
        remark2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText2.setText(remark2);

        SpannableString remark3 = new SpannableString(context.getResources().getString(R.string.order_goods_remark_3));
        remark3.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText3.setText(remark3);

    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick are dropped before any listener is told.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_online_ok:
                // The tick is required only while the agreement layout is visible, which bindGoods
                // decides from the entity type.
                if (agreementLayout.getVisibility() == View.VISIBLE) {
                    if (!agreementCheck.isChecked()) {
                        ToastUtil.showShortToast("请先勾选协议再接单");
                        return;
                    }
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Close only notifies the listener; the popup does not dismiss itself here.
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
     * Callbacks for the three buttons and for a tap on the agreement link.
     */
    public interface GoodsDetailListener {
        void onDismiss();

        void onConfirm();

        void onCancel();

        void onAgreementClick();
    }
}
