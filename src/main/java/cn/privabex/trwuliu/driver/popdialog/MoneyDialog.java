/*
 * Wraps a DiyDialog that holds a money message, a close text and a confirm button. The caller sets
 * the amount and a ConfirmListener through chained setters, then calls show. Confirm dismisses the
 * dialog and then notifies the listener, while close only dismisses it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

public class MoneyDialog implements View.OnClickListener {

    private final Context context;
    private final DiyDialog dialog;
    private ConfirmListener listener;
    private final TextView messageView;

    public MoneyDialog(Context context) {
        this.context = context;
        View diyView = LayoutInflater.from(context).inflate(R.layout.dialog_money, null);
        messageView = diyView.findViewById(R.id.tv_message);
        diyView.findViewById(R.id.tv_close).setOnClickListener(this);
        diyView.findViewById(R.id.button_confirm).setOnClickListener(this);
        dialog = new DiyDialog(context, diyView);
        dialog.setBackgroundDrawable(context.getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border));
        dialog.setWidthPercent(93);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Both dismiss and show check the showing state first, so a repeated call does nothing. Both
     * return this for chaining.
     */
    public MoneyDialog dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        return this;
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    public MoneyDialog setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The amount goes through String.valueOf first, so 12.5 reaches Utils.moneyFormat as "12.5".
     * The formatted result then fills the placeholder in money_replace.
     */
    public MoneyDialog setMoney(double money) {
        messageView.setText(String.format(context.getResources()
                .getString(R.string.money_replace), Utils.moneyFormat(String.valueOf(money))));

        return this;
    }

    public MoneyDialog show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            // Dismiss runs before onConfirm, so the listener finds the dialog already closed.
            case R.id.button_confirm:
                dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
