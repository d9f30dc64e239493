package com.quaviro.quliao.ui.login.view;

// What LoginPresenter tells the screen.
public interface ILoginView {
    void showError(String msg);

    void dismissLoading();

    void showSuccess();

    void showCode();
}
