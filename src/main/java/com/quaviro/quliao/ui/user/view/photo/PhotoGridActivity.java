package com.quaviro.quliao.ui.user.view.photo;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class PhotoGridActivity extends UI {
    public static void startPhotoGridActivity(Context context, String userid) {
        context.startActivity(new Intent(context, PhotoGridActivity.class).putExtra("userid", userid));
    }
}
