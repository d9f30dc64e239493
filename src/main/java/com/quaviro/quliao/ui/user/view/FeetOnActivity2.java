package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class FeetOnActivity2 extends UI {
    public static void startFeetOnAct(Context context) {
        context.startActivity(new Intent(context, FeetOnActivity2.class));
    }
}
