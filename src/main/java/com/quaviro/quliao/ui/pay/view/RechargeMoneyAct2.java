package com.quaviro.quliao.ui.pay.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class RechargeMoneyAct2 extends UI {
    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, RechargeMoneyAct2.class).putExtra("type", type));
    }
}
