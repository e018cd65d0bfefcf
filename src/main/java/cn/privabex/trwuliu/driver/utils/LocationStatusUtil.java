/*
 * Reports whether system location is switched on, counting it as on when either the GPS provider
 * or the network provider is enabled.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.location.LocationManager;

public final class LocationStatusUtil {
    private LocationStatusUtil() {
    }

    public static boolean isSystemLocationOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // If the location service cannot be obtained, location is reported as off.
            return false;
        }

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
