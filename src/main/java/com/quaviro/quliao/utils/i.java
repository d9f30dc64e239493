package com.quaviro.quliao.utils;

import android.util.Base64;

// Base64 for the stored password.
public class i {
    public static byte[] a(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] b(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
