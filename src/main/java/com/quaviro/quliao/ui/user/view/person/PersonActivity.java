/*
 * Shows one user's profile: start passes the userid, and onCreate posts it to the person path and
 * writes nickname, ID, sex and age from the reply's "data" as text lines.
 */
package com.quaviro.quliao.ui.user.view.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meihu.Api;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.wdiget.FormLayout;

import org.json.JSONObject;

/**
 * A user's profile from the server, which records the viewer as a visitor.
 */
public class PersonActivity extends UI {

    public static void startPersonInfoAct(Context context, String userid) {
        context.startActivity(new Intent(context, PersonActivity.class).putExtra("userid", userid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        FormLayout.call(this, Api.PERSON, LoginPresenter.params("userid", getIntent().getStringExtra("userid")), result -> {
            JSONObject user = new JSONObject(result).getJSONObject("data");
            // The nickname gets a larger 20sp size as a heading; form.text returns the TextView it
            // adds.
            form.text(user.getString("nickname")).setTextSize(20);
            form.text("ID:" + user.getString("userid"));
            // Sex "1" shows 女 and any other value shows 男, matching the "1" for woman that
            // CompleteInfoActivity sends.
            form.text("1".equals(user.getString("sex")) ? "女" : "男");
            form.text(user.getInt("age") + "岁");
        });
    }
}
