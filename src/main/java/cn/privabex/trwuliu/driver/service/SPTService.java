/*
 * Runs a keep-alive service that reports a shipment's location to the shipping platform. On the
 * first start command it reads the serialized ShippingNoteInfo from the intent extras and, if the
 * stored credentials are present, authorizes through LocationOpenApi.auth. AuthResultListener then
 * starts location updates and LocationSendListener sends each fix. preferences is assigned in
 * onCreate, before any start command reaches authenticate, which reads it. Destroying the service
 * stops location updates and clears the started flag, so a later start authorizes again.
 */
package cn.privabex.trwuliu.driver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.utils.SPTLocationUtils;

import com.tornerel.library.KeepLiveService;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.umeng.umzid.R;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class SPTService extends KeepLiveService {
    /**
     * Keeps repeated start commands from authorizing again. It is reset only in onDestroy.
     */
    private boolean started = false;
    AppPreferences preferences;

    @SuppressLint("NewApi")
    final Notification buildNotification() {
        int version = Build.VERSION.SDK_INT;
        Notification.Builder builder;
        // API 26 and later require a channel id, and the package name serves as that id.
        if (version >= 26) {
            String channelId = getPackageName();
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setSmallIcon(R.mipmap.ic_app_icon) // must do
                .setContentTitle(getString(R.string.app_name)).setContentText("运单轨迹服务正在运行").setWhen(System.currentTimeMillis());

        // build() is available from API 16. Older releases only offer getNotification().
        if (version >= 16) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    /**
     * Resend path used by RetryResultListener once the platform's location service has been
     * restarted after a failed send.
     */
    final void sendShippingNotes(ShippingNoteInfo info, ShippingNoteInfo[] infos) {
        LocationOpenApi.send(SPTService.this, info.getVehicleNumber(), info.getDriverName(), "", infos, new OnSendResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
            }

            @Override
            public void onFailure(String code, String message, List<ShippingNoteInfo> list) {
            }
        });
    }

    private void authenticate(ShippingNoteInfo info) {
        if (info == null) {
            return;
        }

        // 位置上报间隔时间
        long intervalTime = info.getInterval();
        String appId = preferences.getString("SPT_SECRET", "");
        String openId = preferences.getString("SPT_ACCOUNT", "");
        String env = preferences.getString("SPT_ENV", "");
        // If the secret, account or environment preference is empty, authorization is skipped, so
        // no location reporting starts for this service run.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(env)) {
            LocationOpenApi.auth(this, "cn.privabex.trwuliu.driver", appId, openId, env, new AuthResultListener(SPTService.this, intervalTime, info));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new AppPreferences(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        started = false;

        // Location updates are stopped before the utility is torn down.
        SPTLocationUtils.getInstance().stop();
        SPTLocationUtils.getInstance().onDestory();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (!started) {
            started = true;

            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    authenticate((ShippingNoteInfo) bundle.getSerializable("info"));
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
