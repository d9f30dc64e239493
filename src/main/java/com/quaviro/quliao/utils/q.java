package com.quaviro.quliao.utils;

import android.content.Context;
import android.widget.Toast;

public class q {
    public static void d(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
