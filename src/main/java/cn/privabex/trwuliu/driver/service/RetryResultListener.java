/*
 * Receives the result of the LocationOpenApi.start call that SendRetryListener issues. On success
 * it asks SPTService to resend the same note array, reaching the service and the note through the
 * chain SendRetryListener, LocationSendListener, AuthResultListener.
 */
package cn.privabex.trwuliu.driver.service;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.List;

class RetryResultListener implements OnResultListener {
    final SendRetryListener retryListener;

    RetryResultListener(SendRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> list) {
        //开启发送位置成功
        retryListener.locationListener.authListener.service.sendShippingNotes(retryListener.locationListener.authListener.info, retryListener.infos);
    }

    @Override
    public void onFailure(String code, String message) {
        //开启发送位置失败
    }
}
