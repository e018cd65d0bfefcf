/*
 * Handles the outcome of a face verification. On success it hands the amount kept in
 * FaceVerifyCallback to CashOutActivity.distributeTransfer. For any non-null result it reports the
 * order number, success flag, error message (empty when none) and token to the presenter's
 * saveAFRResult. A null result only shows the failure toast.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import cn.privabex.trwuliu.driver.utils.ToastUtil;

import faceresult.AfrVerifyResult;
import faceresult.FaceVerifyError;

class FaceVerifyResultCallback implements facelistener.FaceVerifyResultCallback {

    final FaceVerifyCallback callback; // 在外部类中传值用

    FaceVerifyResultCallback(FaceVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(AfrVerifyResult result) {
        if (result != null) {
            String error = "";
            if (result.isSuccess()) {
                ToastUtil.showShortToast("人脸验证通过");
                callback.activity.distributeTransfer(callback.amount);
            } else {
                ToastUtil.showShortToast("人脸验证未通过，请重新发起验证");
            }
            FaceVerifyError errorResult = result.getError();
            if (errorResult != null) {
                error = errorResult.getMessage();
            }
            callback.activity.presenter.saveAFRResult(callback.entity.getOrderNo(), result.isSuccess(),
                    error, callback.token);
        } else {
            ToastUtil.showShortToast("人脸验证未通过，请重新发起验证");
        }
    }
}
