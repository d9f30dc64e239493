package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class HelpActivity extends UI {
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, HelpActivity.class).putExtra("title", title).putExtra("url", url));
    }
}
