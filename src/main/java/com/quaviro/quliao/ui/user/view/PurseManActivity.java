/*
 * Shows the balance and points passed to start as float extras, one text line each; a missing
 * extra shows 0.0, and a money of 12.5f shows as "余额：12.5".
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * A man's wallet: the balance and points handed in.
 */
public class PurseManActivity extends UI {
    /**
     * Protected so PurseWomanActivity can add lines below these after calling super.onCreate.
     */
    protected FormLayout form;

    public static void start(Context context, String type, float money, float point) {
        context.startActivity(new Intent(context, PurseManActivity.class).putExtra("type", type).putExtra("money", money).putExtra("point", point));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new FormLayout(this);
        form.text("余额：" + getIntent().getFloatExtra("money", 0));
        form.text("积分：" + getIntent().getFloatExtra("point", 0));
    }
}
