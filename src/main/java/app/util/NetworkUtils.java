package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/**
 * Network utils.
 */
public class NetworkUtils {

    /**
     * @return {@code true} if the active network is connected or connecting, {@code false} otherwise.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        // The service is looked up through the application context.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        // A missing connectivity service or no active network both yield false; a network that is
        // still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
