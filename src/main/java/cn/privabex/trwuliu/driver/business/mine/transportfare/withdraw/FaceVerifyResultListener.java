/*
 * Handles the final face verification result. A non-null result goes to the presenter's
 * saveAfrResult with the values held by the owning FaceVerifyListener, and the outcome comes back
 * in saveAFRResultDone; a null result only shows a toast.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import cn.privabex.trwuliu.driver.utils.ToastUtil;

import facelistener.FaceVerifyResultCallback;

import faceresult.AfrVerifyResult;
import faceresult.FaceVerifyError;

class FaceVerifyResultListener implements FaceVerifyResultCallback {
   final FaceVerifyListener listener;

   FaceVerifyResultListener(FaceVerifyListener listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(AfrVerifyResult result) {
      if (result != null) {
         FaceVerifyError error = result.getError();
         // The error message, or empty text when there is no error, is sent as imageString.
         String imageString = error != null ? error.getMessage() : "";
         listener.activity.presenter.saveAfrResult(listener.entity.getOrderNo(), result, imageString,
               listener.token, listener.amount, listener.countRule);
      } else {
         //人脸识别失败
         ToastUtil.showShortToast("人脸验证未通过，请重新发起验证");
      }
   }
}
