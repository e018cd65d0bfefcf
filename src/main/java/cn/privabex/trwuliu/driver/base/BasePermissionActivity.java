/*
 * Permission helper for presenter-backed activities. checkAndRequestPermissions collects the
 * permissions not yet granted, then requests them directly or first shows a ConfirmDialog3
 * explanation, always under request code 1002. When nothing is missing, or a 1002 result grants
 * everything, the subclass's onPermissionsGranted runs. A denial may instead open the
 * settings-redirect dialog.
 */
package cn.privabex.trwuliu.driver.base;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public abstract class BasePermissionActivity<V extends BaseView, T extends ErrorHandlingPresenter
        <V>> extends DriverBasePActivity<V, T> {

    private String[] permissions;

    private void showRationaleDialog(final List<String> permissions, String title, String content) {
        if (permissions == null) {
            return;
        }

        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(title)
                .setDesc(content)
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        // Cancel only closes the dialog. Neither a permission request nor
                        // onPermissionsGranted follows.
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Requests only the permissions found missing, under the same code 1002
                        // that onRequestPermissionsResult checks.
                        String[] permissionsStr = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(BasePermissionActivity.this, permissionsStr, 1002);
                    }
                });
        dialog.show();
    }

    /**
     * 检查是否有权限,如果没有则动态申请
     *
     * @param permissions         申请的权限
     * @param showRationaleDialog 是否需要给用户说明
     * @param title               弹框标题
     * @param message             弹框内容
     */
    protected void checkAndRequestPermissions(String[] permissions, boolean showRationaleDialog, String title, String message) {
        if (permissions == null) {
            return;
        }
        this.permissions = permissions;
        // 系统权限
        List<String> sysPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                sysPermissions.add(permission);
            }
        }
        if (!sysPermissions.isEmpty()) {
            // If some permissions are missing and showRationaleDialog is false, they are
            // requested directly without the explanation dialog.
            if (showRationaleDialog) {
                showRationaleDialog(sysPermissions, title, message);
            } else {
                ActivityCompat.requestPermissions(this, sysPermissions.toArray(new String[sysPermissions.size()]), 1002);
            }
        } else {
            onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with other request codes are handled only by the parent class through super.
        if (requestCode == 1002) {
            // An empty result array triggers nothing, neither the granted callback nor the dialog.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        // Passes the full permissions array of the result, not just the denied
                        // entry. showJumpPermissionSettingDialog opens only when Utils returns
                        // true, and either way the method returns without calling
                        // onPermissionsGranted.
                        boolean permanentlyDenied = Utils.shouldShowRequestPermissionRationale(BasePermissionActivity.this, permissions);
                        if (permanentlyDenied) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // Reached only when every result is granted.
                onPermissionsGranted();
            }
        }
    }

    /**
     * Called when all requested permissions are held, either right away or after a fully granted
     * 1002 result.
     */
    protected abstract void onPermissionsGranted();

}
