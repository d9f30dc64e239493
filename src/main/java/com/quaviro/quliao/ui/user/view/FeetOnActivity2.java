/*
 * Lists the profile visitors: posts an empty parameter object to the visitors path and writes one
 * "nickname  ID:userid" line for each entry in the reply's "list" array.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meihu.Api;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.wdiget.FormLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The users who viewed my profile, from the server.
 */
public class FeetOnActivity2 extends UI {

    public static void startFeetOnAct(Context context) {
        context.startActivity(new Intent(context, FeetOnActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        // LoginPresenter.params() with no pairs yields an empty JSONObject, since its loop never
        // runs.
        FormLayout.call(this, Api.VISITORS, LoginPresenter.params(), result -> {
            JSONArray users = new JSONObject(result).getJSONArray("list");
            for (int n = 0; n < users.length(); n++) {
                JSONObject user = users.getJSONObject(n);
                form.text(user.getString("nickname") + "  ID:" + user.getString("userid"));
            }
            // An empty list gets a placeholder line so the screen is not blank.
            if (users.length() == 0) {
                form.text("还没有人看过你");
            }
        });
    }
}
