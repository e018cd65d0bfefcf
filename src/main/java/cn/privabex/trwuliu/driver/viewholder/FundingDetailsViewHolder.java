/*
 * Renders one row of a funding statement. onBind first writes the transaction time, then switches
 * on the business type to choose the icon, title, amount colour and arrow. The same switch sets
 * what the main label/value pair means and whether the payer row and bank row beneath it are
 * shown. Every matched case sets all four row and divider visibilities, because the holder is
 * reused for other rows. The amount text is set after the switch, so a business type no case
 * matches still gets its amount while its other views keep what an earlier bind left.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;
import java.text.ParseException;

public class FundingDetailsViewHolder extends BaseViewHolder<View,FundingDetailsEntity> {

    /**
     * Context of the item view, used to fetch drawables and colours on each bind.
     */
    private final Context context;
    private final View rootView;
    /**
     * Main row: time, title and amount, plus a label/value pair whose label changes with the type,
     * e.g. payee, payer, waybill number, oil card number or bank card number.
     */
    private final TextView timeText, titleText, amountText, labelText,valueText;
    private final ImageView iconImage,statusIcon;
    /**
     * Extra rows and their dividers: only type 3, and type 4 when it has an order number, show the
     * payer row, and only type -1 shows the bank row.
     */
    private final RelativeLayout payerRow,bankRow;
    private final View payerDivider,bankDivider;
    private final TextView payerLabel,payerValue,bankNameText;

    /**
     * Looks up each child view once, so onBind only writes values.
     */
    public FundingDetailsViewHolder(View itemView) {
        super(itemView);
        this.rootView =itemView;
        this.context = itemView.getContext();
        timeText = itemView.findViewById(R.id.time);
        TextView extraText = itemView.findViewById(R.id.extra_text);
        titleText = itemView.findViewById(R.id.title_tv);
        amountText = itemView.findViewById(R.id.amount);
        iconImage = itemView.findViewById(R.id.icon);
        statusIcon = itemView.findViewById(R.id.status);
        labelText = itemView.findViewById(R.id.label);
        valueText = itemView.findViewById(R.id.value);

        // Payer row views, found under the layout's payee ids and toggled together with their
        // divider in onBind.
        payerRow = itemView.findViewById(R.id.payee_row);
        payerDivider = itemView.findViewById(R.id.payee_divider);
        payerLabel = itemView.findViewById(R.id.payee_label);
        payerValue = itemView.findViewById(R.id.payee_name);

        // Bank row views, found under the layout's policy ids.
        bankRow = itemView.findViewById(R.id.policy_row);
        bankDivider = itemView.findViewById(R.id.policy_divider);
        bankNameText = itemView.findViewById(R.id.policy_name);
    }

    @Override
    public void onBind(final FundingDetailsEntity entity) {
        super.onBind(entity);
        // A null entity returns before any view is touched, so the row keeps its earlier content.
        if (entity == null)return;
        try {
            // The pattern gives month and day with Chinese unit characters and a 24-hour time,
            // e.g. "03月05日 14:07"; on ParseException the stack trace is printed, the time text
            // keeps its old value and binding continues.
            String time = Utils.longToStringdd(entity.getTransactionTime(),"MM月dd日 HH:mm");
            timeText.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(entity == null){
            return;
        }
        // Each positive case uses the accent colour and up arrow; each negative case uses the
        // other colour and down arrow, except -1 with transaction status 2.
        switch (entity.getBusinessType()) {
            case 1:
                // Only whether a party account type is present, not its value, picks between the
                // freight and fuel recharge titles; the value shown is a fixed payee text.
                if(entity.getPartyAccountType() != null) {
                    titleText.setText("充值运费");
                }else {
                    titleText.setText("充值油费");
                }
                // Resources.getDrawable(int) loads the drawable without a theme, and it is set as
                // the icon's background rather than its image source.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.recharge_qian));
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("收款方");
                valueText.setText("示例收款单位");
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case 2:
                // Incoming transfer: the counterpart's name is shown as the payer.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_payee));
                titleText.setText("转账收入");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("付款方");
                valueText.setText(entity.getOppositeName());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case -2:
                // Outgoing transfer: the same views as type 2, but the counterpart is labelled as
                // payee and the amount is styled as a debit.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_payee));
                titleText.setText("转账支出");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("收款方");
                valueText.setText(entity.getOppositeName());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case 3://运费收入
                // Freight income puts the waybill number in the main row and the counterpart, as
                // payer, in the extra row.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fare));
                titleText.setText("收入运费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                // The payer row becomes visible here and is filled with a fixed label and the
                // counterpart's name.
                payerRow.setVisibility(View.VISIBLE);
                payerDivider.setVisibility(View.VISIBLE);
                payerLabel.setText("付款方");
                payerValue.setText(entity.getOppositeName());
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            // With an empty order number the payer takes the main row and the payer row is hidden.
            case 4://加油入账
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fuel));
                titleText.setText("收入油费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                // TextUtils.isEmpty is true for null as well as an empty string, so a missing
                // order number also takes this branch.
                if(TextUtils.isEmpty(entity.getOrderNo())) {
                    labelText.setText("付款方");
                    valueText.setText(entity.getOppositeName());
                    payerRow.setVisibility(View.GONE);
                    payerDivider.setVisibility(View.GONE);
                }else{
                    labelText.setText("运单号");
                    valueText.setText(entity.getOrderNo());
                    payerRow.setVisibility(View.VISIBLE);
                    payerDivider.setVisibility(View.VISIBLE);
                    payerLabel.setText("付款方");
                    payerValue.setText(entity.getOppositeName());
                }
                // The bank row stays hidden in both branches.
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case 7://充值失败  油卡充值
                // Failed oil card recharge, styled as money coming back and showing the card
                // number.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.recharge_qian));
                titleText.setText("充值油卡失败");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("油卡号");
                valueText.setText(entity.getOilCardNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case 13:
            case 22:
                // Types 13 and 22 share one layout: a credited fuel reversal, keyed by waybill
                // number.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fuel));
                titleText.setText("冲正入账油费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case 32:
                // Erroneous posting credited, keyed by waybill number.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_payee));
                titleText.setText("错账收入");
                amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                statusIcon.setBackgroundResource(R.mipmap.caret_up);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            // The status picks title, colour and arrow. Any status other than 2 shows as a
            // withdrawal.
            case -1://提现
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_payee));
                if(entity.getTransactionStatus() != 2) {
                    titleText.setText("提现");
                    amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                    statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                }else if(entity.getTransactionStatus() == 2) {
                    titleText.setText("提现失败");
                    amountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    statusIcon.setBackgroundResource(R.mipmap.caret_up);
                }
                labelText.setText("银行卡号");
                // put a space after every group of four digits, except at the end
                valueText.setText(entity.getBankAccountNo().replaceAll("\\d{4}(?!$)", "$0 "));
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.VISIBLE);
                bankDivider.setVisibility(View.VISIBLE);
                // The bank name fills the bank row, which this case alone makes visible.
                bankNameText.setText(entity.getBankName());
                break;
            case -10://保费
                // Insurance premium payment, a debit keyed by waybill number.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.insurance));
                titleText.setText("支付保险");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case -12:
            case -21:
            case -16:
                // Types -12, -21 and -16 share one freight reversal debit layout.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fare));
                titleText.setText("冲正扣款运费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case -6://油卡充值
                // Oil card recharge as a debit with the card number; type 7 uses the same icon for
                // its failed form.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.recharge_qian));
                titleText.setText("油卡充值");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("油卡号");
                valueText.setText(entity.getOilCardNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case -7://支付加油费用
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fuel));
                titleText.setText("支付加油费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("收款方");
                // The payee value is taken from the oil card number field.
                valueText.setText(entity.getOilCardNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
            case -13:
            case -22:
                // Fuel reversal debits for -13 and -22, the debit side of types 13 and 22.
                iconImage.setBackground(context.getResources().getDrawable(R.mipmap.inlet_fuel));
                titleText.setText("冲正扣款油费");
                amountText.setTextColor(context.getResources().getColor(R.color.colorQian));
                statusIcon.setBackgroundResource(R.mipmap.caret_down_qian);
                labelText.setText("运单号");
                valueText.setText(entity.getOrderNo());
                payerRow.setVisibility(View.GONE);
                payerDivider.setVisibility(View.GONE);
                bankRow.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);
                break;
        }

        // Utils.fun2 formats a BigDecimal built from the transaction amount, shown after a yuan
        // sign; this runs for a non-null entity whichever case ran, or if none did.
        amountText.setText("¥" + Utils.fun2(new BigDecimal(entity.getTransactionAmount())));
    }
}
