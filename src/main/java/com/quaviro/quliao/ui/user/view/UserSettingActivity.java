/*
 * Offers one log-out button that blanks every SpUtil key in LoginPresenter.USER_KEYS and the saved
 * password, then opens the login screen and finishes.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.ui.login.view.LoginActivity;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Settings: log out clears the session, keeping the saved phone, and returns to the login screen.
 */
public class UserSettingActivity extends UI {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FormLayout(this).button("退出登录", v -> {
            for (String[] key : LoginPresenter.USER_KEYS) {
                SpUtil.put(key[0], "");
            }
            // login_phone is left as it is so the login and reset screens can still prefill it;
            // only the password is cleared.
            SpUtil.put("login_password", "");
            LoginActivity.start(this);
            finish();
        });
    }
}
