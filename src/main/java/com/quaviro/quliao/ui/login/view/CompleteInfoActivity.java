package com.quaviro.quliao.ui.login.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class CompleteInfoActivity extends UI {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CompleteInfoActivity.class));
    }
}
