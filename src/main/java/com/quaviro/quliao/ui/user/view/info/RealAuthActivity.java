/*
 * Posts the typed name and ID number to the realauth path and stores the returned user through
 * saveUser; empty fields are sent as empty strings.
 */
package com.quaviro.quliao.ui.user.view.info;

import android.os.Bundle;
import android.widget.EditText;

import com.meihu.Api;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Sends real name and ID number for review; the server marks the user "2" (under review).
 */
public class RealAuthActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        EditText etName = form.edit("真实姓名", "", 0);
        EditText etIdCard = form.edit("身份证号", "", 0);
        form.button("提交审核", v -> FormLayout.call(this, Api.REAL_AUTH, LoginPresenter.params("name",
                etName.getText().toString().trim(), "idcard", etIdCard.getText().toString().trim()), result -> {
            // Stored before finishing, so screens opened next read the new Isauth value.
            LoginPresenter.saveUser(result);
            ToastUtil.show(this, "已提交，请等待审核");
            finish();
        }));
    }
}
