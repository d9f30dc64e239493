package com.quaviro.quliao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

public class CheckUtil {
    private static long lastClick;

    // True when this click comes within a second of the last one.
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean tooFast = now - lastClick < 1000;
        lastClick = now;
        return tooFast;
    }

    // True when a network is connected; otherwise a toast says so.
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        ToastUtil.show(context, "网络未连接");
        return false;
    }
}
