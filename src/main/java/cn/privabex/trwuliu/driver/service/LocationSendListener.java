/*
 * Handles each location fix from SPTLocationUtils by sending the shipping note held by its
 * AuthResultListener through LocationOpenApi.send. It reaches the service, the note and the
 * preferences through that back-reference, and the send result goes to a SendRetryListener.
 */
package cn.privabex.trwuliu.driver.service;

import cn.privabex.trwuliu.driver.utils.SPTLocationUtils;

import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

class LocationSendListener implements SPTLocationUtils.LocationListener {

    final AuthResultListener authListener;

    LocationSendListener(AuthResultListener l) {
        authListener = l;
    }

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        // Without a shipping note there is nothing to report, so the fix is dropped.
        if (authListener.info == null) {
            return;
        }

        String storageMessage = "send storage = " + authListener.service.preferences.getString("spt_order_no", "");
        String orderMessage = "send orderNo = " + authListener.info.getShippingNoteNumber();
        // The send API takes an array, so the single note is wrapped. The same array goes to
        // SendRetryListener so that a retry resends exactly this note.
        ShippingNoteInfo[] infos = new ShippingNoteInfo[1];
        infos[0] =authListener.info;
        LocationOpenApi.send(authListener.service, authListener.info.getVehicleNumber(), authListener.info.getDriverName(), "", infos, new SendRetryListener(LocationSendListener.this, infos));
    }

    @Override
    public void onError(AMapLocation aMapLocation) {

    }
}
