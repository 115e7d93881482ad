/*
 * Combines the UC and AUC backends. A login goes to UC unless the last AUC attempt produced a
 * verification image; then it goes to AUC so the code the user entered is checked there. When UC
 * reports a password error, the same credentials are retried on AUC without a code. When AUC
 * succeeds, ucLogin is called again with its flag set to true. The callback is shared by both
 * inner services.
 */
package com.nd.sdp.android.account.component.service;

import android.content.Context;

import com.nd.sdp.android.account.component.AucConfig;
import com.nd.sdp.android.account.component.LoginCallback;
import com.nd.sdp.android.account.component.LoginService;

public class CompateLoginService extends LoginService implements AucLoginService.OnAucLoginSuccessCallback,
        UCLoginService.OnUCLoginPWDErrorCallback {

    private String TAG = CompateLoginService.class.getSimpleName();

    private AucLoginService mAucLoginService;
    private UCLoginService mUCLoginService;

    public CompateLoginService(AucConfig config, Context ctx, String pttHost) {
        mUCLoginService = new UCLoginService(pttHost, this);
        mAucLoginService = new AucLoginService(config, ctx, this);
    }

    /**
     * AUC需要验证码时使用AUC登录,否则使用UC登录
     */
    @Override
    protected void login(String name, String pwd, String identifyCode) {
        if (mAucLoginService.isAucVerifyIamge()) {
            mAucLoginService.login(name, pwd, identifyCode);
        } else {
            mUCLoginService.login(name, pwd, identifyCode);
        }
    }

    @Override
    protected void updateIdentifyCode() {
        if (mAucLoginService.isAucVerifyIamge()) {
            mAucLoginService.updateIdentifyCode();
        } else {
            mUCLoginService.updateIdentifyCode();
        }
    }

    @Override
    public void onUCloginPWDError(String name, String pwd) {
        // The retry passes a null code, so an invalid-code reply is not shown as a login failure.
        mAucLoginService.login(name, pwd, null);

    }

    @Override
    public void onAucLoginSuccessCallback(String name, String pwd) {
        // AUC has already cleared its access token before this call.
        mUCLoginService.ucLogin(name, pwd, null, true);
    }

    @Override
    public void setCallback(LoginCallback callback) {
        super.setCallback(callback);
        mAucLoginService.setCallback(callback);
        mUCLoginService.setCallback(callback);
    }

    @Override
    public void setNeedCreateSession(boolean needCreateSession) {
        // Only UC receives the flag; this object's own inherited field stays unchanged.
        mUCLoginService.setNeedCreateSession(needCreateSession);
    }
}
