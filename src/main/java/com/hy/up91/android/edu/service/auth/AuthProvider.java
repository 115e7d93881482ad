/*
 * Keeps the user's login state in an enum singleton. init stores the application context, creates
 * the auth clients and opens the "userLoginType" preferences, and it must run before any
 * preference method because mPreferencesUtil is only assigned there. The access token is read from
 * UCManager's current user, and isUserLogin caches a positive answer. logout clears helper data,
 * preferences and the UC session, then sends a logout event.
 */
package com.hy.up91.android.edu.service.auth;

import android.content.Context;
import android.text.TextUtils;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.UCEventSendHelper;
import com.nd.hy.android.auth.api.AuthApi;
import com.nd.hy.android.auth.auth.AuthClient;
import com.nd.hy.android.hermes.assist.util.AssistHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public enum AuthProvider {

    INSTANCE;

    private Context ctx;
    private AuthClient provider;
    private AuthApi userAuth;
    private boolean isLogin;
    private SharedPreferencesUtil mPreferencesUtil;

    AuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context ctx) {
        // Storing getApplicationContext() means the singleton keeps no reference to whichever
        // Activity or other Context was passed in.
        this.ctx = ctx.getApplicationContext();
        this.userAuth = new AuthApi();
        this.provider = new AuthClient(ctx);
        //储存sharedPreference
        mPreferencesUtil = new SharedPreferencesUtil(AppContext2.getContext(), "userLoginType");
    }

    /**
     * 用户登录方式
     */
    public Integer getLoginSolutionType() {
        // Reads the key "userLoginType" from the preferences file of the same name. It returns 0
        // when nothing was stored or after cleanLoginSolutionType.
        return mPreferencesUtil.getInt("userLoginType", 0);
    }

    public void cleanLoginSolutionType() {
        // clear() empties the whole "userLoginType" preferences file, not just the single key
        // written by setLoginSolutionType.
        mPreferencesUtil.clear();
    }

    public void setLoginSolutionType(int solutionType) {
        mPreferencesUtil.putInt("userLoginType", solutionType);
    }

    /**
     * 获取用户Token
     */
    public String getUserAccessToken() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            return null;
        }
        // getCurrentUser is read a second time here, after the null check above. A user with no
        // MacToken also yields null.
        MacToken token = UCManager.getInstance().getCurrentUser().getMacToken();
        if (token != null) {
            return token.getAccessToken();
        }
        return null;
    }

    /**
     * 是否用户已经登录
     *
     * @return true 已登录，false 未登录
     */
    public boolean isUserLogin() {
        // Only a false flag is re-checked. Once true it stays true until logout resets it, even if
        // the token later becomes empty.
        if (!this.isLogin) {
            this.isLogin = !TextUtils.isEmpty(getUserAccessToken());
        }
        return this.isLogin;
    }

    /**
     * 用户登出
     */
    public void logout() {
        AssistHelper.clear();
        this.cleanLoginSolutionType();
        UCManager.getInstance().logoutForce();
        // Clearing the current user after logoutForce makes getUserAccessToken return null.
        // Resetting isLogin then forces the next isUserLogin call to check again.
        UCManager.getInstance().setCurrentUser(null);
        this.isLogin = false;
        UCEventSendHelper.sendLogoutEvent(AppContext2.getContext());
    }

    protected void showMessage(CharSequence message) {
        SuperToast.create(AppContext2.getContext(), message, 2000).show();
    }

}
