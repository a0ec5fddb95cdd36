package com.velnoren.limited.utils;

import android.os.Build;

/**
 * Checks of the platform API level the app runs on.
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /**
     * @return true on Android 5.0 (API 21) or newer
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true on Android 6.0 (API 23) or newer
     */
    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return true on Android 7.1 (API 25) or newer
     */
    public static boolean hasN_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
