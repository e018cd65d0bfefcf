/*
 * Fragment-activity counterpart of the driver base activity, with the same reference-counted
 * progress dialog and a toast that skips null or empty messages.
 */
package cn.privabex.trwuliu.driver.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import mvp.base.BasePresenter;
import mvp.base.BaseView;
import mvp.base.ToastHelper;

public abstract class DriverBasePFragmentActivity<V extends BaseView,T extends BasePresenter<V>> extends BasePFragmentActivity<V,T> {

    private ProgressDialog progressDialog;
    private int dialogCount;

    /**
     * Dismisses only when the count reaches zero or below, so the last of several nested loads is
     * the one that closes the dialog.
     */
    public void closeProDialog() {
        dialogCount--;
        if (progressDialog != null && dialogCount <= 0) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroes the count so the close always dismisses the dialog, then zeroes it again, so a
        // destroyed activity leaves no pending count.
        dialogCount = 0;
        closeProDialog();
        dialogCount = 0;
    }

    /**
     * Creates one dialog lazily, and cancelling it zeroes dialogCount. Every call raises the count
     * even when the dialog is already showing, so each call must be paired with closeProDialog.
     */
    public void showProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialogCount = 0;
                }
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        dialogCount++;
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(this, msg);
        }
    }
}
