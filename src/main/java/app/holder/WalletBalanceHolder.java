/*
 * Renders one wallet account row. The account type picks the name and logo, the company line
 * appears only when a company name exists, and a withdraw action appears when the main balance is
 * positive. Views are first reset to a default layout. For type 4, any sign status other than 5
 * then replaces the status and balance with a signing message and action. The balance text is set
 * only for rows that are not in that signing state.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.text.DecimalFormat;

public class WalletBalanceHolder extends BaseViewHolder<View, AccountBalanceEntity.Details> {

    private final Context context;

    private final TextView companyView;//公司的
    private final TextView bankNameView;//绑定账户名称
    private final TextView statusView;//状态
    private final TextView balanceView;//余额
    private final TextView actionView;//动作
    private final TextView messageView;//消息
    private final ImageView bankIcon;//图标

    public WalletBalanceHolder(View convertView) {
        super(convertView);
        context = convertView.getContext();

        companyView = convertView.findViewById(R.id.tv_ab_company);
        bankNameView = convertView.findViewById(R.id.tv_ab_bankName);
        statusView = convertView.findViewById(R.id.tv_ab_status);
        balanceView = convertView.findViewById(R.id.tv_ab_money);
        actionView = convertView.findViewById(R.id.tv_ab_action);
        messageView = convertView.findViewById(R.id.tv_ab_message);
        bankIcon = convertView.findViewById(R.id.iv_ab_logo);

    }

    @Override
    public void onBind(final AccountBalanceEntity.Details detail) {
        super.onBind(detail);
        if (detail == null)
            return;

        int bankType = detail.getBankType();//账户类型 1支付宝、6微信、9现金账户、4易宝账户

        //默认布局
        messageView.setVisibility(View.GONE);
        // This reset matters because holders are recycled. Without it, a row that last showed an
        // unsigned type 4 account would keep its message visible and its balance hidden.
        statusView.setVisibility(View.VISIBLE);
        balanceView.setVisibility(View.VISIBLE);
        actionView.setAlpha(1f);

        //是否有提现按钮
        if (detail.getMainBalance() > 0) {
            // A balance of zero or less hides the action here. The type 4 branch below can show it
            // again with a signing label.
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(context.getResources().getString(R.string.action_withdraw));
        } else {
            actionView.setVisibility(View.GONE);
        }

        //设置公司
        String company = detail.getCompanyName();
        if (TextUtils.isEmpty(company)) {
            companyView.setVisibility(View.GONE);
        } else {//有公司，展示
            companyView.setVisibility(View.VISIBLE);
            companyView.setText(company);
        }

        // signStatus is a nullable Integer. Every comparison below checks for null first, so null
        // is never unboxed.
        Integer signStatus = detail.getSignStatus();//易宝签约状态
        if (bankType == 1) {//支付宝
            bankNameView.setText(context.getResources().getString(R.string.type_alipay));
            bankIcon.setBackgroundResource(R.mipmap.iv_alipay_logo);
        } else if (bankType == 6) {//微信
            bankNameView.setText(context.getResources().getString(R.string.type_wechat));
            bankIcon.setBackgroundResource(R.mipmap.iv_wechat_logo);
        } else if (bankType == 9) {//现金账户
            bankNameView.setText(context.getResources().getString(R.string.type_cash));
            bankIcon.setBackgroundResource(R.mipmap.iv_cash_logo);
        } else if (bankType == 4) {//易宝
            bankNameView.setText(context.getResources().getString(R.string.type_epay));
            bankIcon.setBackgroundResource(R.mipmap.iv_epay_logo);

            // Any status other than 5, null included, swaps the balance layout for the message
            // layout. The texts then depend on the status: null, 0, 1 or 2 prompt the user to
            // sign; 4 shows submitted with a dimmed action; 3 shows the sign message from the
            // entity.
            if (signStatus == null || signStatus != 5) {//签约状态不是5时布局变化
                statusView.setVisibility(View.GONE);
                balanceView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);

                if (signStatus == null || signStatus == 0 || signStatus == 1 || signStatus == 2) {
                    bankNameView.setText(context.getResources().getString(R.string.ys_signing_yb));
                    messageView.setText(context.getResources().getString(R.string.ys_signing_msg));
                    actionView.setText(context.getResources().getString(R.string.ys_go_sign));
                } else if (signStatus == 4) {
                    bankNameView.setText(context.getResources().getString(R.string.ys_submitted));
                    messageView.setText(context.getResources().getString(R.string.ys_signing_msg));
                    actionView.setText(context.getResources().getString(R.string.ys_submitted));
                    // The alpha set here is reset to 1 with the default layout at the start of
                    // this method.
                    actionView.setAlpha(0.3f);
                } else if (signStatus == 3){
                    bankNameView.setText(context.getResources().getString(R.string.ys_checking));
                    messageView.setText(detail.getSignMessage());
                    actionView.setText(context.getResources().getString(R.string.ys_know));
                }

            }
        }


        //显示余额
        if ((bankType != 4) ||
                (bankType == 4 && signStatus != null && signStatus == 5)) {
            // The pattern gives thousands separators and two decimals, so 12345.6 becomes
            // 12,345.60. Type 4 rows reach this line only with sign status 5, because any other
            // status shows the signing message instead of a balance.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            String balance = df.format(detail.getMainBalance());
            balanceView.setText("¥ " + balance);
        }
    }
}
