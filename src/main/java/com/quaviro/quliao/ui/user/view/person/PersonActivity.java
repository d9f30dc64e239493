package com.quaviro.quliao.ui.user.view.person;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class PersonActivity extends UI {
    public static void startPersonInfoAct(Context context, String userid) {
        context.startActivity(new Intent(context, PersonActivity.class).putExtra("userid", userid));
    }
}
