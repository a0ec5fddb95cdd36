package com.velnoren.limited.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Root checks used by Utils.isDeviceRooted. Each check reports only what it finds on the device.
 */
public final class RootCheckerUtils {

    private static final String TAG = RootCheckerUtils.class.getSimpleName();

    /**
     * Android locations where root tools install the su binary or the Superuser app.
     */
    private static final String[] KNOWN_SU_PATHS = {
            "/system/app/Superuser.apk",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/usr/we-need-root/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/cache/su",
            "/dev/su"
    };

    /**
     * System properties, with the value that marks an insecure build.
     */
    private static final String[][] DANGEROUS_PROPS = {
            {"ro.debuggable", "1"},
            {"ro.secure", "0"}
    };

    private RootCheckerUtils() {
    }

    /**
     * @return true if a su binary or the Superuser app exists at a known path
     */
    public static boolean checkKnownSuPaths() {
        for (String path : KNOWN_SU_PATHS) {
            if (new File(path).exists()) {
                LogUtils.LOGW(TAG, "Found root file : " + path);
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the build is signed with test keys or a system property marks it debuggable
     * or insecure
     */
    public static boolean checkForDangerousProps() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String line : readSystemProps()) {
            for (String[] prop : DANGEROUS_PROPS) {
                if (line.startsWith("[" + prop[0] + "]") && line.contains(": [" + prop[1] + "]")) {
                    LogUtils.LOGW(TAG, "Dangerous property : " + line);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lines of the getprop tool, "[name]: [value]"; none where the tool is missing.
     */
    private static List<String> readSystemProps() {
        List<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "getprop not available", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }
}
