/*
 * Resets the password in two steps. The code button asks LoginPresenter for a reset code, and its
 * success reaches showCode; the confirm button then posts phone, code and new password to
 * resetpsw. On success, savePhone stores the phone and the Base64-encoded password so the login
 * screen can prefill them. The presenter calls the ILoginView methods answered here, but only
 * errors and the sent code change anything on screen.
 */
package com.quaviro.quliao.ui.login.view;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.meihu.Api;
import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.utils.DeviceUtil;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Resets a forgotten password with a code sent to the phone, and keeps the phone and the new
 * password for the login screen.
 */
public class ForgetPswActivity extends UI implements ILoginView {
    private EditText etPhone;
    private Button btCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        // Prefilled with the phone saved by the last login or reset, and empty if none is saved.
        etPhone = form.edit("请输入手机号", SpUtil.get("login_phone"), InputType.TYPE_CLASS_PHONE);
        EditText etCode = form.edit("请输入验证码", "", InputType.TYPE_CLASS_NUMBER);
        btCode = form.button("获取验证码", v -> {
            // Only the length is checked: 11 characters after trimming, so a number typed with
            // inner spaces, such as "138 0000 0000", is 13 long and refused.
            if (phone().length() != 11) {
                ToastUtil.show(this, "请检查手机号");
                return;
            }
            new LoginPresenter(this, this).getCheckNum(1, phone(), DeviceUtil.getUdid(this));
        });
        EditText etPassword = form.edit("请设置6-16位新密码", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.button("确定", v -> {
            String code = etCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (phone().length() != 11 || code.isEmpty() || password.length() < 6 || password.length() > 16) {
                ToastUtil.show(this, "请填写手机号、验证码和6-16位密码");
                return;
            }
            FormLayout.call(this, Api.RESET_PASSWORD, LoginPresenter.params("phone", phone(), "code", code, "password", password), result -> {
                LoginPresenter.savePhone(phone(), password);
                ToastUtil.show(this, "密码已重置");
                finish();
            });
        });
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showCode() {
        // Disabling stops repeat requests, and nothing enables the button again while this screen
        // lives.
        btCode.setEnabled(false);
        btCode.setText("验证码已发送");
    }
}
