package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.popdialog.DialogViews;

/**
 * 接单页运价说明
 */
public class PriceHelpDialog extends Dialog {

    public PriceHelpDialog(Context context) {
        super(context);
        LinearLayout root = DialogViews.root(context);
        TextView titleView = DialogViews.title(context);
        titleView.setText("运价说明");
        TextView contentView = DialogViews.content(context);
        contentView.setGravity(Gravity.START);
        contentView.setText("1. 单价为每吨（按车计价时为每车）的运费；\n"
                + "2. 运费按实际装卸货量和单价结算；\n"
                + "3. 有油卡的运单，油卡金额从运费中扣除，以油卡形式发放。");
        root.addView(titleView);
        root.addView(contentView);
        TextView confirmButton = DialogViews.button(context, "知道了", true);
        DialogViews.addButtonRow(root, confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }
}
