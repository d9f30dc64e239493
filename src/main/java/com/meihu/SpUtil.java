/*
 * Wraps one SharedPreferences file named "config" behind static getters and setters keyed by
 * strings, used by the screens and by HttpUtil for the host and userid.
 */
package com.meihu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in SharedPreferences. BApplication readies it at start.
 */
public class SpUtil {
    private static SharedPreferences sp;

    /**
     * Every get and put reads sp, so this must run before any of them or they throw
     * NullPointerException.
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    // "" when unset.
    public static String get(String key) {
        return sp.getString(key, "");
    }

    public static String get(String key, String def) {
        return sp.getString(key, def);
    }

    public static boolean get(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
