package com.velnoren.limited.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnoren.limited.App;

/**
 * Connectivity checks made before calling the API.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * @return true when the device has an active, connected network
     */
    public static boolean isNetworkAvailable() {
        Context context = App.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
