/*
 * Base for driver-side activities that adds a reference-counted progress dialog, a reusable dialog
 * that sends the user to the app's permission settings, toasts that skip null or empty text, and
 * Umeng page and event tracking. Each showProDialog call raises dialogCount by one and each
 * closeProDialog call lowers it by one. The dialog is dismissed only when the count falls to zero
 * or below, so nested loads share one dialog until the last one ends.
 */
package cn.privabex.trwuliu.driver.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import cn.privabex.trwuliu.driver.popdialog.ConfirmCancelDialog;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import mvp.base.BasePresenter;
import mvp.base.BaseView;
import mvp.base.ToastHelper;

/**
 * 描述：司机端所有activity基类
 */

public abstract class DriverBasePActivity<V extends BaseView,T extends BasePresenter<V>> extends BasePActivity<V,T> {

    private ProgressDialog progressDialog;
    /**
     * Number of showProDialog calls not yet matched by closeProDialog; set to zero when the user
     * cancels the dialog or the activity is destroyed.
     */
    private int dialogCount;

    private ConfirmCancelDialog jumpPermissionDialog;//跳转设权限置对话框

    /**
     * Example: two shows and then one close leave the count at 1, so the dialog stays; the second
     * close takes it to 0 and dismisses it.
     */
    public void closeProDialog() {
        dialogCount--;
        if (progressDialog != null && dialogCount <= 0) {
            progressDialog.dismiss();
        }
    }

    public boolean jumpPermissionSettingDialogIsShowing() {
        return jumpPermissionDialog != null && jumpPermissionDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing first makes the following close drop the count below zero, so the dialog is
        // dismissed whatever the count was.
        dialogCount = 0;
        closeProDialog();
    }

    /**
     * The dialog is created once and reused, and its listener is set again on every call; confirm
     * dismisses it and opens the settings screen.
     */
    public void showJumpPermissionSettingDialog() {
        if (jumpPermissionDialog == null) {
            jumpPermissionDialog = new ConfirmCancelDialog(this);
        }
        jumpPermissionDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onCancel() {
                jumpPermissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                jumpPermissionDialog.dismiss();
                JumpPermissionManagementUtils.toSetting(DriverBasePActivity.this);
            }
        }).show();
    }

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

    public void umengPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void umengPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public void umengBuriedPoint(String eventID) {
        umengBuriedPoint(null, eventID);
    }

    /**
     * A null map is replaced by a new one; otherwise the caller's own map gets a driver_id entry,
     * overwriting any existing one, before the event is sent.
     */
    public void umengBuriedPoint(HashMap<String, Object> map, String eventID) {
        if (null == map) {
            map = new HashMap<>();
        }
        map.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
        MobclickAgent.onEventObject(this, eventID, map);
    }
}
