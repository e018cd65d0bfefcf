package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.CreditQueryBean;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import mvp.base.ToastHelper;

/**
 * Binds one CreditQueryBean row; the status code picks the label, its colors and whether payout
 * details show.
 */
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
        amountView = (TextView) v.findViewById(2131363617);
        statusView = (TextView) v.findViewById(2131364424);
        timeView = (TextView) v.findViewById(2131363547);
        applyNoView = (TextView) v.findViewById(2131363633);
        copyView = (TextView) v.findViewById(2131364216);
        payInfoDivider = v.findViewById(2131365163);
        payInfoLayout = (LinearLayout) v.findViewById(2131362906);
        payTimeView = (TextView) v.findViewById(2131364436);
    }

    @Override
    public void onBind(final CreditQueryBean bean) {
        // A null bean leaves every view as the previous bind left it, since recycled rows are not
        // cleared here.
        if (bean != null) {
            // The listener captures this bean, so it is replaced on each bind so a recycled row
            // copies its current apply number.
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyUtil.copyToClipboard(context, bean.getApplyNo());
                    ToastHelper.showToast(context, context.getResources().getString(2131755557));
                }
            });
            amountView.setText("¥ " + bean.getAmount());
            applyNoView.setText(bean.getApplyNo());
            timeView.setText(TimeUtils.getLineTotalTimeStr(bean.getApplyTime()));
            // Both payout views are hidden first and only status 7 shows them again; without this
            // a recycled row keeps a stale payout block.
            payInfoDivider.setVisibility(View.GONE);
            payInfoLayout.setVisibility(View.GONE);
            // Statuses 4, 6 and 8 share one label and style. Any other value leaves the status
            // view with the text and colors of the last bound row.
            int status = bean.getStatus();
            if (status == 1) {
                statusView.setText("申请提交中");
                statusView.setTextColor(context.getResources().getColor(2131099786));
                statusView.setBackground(context.getResources().getDrawable(2131231088));
            } else if (status == 2) {
                statusView.setText("申请提交失败");
                statusView.setTextColor(context.getResources().getColor(2131099918));
                statusView.setBackground(context.getResources().getDrawable(2131231078));
            } else if (status == 3) {
                statusView.setText("银行审核中");
                statusView.setTextColor(context.getResources().getColor(2131099786));
                statusView.setBackground(context.getResources().getDrawable(2131231088));
            } else if (status == 4) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(2131099837));
                statusView.setBackground(context.getResources().getDrawable(2131231102));
            } else if (status == 5) {
                statusView.setText("未通过银行审核");
                statusView.setTextColor(context.getResources().getColor(2131099918));
                statusView.setBackground(context.getResources().getDrawable(2131231078));
            } else if (status == 6) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(2131099837));
                statusView.setBackground(context.getResources().getDrawable(2131231102));
            } else if (status == 7) {
                statusView.setText("银行已放款");
                statusView.setTextColor(context.getResources().getColor(2131099918));
                statusView.setBackground(context.getResources().getDrawable(2131231511));
                // Pay time is only filled for status 7, the same case that makes it visible.
                payTimeView.setText(TimeUtils.getLineTotalTimeStr(bean.getPayTime()));
                payInfoDivider.setVisibility(View.VISIBLE);
                payInfoLayout.setVisibility(View.VISIBLE);
            } else if (status == 8) {
                statusView.setText("银行放款中");
                statusView.setTextColor(context.getResources().getColor(2131099837));
                statusView.setBackground(context.getResources().getDrawable(2131231102));
            }
        }
    }
}
