/*
 * Handles the face verification result for DriverPermissionAfrActivity. A non-null result goes to
 * the presenter's saveAfrResult2 with its success flag and any error message. A null result goes
 * straight to the activity's onSaveFailed.
 */
package cn.privabex.trwuliu.driver.base.afr;

import facelistener.FaceVerifyResultCallback;

import faceresult.AfrVerifyResult;
import faceresult.FaceVerifyError;

import app.driver.verify.AfrVerifyPresenter;

class PermissionVerifyResultCallback implements FaceVerifyResultCallback {
    /**
     * Source of the activity, config, scene and order number used when saving.
     */
    final PermissionFaceVerifyCallback callback;

    PermissionVerifyResultCallback(PermissionFaceVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(AfrVerifyResult result) {
        // A null result never reaches the presenter; it becomes a save failure on the activity.
        if (result != null) {
            String errorMsg = "";
            FaceVerifyError error = result.getError();
            if (error != null) {
                // The message stays empty when the result carries no error, so a successful run
                // sends "".
                errorMsg = error.getMessage();
            }
            ((AfrVerifyPresenter) callback.activity.presenter).saveAfrResult2(callback.entity, result.isSuccess(), errorMsg, callback.what, callback.orderNo);
        } else {
            // The order number fills onSaveFailed's title position here, and the scene is passed
            // as type.
            callback.activity.onSaveFailed(callback.entity, callback.orderNo, callback.what);
        }
    }

}
