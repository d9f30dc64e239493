/*
 * Shows income and points as two text lines read from SpUtil, where LoginPresenter.saveUser put
 * them; the values come from the last saved reply, not a fresh fetch, and show empty when unset.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * The user's income and points.
 */
public class EarnMoneyActivity2 extends UI {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EarnMoneyActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        form.text("收益：" + SpUtil.get("income"));
        form.text("积分：" + SpUtil.get("point"));
    }
}
