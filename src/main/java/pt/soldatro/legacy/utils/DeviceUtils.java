package pt.soldatro.legacy.utils;

import android.os.Build;

/**
 * Facts about the device for a message to customer service.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The maker, model and Android version, one per line, after a blank line.
     */
    public static String getDeviceInfo() {
        return "\n\n" + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
