/*
 * Receives the outcome of each location send made by LocationSendListener. For the failure code
 * below, it restarts the platform's location service through LocationOpenApi.start for the same
 * vehicle and note array, then hands the result to RetryResultListener, which resends on success.
 */
package cn.privabex.trwuliu.driver.service;

import android.text.TextUtils;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.List;

class SendRetryListener implements OnSendResultListener {

    final LocationSendListener locationListener;

    /**
     * The one-element array from the original send, kept so that the restart and the resend both
     * use the same note.
     */
    final ShippingNoteInfo[] infos;

    SendRetryListener(LocationSendListener l, ShippingNoteInfo[] infos) {
        locationListener = l;
        this.infos = infos;
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> list) {

    }

    @Override
    public void onFailure(String errCode, String message, List<ShippingNoteInfo> list) {
        String errorMessage = "send err =" + errCode;
        // 888884: restart the location service and send again
        if (!TextUtils.isEmpty(errCode) && "888884".equals(errCode)) {
            // The driver name here comes from the cached driver info, not from the shipping note,
            // and the application context is passed instead of the service.
            LocationOpenApi.start(DriverApplication.getAppInstance(),
                    locationListener.authListener.info.getVehicleNumber(),
                    DriverInfoUtil.getDriverInfo().getDriverName(), "", infos, new RetryResultListener(SendRetryListener.this));
        }
    }
}
