/*
 * Handles the result of the authorization request that SPTService makes to the shipping platform.
 * On success it starts periodic location fixes and attaches a LocationSendListener that reports
 * each fix for the stored shipping note.
 */
package cn.privabex.trwuliu.driver.service;

import cn.privabex.trwuliu.driver.utils.SPTLocationUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.List;

class AuthResultListener implements OnResultListener {

    final SPTService service;
    final long interval;
    final ShippingNoteInfo info;

    AuthResultListener(SPTService s, long time, ShippingNoteInfo info) {
        service = s;
        interval = time;
        this.info = info;
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> list) {
        // 认证成功后开始定位
        long locationTime = 180000;
        // A positive report interval from the shipping note is padded by 30000 ms, so 60000
        // becomes 90000. Zero or a negative value keeps the 180000 ms default.
        if (interval > 0) {
            locationTime = interval + 30000;
        }

        SPTLocationUtils.getInstance().setBackgroundLocation(service.buildNotification()).setLocationTime(locationTime).setLocationListener(new LocationSendListener(AuthResultListener.this)).start();
    }

    @Override
    public void onFailure(String code, String message) {
    }
}
