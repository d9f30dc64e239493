package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class PurseManActivity extends UI {
    public static void start(Context context, String type, float money, float point) {
        context.startActivity(new Intent(context, PurseManActivity.class).putExtra("type", type).putExtra("money", money).putExtra("point", point));
    }
}
