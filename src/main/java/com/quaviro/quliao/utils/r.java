package com.quaviro.quliao.utils;

public class r {
    // True for null or "".
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
