package com.netease.nim.demo.session;

import android.content.Context;
import android.content.Intent;

// Stand-in for the NetEase demo's session helper: opens a plain chat screen.
public class SessionHelper {
    public static void startP2PSession(Context context, String account) {
        context.startActivity(new Intent(context, P2PMessageActivity.class).putExtra("account", account));
    }
}
