/*
 * Opens a VIP purchase screen: the three plan names go to RechargeMoneyAct2.pay, which makes one
 * pay button per plan and shows the outcome above them.
 */
package com.quaviro.quliao.ui.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.avchatkit.common.activity.UI;

/**
 * VIP: pick a plan and pay, as on the recharge screen.
 */
public class OpenSpecialRightAct extends UI {

    public static void start(Context context, String a, String b) {
        context.startActivity(new Intent(context, OpenSpecialRightAct.class).putExtra("a", a).putExtra("b", b));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RechargeMoneyAct2.pay(this, "VIP一个月", "VIP三个月", "VIP一年");
    }
}
