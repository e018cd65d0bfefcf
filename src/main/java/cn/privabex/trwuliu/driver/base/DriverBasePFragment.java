/*
 * Adds toast messages and a progress dialog to the presenter fragment; the dialog is counted so
 * that it stays open while several requests are still pending.
 */
package cn.privabex.trwuliu.driver.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import mvp.base.BasePresenter;
import mvp.base.BaseView;

public abstract class DriverBasePFragment<V extends BaseView, T extends BasePresenter<V>> extends
        BasePFragment<V, T> {

    private ProgressDialog progressDialog;

    // 记录请求事件数量，如果有未完成请求，不可关闭对话框
    private int progressCount;

    public void showToast(String msg) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.show(attachedContext, msg);
        }
    }

    /**
     * The dialog is built on the first call and reused after that, and each call adds one to the
     * count. Cancelling the dialog sets the count back to zero.
     */
    public void showProDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(attachedContext);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressCount = 0;
                }
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        progressCount++;
    }

    public void closeProDialog() {
        // Two shows followed by one close leave the count at 1 and the dialog open, and the second
        // close dismisses it. A close without a matching show still dismisses, because the check
        // is less than or equal to zero.
        progressCount--;
        if (null != progressDialog && progressCount <= 0) { // 表示没有请求
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the count so the dialog hides, then resets it so a reused instance starts from zero.
        progressCount = 0;
        closeProDialog();
        progressCount = 0;
    }
}
