package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class PurseWomanActivity extends UI {
    public static void start(Context context, String type, float money, float point, float income) {
        context.startActivity(new Intent(context, PurseWomanActivity.class).putExtra("type", type).putExtra("money", money).putExtra("point", point).putExtra("income", income));
    }
}
