/*
 * Edits nickname and age in a form prefilled from SpUtil and posts them to the editinfo path. It
 * stores the returned user with saveUser, so the stored values match the server's.
 */
package com.quaviro.quliao.ui.user.view.info;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.meihu.Api;
import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.ui.luck.LuckMeFragment;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Edits nickname and age on the server and in SpUtil, then returns REQUEST_CODE_EDIT so my page
 * reloads.
 */
public class EditPersonalAct extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        // Prefilled with the values saveUser stored; each field is an empty string if nothing is
        // stored.
        EditText etName = form.edit("请输入昵称", SpUtil.get("login_nickname"), 0);
        EditText etAge = form.edit("请输入年龄", SpUtil.get("age"), InputType.TYPE_CLASS_NUMBER);
        form.button("保存", v -> {
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.show(this, "请输入昵称");
                return;
            }
            FormLayout.call(this, Api.EDIT_INFO, LoginPresenter.params("nickname", name, "age", etAge.getText().toString().trim()), result -> {
                LoginPresenter.saveUser(result);
                // saveUser has already run, so the stored nickname and age are current before the
                // caller sees this result.
                setResult(LuckMeFragment.REQUEST_CODE_EDIT);
                finish();
            });
        });
    }
}
