/*
 * Receives the face-verification SDK's init result for one withdrawal. A failed init only shows a
 * toast; a successful one starts the verification screen with a FaceVerifyResultCallback. The
 * fields carry the amount, config and order token on to that result step.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;

import faceresult.FaceVerifyError;

//人脸识别回调
class FaceVerifyCallback implements facecallback.FaceVerifyCallback {
    //供FaceVerifyResultCallback回调使用(由外部类传入)
    final double amount;
    final AFRConfigEntity entity;
    final String token;
    final CashOutActivity activity;

    FaceVerifyCallback(CashOutActivity activity, double amount, AFRConfigEntity entity, String token) {
        this.activity = activity;
        this.amount = amount;
        this.entity = entity;
        this.token = token;
    }

    @Override
    public void onInitFailed(FaceVerifyError error) {
        ToastUtil.showShortToast("人脸验证未通过，请重新发起验证");
    }

    @Override
    public void onSuccess() {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity,
                new FaceVerifyResultCallback(this)); //人脸校验结果回调
    }
}
