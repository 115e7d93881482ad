/*
 * Process-wide entry point for login. init builds one LoginService chosen by LoginType, and every
 * other public method forwards to that service. Before init has run, mLoginService is null, so the
 * forwarding methods must be called after it. For AUC and COMPATE, init also initialises
 * HyAuthModule from the AucConfig before it builds the service; UC needs only the ptt host.
 */
package com.nd.sdp.android.account.component;

import android.content.Context;

import com.nd.hy.androd.cache.log.core.CacheLog;
import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.sdp.android.account.component.service.AucLoginService;
import com.nd.sdp.android.account.component.service.CompateLoginService;
import com.nd.sdp.android.account.component.service.UCLoginService;

public class LoginHelper {
    private static LoginHelper mInstance;
    private LoginService mLoginService;

    private LoginHelper() {
    }

    /**
     * Lazy singleton with no locking; the instance has no state until init runs.
     */
    public static LoginHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LoginHelper();
        }
        return mInstance;
    }

    /**
     * 初始化缓存,初始化LoginService
     */
    public void init(Context ctx, LoginType loginType, AucConfig aucConfig, String pttHost, boolean isDebug) {
        // The cache log is set up before any service is built, whatever the login type.
        CacheLog.init(ctx);
        if (mInstance == null) {
            mInstance = getInstance();
        }
        // Calling init again replaces the service, and the callback and session flag set on the
        // old one do not carry over.
        initLoginService(ctx, loginType, aucConfig, pttHost, isDebug);
    }

    /**
     * 初始化LoginService
     */
    private void initLoginService(Context ctx, LoginType loginType, AucConfig aucConfig, String pttHost, boolean isDebug) {

        if (loginType == LoginType.UC) {
            mLoginService = new UCLoginService(pttHost);
        } else {
            // Only the UC branch can run without an AucConfig; AUC and COMPATE fail fast here
            // instead.
            if (aucConfig == null) {
                throw new RuntimeException("LoginHelper init failed,config can't is null");
            }
            // Integer.valueOf throws NumberFormatException for a non-numeric app id. The module
            // gets the global AppContext, not the ctx passed in.
            HyAuthModule.INSTANCE.init(AppContext.getContext(), Integer.valueOf(aucConfig.getAppId()), aucConfig.getAppClient(), isDebug);
            if (loginType == LoginType.AUC) {
                mLoginService = new AucLoginService(aucConfig, ctx);
            } else {
                // COMPATE gets both the AUC config and the ptt host because it wraps an AUC
                // service and a UC service.
                mLoginService = new CompateLoginService(aucConfig, ctx, pttHost);
            }

        }
    }

    /**
     * 必须先执行此方法,设置回调
     */
    public void setCallback(LoginCallback loginCallback) {
        mLoginService.setCallback(loginCallback);
    }

    /**
     * 执行登陆
     */
    public void login(String name, String pwd, String identifyCode) {
        mLoginService.login(name, pwd, identifyCode);
    }

    /**
     * 是否需要创建UCSession
     */
    public void neetCreateUCSession(boolean isNeedCreateUCSession) {
        mLoginService.setNeedCreateSession(isNeedCreateUCSession);
    }

    /**
     * Asks the current service to fetch a fresh verification image, which reaches the UI through
     * the callback.
     */
    public void reShowIdentifyCode() {
        mLoginService.updateIdentifyCode();
    }
}
