/*
 * Fragment base that adds a reference-counted progress dialog, a prompt leading to permission
 * settings, event tracking tagged with the driver id, and toasts, covering the BaseView calls a
 * presenter makes. Each showProDialog is paired with a closeProDialog, and the dialog closes only
 * once the count falls to zero. onDestroy resets the count and closes both dialogs.
 */
package mvp.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import cn.privabex.trwuliu.driver.popdialog.ConfirmCancelDialog;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseProgressFragment<V extends BaseView,
        T extends BasePresenter<V>> extends MvpFragment<V, T> {

    private ProgressDialog progressDialog;
    public ConfirmCancelDialog permissionDialog;
    /**
     * 尚未关闭的进度框请求数
     */
    private int progressCount;

    public void showPermissionDialog() {
        // Returns without action while a prompt is already showing or the fragment cannot host a
        // dialog, so repeated calls leave at most one visible prompt.
        if (null != permissionDialog && permissionDialog.isShowing()) {
            return;
        }
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        permissionDialog = new ConfirmCancelDialog(getActivity());
        permissionDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
                JumpPermissionManagementUtils.toSetting(getActivity());
            }
        });
        permissionDialog.show();

    }

    public void trackEvent(String eventId) {
        trackEventWithParams(null, eventId);
    }

    public void trackEventWithParams(HashMap<String, Object> params, String eventId) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The id is added to the caller's map, replacing any existing driver_id entry, so a passed
        // map is changed in place.
        params.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
        MobclickAgent.onEventObject(getActivity(), eventId, params);
    }

    public void showProDialog() {
        if (progressDialog == null) {
            // Built once, lazily, from the attached context; a user cancel zeroes the count
            // because the pending closes no longer matter.
            progressDialog = new ProgressDialog(context);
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
        // Counted even when the dialog is already showing: two shows and then one close leave the
        // count at 1 with the dialog up, and the second close brings it to 0 and dismisses it.
        progressCount++;
    }

    public void closeProDialog() {
        progressCount--;
        if (progressDialog != null && progressCount <= 0) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroes the count so the close always dismisses the dialog, then zeroes it again, so a
        // destroyed fragment leaves no pending count.
        progressCount = 0;
        closeProDialog();
        progressCount = 0;
        // The prompt reference is cleared only when the prompt was showing at destroy.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    public void showToast(String msg) {

        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showShortToast(msg);
    }

}
