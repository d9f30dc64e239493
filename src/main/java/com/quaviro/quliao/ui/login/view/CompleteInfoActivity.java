/*
 * Builds a nickname, sex and age form in code and sends it to the completeinfo path. It stores the
 * returned user through LoginPresenter.saveUser, then opens MainActivity and finishes, so back
 * does not return here.
 */
package com.quaviro.quliao.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meihu.Api;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.home.MainActivity;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Asks a new user for nickname, sex and age, then opens the home screen.
 */
public class CompleteInfoActivity extends UI {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CompleteInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        EditText etName = form.edit("请输入昵称", "", 0);
        RadioGroup sex = new RadioGroup(this);
        RadioButton woman = new RadioButton(this);
        woman.setText("女");
        RadioButton man = new RadioButton(this);
        man.setText("男");
        sex.addView(woman);
        sex.addView(man);
        // Man is checked at start, so a sex is sent even if the user never taps the group.
        man.setChecked(true);
        form.addView(sex);
        // Age defaults to "18" and is sent as the typed text; an emptied field goes out as an
        // empty string.
        EditText etAge = form.edit("请输入年龄", "18", InputType.TYPE_CLASS_NUMBER);
        form.button("完成", v -> {
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.show(this, "请输入昵称");
                return;
            }
            // Sex is sent as "1" for woman and "2" for man, the same coding PersonActivity reads
            // back.
            FormLayout.call(this, Api.COMPLETE_INFO, LoginPresenter.params("nickname", name, "sex", woman.isChecked() ? "1" : "2",
                    "age", etAge.getText().toString().trim()), result -> {
                LoginPresenter.saveUser(result);
                MainActivity.start(this);
                finish();
            });
        });
    }
}
