/*
 * Runs a face verification flow for a driver screen and hands each outcome to abstract hooks that
 * a subclass implements. The flow starts when showAfrPopupWindow's confirm sends a check request
 * through the presenter. Its answer arrives in checkAfrVerifyResult, which either ends in
 * onCheckPassed or onCheckFailed, or asks the presenter for a face config. A config with a face id
 * arrives in getAfrConfigResult and starts the SDK through FaceVerifyCallback. The saved result
 * comes back through saveAfrResult to onSaveSucceeded or onSaveFailed.
 */
package cn.privabex.trwuliu.driver.base.afr;

import android.os.Bundle;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.popdialog.DriverInfoPopup;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import app.driver.verify.AfrVerifyPresenter;
import app.driver.verify.AfrVerifyView;

public abstract class DriverAfrActivity<V extends AfrVerifyView, T extends AfrVerifyPresenter<V>> extends DriverBasePActivity<V, T> implements AfrVerifyView {
    /**
     * Scene codes a subclass can pass as the type or what value; showAfrPopupWindow sends that
     * value as the "scene" request parameter.
     */
    public static final int SCENE_OTHER_BANK = 8;
    public static final int SCENE_MODIFY_MOBILE = 9;
    public static final int SCENE_LOGIN = 10;

    /**
     * Builds the SDK input from the server config and the cached driver phone number, using GRADE
     * mode. The callback keeps entry, type and orderNo so that the result can later be saved
     * against the same config and scene.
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

        // The verification screen opens only after init reports success to
        // FaceVerifyCallback.onSuccess; an init failure only shows a toast.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new FaceVerifyCallback(this, entry, type, orderNo));
    }

    @Override
    public void checkAfrVerifyResult(CheckVerifyEntity entity, int type, String title, long accountId, int exType) {
        // A null entity is dropped without reaching any subclass hook.
        if (entity == null) return;
        // A true status, or any non-null message even with a false status, finishes the check
        // here. Only false status with a null message falls through to loading the face config.
        // For example, status false with msg "x" goes to onCheckFailed.
        if (entity.getStatus() || entity.getMsg() != null) {
            checkAfrVerifyPass(entity, type, title, accountId, exType);
        } else {
            // 获取一码通配置
            ((AfrVerifyPresenter<V>) presenter).loadAfrConfig(type, title, accountId, exType);
        }
    }

    /**
     * Only the status decides the branch; title, accountId and exType are accepted but not used
     * here.
     */
    private void checkAfrVerifyPass(CheckVerifyEntity entity, int type, String title, long accountId, int exType) {
        if (entity.getStatus()) {
            onCheckPassed(type);
        } else {
            onCheckFailed(entity);
        }
    }

    @Override
    public void getAfrConfigResult(AFRConfigEntity entry, String orderNo, int type) {
        // A null config, or one with an empty face id, ends the flow silently with no hook called.
        if (entry == null) return;
        if (!TextUtils.isEmpty(entry.getFaceId())) {
            // 开启人脸一码通服务
            startFaceVerify(entry, orderNo, type);
        }
    }

    @Override
    public void saveAfrResult(AFRConfigEntity afrEntity, boolean saveResult, int type, String title) {
        // saveResult decides which hook runs; afrEntity and title reach only the failure hook.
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
     * Shows a bottom popup; only confirm starts the check request, and cancel just closes it.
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
                // The owner id is sent only when positive, so id 0 sends just {scene: what}; the
                // trailing 0 is passed as the check's exType.
                if (id > 0) params.put("owerId", id);
                params.put("scene", what);
                ((AfrVerifyPresenter<V>) presenter).checkAfrVerify(params, what, id, orderNo, 0);
            }
        });
        popup.showBottom();
    }
}
