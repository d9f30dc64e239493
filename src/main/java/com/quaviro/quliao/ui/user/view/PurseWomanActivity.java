/*
 * Adds an income line under the balance and points that PurseManActivity shows.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A woman's wallet: the man's, with the income handed in.
 */
public class PurseWomanActivity extends PurseManActivity {

    public static void start(Context context, String type, float money, float point, float income) {
        context.startActivity(new Intent(context, PurseWomanActivity.class).putExtra("type", type).putExtra("money", money).putExtra("point", point).putExtra("income", income));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the parent's onCreate creates form, which is null before it, so the
        // income line lands after the other two.
        super.onCreate(savedInstanceState);
        form.text("收益：" + getIntent().getFloatExtra("income", 0));
    }
}
