/*
 * Shows a dialog that cannot be closed by back press or outside tap; its confirm button is the
 * only way to close it. show() builds the view and the DiyDialog on the first call and reuses them
 * on later calls, so one instance can be shown again after it is dismissed. The width is set with
 * setWidthPercent(86).
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

public class DismissDialog implements View.OnClickListener {
    private View dialogView;
    private DiyDialog dialog;
    private final Context context;

    public DismissDialog(Context context) {
        this.context = context;
    }

    public DismissDialog show() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_order_dismiss, null);
            TextView confirmView = (TextView) dialogView.findViewById(R.id.btn_confirm);
            confirmView.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            dialog.setCancelable(false);
            dialog.setWidthPercent(86);
            dialog.setCanceledOnTouchOutside(false);
        }
        // isShowing() guards against showing a dialog that is already up when show() is called again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The click listener is attached inside show(), so this runs only after show() has created
        // the dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
                dialog.dismiss();
                break;
        }
    }

}
