package com.quaviro.quliao.utils;

import android.content.Context;

public class b {
    // The app's name as the launcher shows it.
    public static String b(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
