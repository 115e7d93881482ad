package com.nd.sdp.android.account.component;

/**
 * 登录界面接收登录过程的回调
 */
public interface LoginCallback {

    /** 显示或隐藏加载中 */
    void setLoadingIndicator(boolean active);

    /**
     * 显示验证码图片
     *
     * @param image 图片地址或 base64 数据；null 时隐藏验证码
     */
    void showVerifyImageView(String image);

    void onLoginFailed(String errorCode, String message);

    void onLoginSecessfully();
}
