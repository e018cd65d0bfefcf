/*
 * Base for activities that need camera and external-storage write permission before acting.
 * checkCameraPermissions stores the caller's request code. If both permissions are held it calls
 * onCameraPermissionGranted at once; otherwise it shows an explanatory dialog whose confirm button
 * requests the missing ones under request code 1. The result handler passes the stored code on
 * once every permission is granted, and on a denial it may offer the base class's settings dialog.
 */
package cn.privabex.trwuliu.driver.base;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.BaseView;

public abstract class DriverPermissionActivity<V extends BaseView,T extends BasePresenter<V>>
        extends DriverBasePActivity<V,T> {

    /**
     * Caller's code from the latest checkCameraPermissions call, -1 until one is made. Because the
     * system request always uses code 1, this field is what carries the caller's code across to
     * the result.
     */
    private int pendingRequestCode = -1;

    private void showCameraPermissionDialog(List<String> permissions) {
        if (permissions == null) return;
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_camera_title))
                .setDesc(getResources().getString(R.string.permission_camera_des))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(DriverPermissionActivity.this, permissionArray, 1);
                    }
                });
        dialog.show();
    }

    /**
     * Example: checkCameraPermissions(7) with CAMERA missing shows the dialog; once the user
     * grants it, onCameraPermissionGranted(7) runs.
     */
    public void checkCameraPermissions(int requestCode) {
        pendingRequestCode = requestCode;
        List<String> mPermissionlist = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(DriverPermissionActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionlist.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(DriverPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!mPermissionlist.isEmpty()) {
            showCameraPermissionDialog(mPermissionlist);
        } else {
            onCameraPermissionGranted(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int result : grantResults
                        ) {
                    // One denial stops handling without calling onCameraPermissionGranted, and an
                    // empty result array also calls nothing. The settings dialog appears only when
                    // the rationale check on ConstantsUtil.cameraPers passes.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                onCameraPermissionGranted(pendingRequestCode);
            }
        }
    }

    protected abstract void onCameraPermissionGranted(int requestCode);
}
