/*
 * Bottom sheet that lists deduction rules and fee rules as label/value rows in two vertical
 * LinearLayouts, built from a PlanDeductInfoEntity. generateCustomView inflates the layout, caches
 * the containers, buttons and context, and wires the buttons. setEntity clears both lists and
 * rebuilds them through addRowWithTip, which skips empty values and puts a divider row between
 * entries. When no fee row exists, a hint replaces the fee list. Button taps are forwarded to the
 * PlanDeductListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import screen.ScreenUtils;

/**
 * 计划扣款详情
 */
public class PlanDeductPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView confirmButton;
    private TextView cancelButton;
    private LinearLayout deductLayout;
    private LinearLayout feeLayout;
    private TextView noFeeHint;

    private PlanDeductListener listener;
    private Context context;

    public PlanDeductPopup(Context context) {
        super(context);
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    public PlanDeductPopup setListener(PlanDeductListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置数据
     *
     * @param entity {@link PlanDeductInfoEntity}
     */
    public PlanDeductPopup setEntity(PlanDeductInfoEntity entity) {
        // A null entity leaves any earlier rows on screen and still returns this for chaining.
        if (entity == null) return this;
        // Clearing first means that calling setEntity again replaces the rows instead of appending
        // duplicates.
        deductLayout.removeAllViews();
        feeLayout.removeAllViews();
        addRow(deductLayout, "抹零规则", entity.getEraseInfo());
        addRow(deductLayout, "涨亏吨", entity.getDeducteInfo());
        addRow(deductLayout, "其他扣款项", entity.getOtherDeductInfo());
        addRow(deductLayout, "信息费", entity.getInfoFeeInfo());
        // Each tip is fixed text shown under its row; it appears only when that value is present.
        addRowWithTip(deductLayout, "海川宝服务费", entity.getDaYiSafeInfo(),
                "货主设置扣车队/司机费用（=货物价值*提货量*费率）");
        addRowWithTip(deductLayout, "技术服务费（提货后不可退）", entity.getShipperTechFeeInfo(),
                "货主设置产生的扣费项");
        addRowWithTip(feeLayout, "技术服务费（提货后不可退）", entity.getTechFeeInfo(),
                "以提货后技术服务费为准");
        addRowWithTip(feeLayout, "轨迹校验费（手机轨迹合格不收费）", entity.getTrackInfo(),
                "若运距大于30公里，手机轨迹合格则不收轨迹校验费。否则按运距小于1000公里收10元，运距大于1000公里收20元计费");

        // Only the fee list is checked: if both the tech-fee and track values are empty, the hint
        // is shown and the list is hidden. The deduction list has no such fallback.
        boolean isEmpty = feeLayout.getChildCount() == 0;
        noFeeHint.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        feeLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.layout_plan_deduct_window, null);
        closeButton = contentView.findViewById(R.id.tv_close);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton = contentView.findViewById(R.id.tv_online_ok);
        deductLayout = contentView.findViewById(R.id.ll_deduction_rules);
        feeLayout = contentView.findViewById(R.id.ll_fee_rules);
        noFeeHint = contentView.findViewById(R.id.tv_no_fee_hint);
        initListener();
        return contentView;
    }

    private void addRow(LinearLayout layout, String key, String value) {
        addRowWithTip(layout, key, value, null);
    }

    /**
     * A null or empty value adds nothing. Otherwise, when the layout already has a child, a
     * divider is added first, so three rows give five children: row, divider, row, divider, row.
     * This uses the context field, so generateCustomView must have run.
     */
    private void addRowWithTip(LinearLayout layout, String key, String value, String tip) {
        if (TextUtils.isEmpty(value)) return;
        if (layout.getChildCount() > 0) {
            //分割距离
            View topView = View.inflate(context, R.layout.item_deduct_money_layout, null);
            topView.findViewById(R.id.view_title_bottom).setVisibility(View.GONE);
            topView.findViewById(R.id.tv_deduct_tip).setVisibility(View.GONE);
            topView.findViewById(com.hyphenate.helpdesk.R.id.view_line).setVisibility(View.VISIBLE);
            layout.addView(topView);
        }

        View contentView = View.inflate(context, R.layout.item_deduct_money_layout, null);
        //分割距离
        contentView.findViewById(com.hyphenate.helpdesk.R.id.view_line).setVisibility(View.GONE);
        TextView tvKey = contentView.findViewById(R.id.tv_deduct_money_item_project);
        tvKey.setText(String.format("%s：", key));
        TextView tvValue = contentView.findViewById(R.id.tv_deduct_money_item_name);
        tvValue.setText(value);
        // addRow passes a null tip, so the tip view keeps whatever visibility the item layout
        // gives it.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = contentView.findViewById(R.id.tv_deduct_tip);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        layout.addView(contentView);
    }

    private void initListener() {
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_online_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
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

    public interface PlanDeductListener {
        void onDismiss();

        void onConfirm();

        void onCancel();
    }

}
