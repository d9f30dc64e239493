package com.quaviro.quliao.utils;

import android.content.Context;
import android.provider.Settings;

import com.meihu.eo;

import java.util.UUID;

public class h {
    // The device id; a device without one gets a random id, kept for the next start.
    public static String f(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (r.a(id)) {
            id = eo.a("udid");
            if (r.a(id)) {
                id = UUID.randomUUID().toString();
                eo.a("udid", id);
            }
        }
        return id;
    }
}
