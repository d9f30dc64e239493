/*
 * Reads the device's ANDROID_ID from secure settings through the context's content resolver.
 */
package com.quaviro.quliao.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    // The device id (udid).
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
