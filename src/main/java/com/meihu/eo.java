package com.meihu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in SharedPreferences. BApplication readies it at start.
 */
public class eo {
    private static SharedPreferences sp;

    public static void a(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    // "" when unset.
    public static String a(String key) {
        return sp.getString(key, "");
    }

    public static String b(String key, String def) {
        return sp.getString(key, def);
    }

    public static boolean b(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void a(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void a(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
