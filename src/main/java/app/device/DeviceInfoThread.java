/*
 * Background thread that fills a caller-owned map with three device identifiers from a
 * DeviceIdProvider, under numeric string keys, then wakes a thread waiting on a shared lock. The
 * caller supplies the cancel flag, the map and the lock, and waits on the lock for the result. If
 * the flag is already set, the thread returns without touching the map or notifying anyone.
 */
package app.device;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceInfoThread extends Thread {
    public final AtomicBoolean cancelled;
    public final HashMap deviceInfo;
    public final DeviceIdProvider provider;
    public final Object lock;

    public DeviceInfoThread(AtomicBoolean cancelled, HashMap deviceInfo, DeviceIdProvider provider, Object lock) {
        this.cancelled = cancelled;
        this.deviceInfo = deviceInfo;
        this.provider = provider;
        this.lock = lock;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        if (this.cancelled.get()) {
            return;
        }
        try {
            HashMap map = this.deviceInfo;
            DeviceIdProvider deviceIdProvider = this.provider;
            
            // "imei" (274)
            String imei = deviceIdProvider.getImei();
            // Null identifiers are stored as empty strings rather than left out of the map.
            if (imei == null) {
                imei = "";
            }
            map.put("274", imei);
            
            // "imsi" (276)
            HashMap map2 = this.deviceInfo;
            String imsi = deviceIdProvider.getImsi();
            if (imsi == null) {
                imsi = "";
            }
            map2.put("276", imsi);
            
            // "android_id" (275)
            String androidId = deviceIdProvider.getAndroidId();
            this.deviceInfo.put("275", androidId != null ? androidId : "");
        } catch (Throwable th) {
        }
        // Reached after success or after any exception from the provider, so a waiter is woken
        // even when the map is only partly filled; notify wakes at most one waiting thread.
        synchronized (this.lock) {
            this.lock.notify();
        }
    }
}
