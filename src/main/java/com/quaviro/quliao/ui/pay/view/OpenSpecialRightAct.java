package com.quaviro.quliao.ui.pay.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class OpenSpecialRightAct extends UI {
    public static void start(Context context, String a, String b) {
        context.startActivity(new Intent(context, OpenSpecialRightAct.class).putExtra("a", a).putExtra("b", b));
    }
}
