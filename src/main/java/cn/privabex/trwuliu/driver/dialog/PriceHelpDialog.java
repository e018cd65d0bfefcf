package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.privabex.trwuliu.driver.R;

/**
 * 接单页运价说明
 */
public class PriceHelpDialog extends Dialog {

    public PriceHelpDialog(Context context) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_price_help, null);
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }
}
