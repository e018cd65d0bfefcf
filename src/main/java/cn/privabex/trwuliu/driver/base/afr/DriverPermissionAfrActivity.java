/*
 * Same face verification flow as DriverAfrActivity, plus a camera and storage permission step that
 * a subclass can run before verifying. checkCameraPermissions records the scene in pendingScene,
 * explains the request in a dialog, and asks the system for the missing permissions.
 * onRequestPermissionsResult then resumes with onCameraPermissionGranted for that recorded scene.
 * The verify-and-save path goes through PermissionFaceVerifyCallback and
 * PermissionVerifyResultCallback, which reach back into this activity's presenter and
 * onSaveFailed.
 */
package cn.privabex.trwuliu.driver.base.afr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.popdialog.DriverInfoPopup;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.driver.verify.AfrVerifyPresenter;
import app.driver.verify.AfrVerifyView;

public abstract class DriverPermissionAfrActivity<V extends AfrVerifyView, T extends AfrVerifyPresenter<V>> extends DriverBasePActivity<V, T> implements AfrVerifyView {
    public static final int SCENE_OTHER_BANK = 8;
    public static final int SCENE_MODIFY_MOBILE = 9;
    public static final int SCENE_LOGIN = 10;
    /**
     * Scene code found only in this variant.
     */
    public static final int SCENE_WITHDRAW_OTHER = 14;

    // 申请权限时记下的场景，授权后继续使用
    private int pendingScene = -1;

    /**
     * Identical to DriverAfrActivity.startFaceVerify except that the init callback is the
     * Permission variant, which holds a reference to this activity type.
     */
    private void startFaceVerify(AFRConfigEntity entry, String orderNo, int type) {
        int mode = FaceVerifyStatus.Mode.GRADE;
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                entry.getFaceId(),
                entry.getOrderNo(),
                entry.getAppid(),
                "1.0.0",
                entry.getOpenApiNonce(),
                DriverInfoUtil.getDriverInfo().getDriverTel(),
                entry.getOpenApiSign(),
                mode,
                entry.getLicence());
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", inputData);
        // 设置刷脸界面前景色模式
        bundle.putString("colorMode", "white");
        // 录制刷脸视频
        bundle.putBoolean("videoUpload", true);
        // 是否播放提示音
        bundle.putBoolean("playVoice", true);
        // 设置刷脸页面对比类型
        bundle.putString("compareType", "idCard");
        // 是否开启打印log
        bundle.putBoolean("isEnableLog", true);

        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new PermissionFaceVerifyCallback(this, entry, type, orderNo));
    }

    @Override
    public void checkAfrVerifyResult(CheckVerifyEntity entity, int type, String title, long accountId, int exType) {
        if (entity == null) return;
        // A true status or any non-null message ends the check; only false status with a null
        // message loads the face config.
        if (entity.getStatus() || entity.getMsg() != null) {
            checkAfrVerifyPass(entity, type, title);
        } else {
            // 获取一码通配置
            ((AfrVerifyPresenter<V>) presenter).loadAfrConfig(type, title, accountId, exType);
        }
    }

    private void checkAfrVerifyPass(CheckVerifyEntity entity, int type, String title) {
        if (entity.getStatus()) {
            onCheckPassed(type);
        } else {
            onCheckFailed(entity);
        }
    }

    @Override
    public void getAfrConfigResult(AFRConfigEntity entry, String orderNo, int type) {
        // A null config, or an empty face id, ends the flow with no hook called.
        if (entry == null) return;
        if (!TextUtils.isEmpty(entry.getFaceId())) {
            // 开启人脸一码通服务
            startFaceVerify(entry, orderNo, type);
        }
    }

    @Override
    public void saveAfrResult(AFRConfigEntity afrEntity, boolean saveResult, int type, String title) {
        if (saveResult) onSaveSucceeded(type);
        else onSaveFailed(afrEntity, title, type);
    }

    /**
     * 校验通过
     **/
    protected abstract void onCheckPassed(int type);

    /**
     * 校验失败
     **/
    protected abstract void onCheckFailed(CheckVerifyEntity entity);

    /**
     * 保存成功
     **/
    protected abstract void onSaveSucceeded(int type);

    /**
     * 保存失败
     **/
    protected abstract void onSaveFailed(AFRConfigEntity afrEntity, String title, int type);

    /**
     * 相机授权成功
     **/
    protected abstract void onCameraPermissionGranted(int type);

    /**
     * 验证镜头权限
     */
    public void checkCameraPermissions(int type) {
        // Stored before the check so that the result handler can resume with the same scene once
        // the user grants access.
        pendingScene = type;
        List<String> permissionsList = new ArrayList<>();
        // Both camera and external storage must be granted. For example, with the camera granted
        // and storage denied, the list holds one entry and the dialog is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionsList.isEmpty()) {
            // 没有授权，申请权限
            showPermissionTip(permissionsList);
        } else {
            // When nothing is missing, the hook runs at once with type, and no dialog or system
            // prompt appears.
            onCameraPermissionGranted(type);
        }
    }

    private void showPermissionTip(List<String> permissions) {
        // checkCameraPermissions always passes a non-null, non-empty list; the guard covers other
        // callers.
        if (permissions == null) {
            return;
        }
        PermissionDialog pd = new PermissionDialog(this);
        pd.setTitle(getResources().getString(R.string.per_title)).setDesc(getResources().getString(R.string.per_desc)).setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
                // Cancelling skips the system request, so onCameraPermissionGranted is not called;
                // pendingScene keeps its value.
                pd.dismiss();
            }

            @Override
            public void onConfirm() {
                pd.dismiss();
                String[] temp = new String[permissions.size()];
                temp = permissions.toArray(temp);
                // Request code 1 must match the check in onRequestPermissionsResult, or the grant
                // would never resume the flow.
                ActivityCompat.requestPermissions(DriverPermissionAfrActivity.this, temp, 1);
            }
        });
        pd.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, which Android delivers when the request is interrupted, is
            // ignored.
            if (grantResults.length <= 0) {
                return;
            }
            // A single denied permission stops the flow. The settings dialog appears only when
            // Utils.shouldShowRequestPermissionRationale returns true for
            // ConstantsUtil.cameraPers; otherwise nothing happens.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (Utils.shouldShowRequestPermissionRationale(DriverPermissionAfrActivity.this, ConstantsUtil.cameraPers)) {
                        showJumpPermissionSettingDialog();
                    }
                    return;
                }
            }
            // Reached only when every requested permission was granted, and it resumes with the
            // scene recorded before the request.
            onCameraPermissionGranted(pendingScene);
        }
    }

    /**
     * Bottom popup whose confirm starts the check request. A positive id adds "owerId", "scene" is
     * always sent, and exType is passed as 0.
     */
    public void showAfrPopupWindow(String tips, int what, long id, String orderNo) {
        DriverInfoPopup popup = new DriverInfoPopup(this);
        popup.showHint(tips);
        popup.setOnClickListener(new DriverInfoPopup.DriverInfoListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
            }

            @Override
            public void onConfirm() {
                // 开启人脸一码通服务
                popup.dismiss();
                Map<String, Object> params = new HashMap<>();
                if (id > 0) params.put("owerId", id);
                params.put("scene", what);
                ((AfrVerifyPresenter<V>) presenter).checkAfrVerify(params, what, id, orderNo, 0);
            }
        });
        popup.showBottom();
    }
}
