/*
 * Init callback for DriverPermissionAfrActivity that mirrors FaceVerifyCallback. An init failure
 * shows a fixed error toast. A success opens verification with a PermissionVerifyResultCallback,
 * which reads this object's activity, config, scene and order number.
 */
package cn.privabex.trwuliu.driver.base.afr;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;


import faceresult.FaceVerifyError;

// 开启刷脸服务 获取刷脸结果
class PermissionFaceVerifyCallback implements facecallback.FaceVerifyCallback {

    /**
     * Package-visible fields are read by PermissionVerifyResultCallback when it saves or reports
     * the result.
     */
    final DriverPermissionAfrActivity activity;
    final AFRConfigEntity entity;
    final int what;
    final String orderNo;

    PermissionFaceVerifyCallback(DriverPermissionAfrActivity activity, AFRConfigEntity entity, int what, String orderNo) {
        this.activity = activity;
        this.entity = entity;
        this.what = what;
        this.orderNo = orderNo;
    }

    @Override
    public void onInitFailed(FaceVerifyError wbFaceError) {
        // Only the fixed errno_other2 string is shown, whatever the error.
        String errorMsg = "WbFaceError = " + wbFaceError.toString();
        ToastUtil.showShortToast(activity.getResources().getString(R.string.errno_other2));
    }

    /**
     * The SDK screen launches only here, after init succeeds.
     */
    @Override
    public void onSuccess() {
        // 获取结果
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new PermissionVerifyResultCallback(this));
    }
}
