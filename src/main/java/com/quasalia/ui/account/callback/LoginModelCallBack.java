package com.quasalia.ui.account.callback;

/**
 * Told which platform (phone, WeChat, Taobao, ...) the user picked on the one-click login page.
 */
public interface LoginModelCallBack {
    void onLogin(String platFormType);
}
