package com.quaviro.quliao.ui.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Recharge: pick an amount and pay; the screen says whether it was paid.
 */
public class RechargeMoneyAct2 extends UI {

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, RechargeMoneyAct2.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pay(this, "充值10元", "充值50元", "充值100元");
    }

    // One button an option; a tap pays for it and the answer shows above the buttons.
    static void pay(Activity activity, String... options) {
        FormLayout form = new FormLayout(activity);
        TextView answer = form.text("请选择");
        for (String option : options) {
            form.button(option, v -> answer.setText(("9000".equals(new PayTask(activity)
                    .payV2("subject=" + option, true).get("resultStatus")) ? "支付成功：" : "未支付：") + option));
        }
    }
}
