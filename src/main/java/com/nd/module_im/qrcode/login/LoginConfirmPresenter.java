package com.nd.module_im.qrcode.login;

import com.nd.module_im.qrcode.ResultGetApps;

/**
 * 扫码登录确认界面控制器
 */
public interface LoginConfirmPresenter {

    /** Looks up the app waiting on the scanned channel and announces this user to it. */
    void login(String loginToken);

    /** Posts the cloned token stored by {@link #login} to the channel. */
    void confirmLogin(String loginToken);

    interface LoginConfirmView {
        void showLoading();

        void hideLoading();

        void showLoginError(String message);

        void onLoginConfirmed();

        void showToast(String message);

        void showAppInfo(ResultGetApps appInfo);
    }
}
