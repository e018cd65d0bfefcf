/*
 * Receives the face SDK's init result for one withdraw attempt. Failure only shows a toast, and
 * success starts verification on the activity with a FaceVerifyResultListener. The fields carry
 * the order, token, amount and count rule from launchFaceVerifySdk through to that result
 * listener.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;

import facecallback.FaceVerifyCallback;

import faceresult.FaceVerifyError;

class FaceVerifyListener implements FaceVerifyCallback {
   final WithdrawCashActivity activity;
   final AFRConfigEntity entity;
   /**
    * Holds the callbackUrl passed in by launchFaceVerifySdk.
    */
   final String token;
   final double amount;
   final int countRule;

   FaceVerifyListener(WithdrawCashActivity activity, AFRConfigEntity entity, String token, double amount, int countRule) {
      this.activity = activity;
      this.entity = entity;
      this.token = token;
      this.amount = amount;
      this.countRule = countRule;
   }

   @Override
   public void onInitFailed(FaceVerifyError error) {
      ToastUtil.showShortToast("人脸验证未通过，请重新发起验证");
   }

   @Override
   public void onSuccess() {
      WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new FaceVerifyResultListener(FaceVerifyListener.this));
   }
}
