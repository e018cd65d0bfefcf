/*
 * Binds one credit application row with its amount, application number, apply time, a status badge
 * and, for one status, a payment-time section. Each bind first hides the payment section and shows
 * it again only for status 7, so a reused row never keeps that section from an earlier item. A tap
 * on the copy control puts the bound item's application number on the clipboard and shows a
 * confirmation toast.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CreditQueryBean;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import mvp.base.ToastHelper;

public class CreditQueryHolder extends BaseViewHolder<View, CreditQueryBean> {

    private TextView amountView;
    private TextView applyNoView;
    private TextView timeView;
    private TextView statusView;
    private TextView payTimeView;
    private TextView copyView;
    private Context context;
    private View itemView;
    private LinearLayout payInfoLayout;
    private View payInfoDivider;

    public CreditQueryHolder(View v) {
        super(v);
        itemView = v;
        context = v.getContext();
        amountView = (TextView) v.findViewById(R.id.amount_view);
        statusView = (TextView) v.findViewById(R.id.status_view3);
        timeView = (TextView) v.findViewById(R.id.create_time_text);
        applyNoView = (TextView) v.findViewById(R.id.apply_no_view);
        copyView = (TextView) v.findViewById(R.id.copy_view);
        payInfoDivider = v.findViewById(R.id.pay_info_divider);
        payInfoLayout = (LinearLayout) v.findViewById(R.id.pay_info_layout);
        payTimeView = (TextView) v.findViewById(R.id.pay_time_view);
    }

    @Override
    public void onBind(final CreditQueryBean bean) {
        // A null bean leaves every view as the previous bind left it.
        if (bean != null) {
            // The listener is made again on each bind and captures this bind's bean through the
            // final parameter, so a recycled row copies the number of the item it now shows.
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyUtil.copyToClipboard(context, bean.getApplyNo());
                    ToastHelper.showToast(context, context.getResources().getString(R.string.copy_apply_no_success));
                }
            });
            // The amount's string form follows a yen sign and a space, so 1200.5 shows as "¥
            // 1200.5"; no rounding or grouping is applied.
            amountView.setText("¥ " + bean.getAmount());
            applyNoView.setText(bean.getApplyNo());
            timeView.setText(TimeUtils.getLineTotalTimeStr(bean.getApplyTime()));
            payInfoDivider.setVisibility(View.GONE);
            payInfoLayout.setVisibility(View.GONE);
            // Each branch sets the text, text color and background together. Statuses 4, 6 and 8
            // look identical; 1 and 3 share the green style with different text; 2 and 5 share the
            // grey style. A status outside 1 to 8 changes nothing in the status view.
            int status = bean.getStatus();
            if (status == 1) {
                statusView.setText("申请提交中");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_1b9e0d));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_daf1cf_c_2_a));
            } else if (status == 2) {
                statusView.setText("申请提交失败");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_6d7278_c_2_a));
            } else if (status == 3) {
                statusView.setText("银行审核中");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_1b9e0d));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_daf1cf_c_2_a));
            } else if (status == 4) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_ffdada_c_2_a));
            } else if (status == 5) {
                statusView.setText("未通过银行审核");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_6d7278_c_2_a));
            } else if (status == 6) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_ffdada_c_2_a));
            } else if (status == 7) {
                statusView.setText("银行已放款");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.vehicle_bg_s_d00008_c_2_a));
                // Status 7 is the only branch that fills and reveals the pay time, formatted by
                // the same time helper as the apply time.
                payTimeView.setText(TimeUtils.getLineTotalTimeStr(bean.getPayTime()));
                payInfoDivider.setVisibility(View.VISIBLE);
                payInfoLayout.setVisibility(View.VISIBLE);
            } else if (status == 8) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                statusView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_ffdada_c_2_a));
            }
        }
    }
}
