/*
 * Home screen whose whole content comes from the activity_main layout; start opens it from a
 * Context, as CompleteInfoActivity does once a new user's profile is saved.
 */
package com.quaviro.quliao.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.R;

/**
 * The home screen: the drifting strip above the user's own page.
 */
public class MainActivity extends UI {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
