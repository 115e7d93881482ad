/*
 * Runs AUC authentication and reports the result through the LoginCallback. The blocking AuthApi
 * call runs on an RxJava IO thread, and every callback runs on the Android main thread. After a
 * failure, the service shows a verification image if the AuthProvider holds one and records this
 * in isAucVerifyIamge; CompateLoginService reads that flag to choose a backend. After a success,
 * it reports success directly, or, when an OnAucLoginSuccessCallback was given, clears the stored
 * access token and passes name and password on. remoteVerifyCode fetches a new image in the same
 * threaded way.
 */
package com.nd.sdp.android.account.component.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.auth.api.AuthApi;
import com.nd.hy.android.auth.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.sdp.android.account.component.AucConfig;
import com.nd.sdp.android.account.component.LoginService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AucLoginService extends LoginService {
    private String TAG = AucLoginService.class.getSimpleName();

    private AuthApi mAuth;
    private AuthProvider mAuthProvider;
    private AucConfig mAucConfig;
    private Context mContext;
    private boolean isAucVerifyIamge;
    private OnAucLoginSuccessCallback mOnAucLoginSuccessCallback;

    public AucLoginService(AucConfig config, Context ctx) {
        this(config, ctx, null);
    }

    /**
     * A null success callback (the two-argument constructor) makes an AUC success final; a
     * non-null one chains the login elsewhere.
     */
    public AucLoginService(AucConfig config, Context ctx, OnAucLoginSuccessCallback onAucLoginSuccessCallback) {
        this.mAucConfig = config;
        this.mContext = ctx;
        mAuthProvider = new AuthProvider(mContext);
        mAuth = new AuthApi();
        this.mOnAucLoginSuccessCallback = onAucLoginSuccessCallback;
    }

    private void aucLogin(String name, String pwd, String identifyCode) {

        // Missing dependencies make the call a silent no-op, with no callback at all.
        if (mAuth == null || mAucConfig == null || mContext == null) {
            return;
        }
        // Cleared before each attempt, so the flag only reflects the result of the latest login.
        isAucVerifyIamge = false;

        // setCallback must already have been called, since the reference field is dereferenced
        // here. A callback that has been collected only logs a message.
        if (mCallbackWeakReference.get() == null) {
            Log.d(TAG, "LoginCallback not set");
            return;
        }

        mCallbackWeakReference.get().setLoadingIndicator(true);

        // defer delays authenticate until subscription, so the blocking call runs on the IO
        // scheduler rather than the caller's thread. The provider's current session id goes along
        // with the entered code.
        Observable.defer(() -> Observable.just(mAuth.authenticate(mContext, name, pwd, Integer.valueOf(mAucConfig.getAppId()),
                mAucConfig.getAppClient(), identifyCode, mAuthProvider.getSessionId(), mAucConfig.getSolution(), mAucConfig.getCustomSolutioncode()))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((token) -> {
                    String accessToken = mAuthProvider.getAccessToken();
                    String authResult = token.getMessage();
                    if (mCallbackWeakReference.get() == null) {
                        Log.d(TAG, "LoginCallback not set");
                        return;
                    }
                    // An empty access token, or any non-empty message, counts as failure even if
                    // authenticate returned normally.
                    if (TextUtils.isEmpty(accessToken) || !TextUtils.isEmpty(authResult)) {
                        mCallbackWeakReference.get().setLoadingIndicator(false);
                        // Showing null clears the image view; a non-empty image switches later
                        // COMPATE logins to AUC.
                        String imgBase64 = mAuthProvider.getVerifyImage();
                        if (!TextUtils.isEmpty(imgBase64)) {
                            mCallbackWeakReference.get().showVerifyImageView(imgBase64);
                            isAucVerifyIamge = true;
                        } else {
                            mCallbackWeakReference.get().showVerifyImageView(null);
                        }
                        if (TextUtils.isEmpty(identifyCode)) {// 未输入验证码且返回无效验证码时不提示登录失败
                            if (TextUtils.equals(authResult, "无效验证码")) {
                                return;
                            }
                        }
                        mCallbackWeakReference.get().onLoginFailed(null, authResult);
                    } else {
                        // AUC登录成功：清除本地token，再用同一账号尝试UC登录
                        mCallbackWeakReference.get().showVerifyImageView(null);
                        // Without a success callback (plain AUC mode), the loading indicator is
                        // hidden and success is reported here.
                        if (mOnAucLoginSuccessCallback == null) {
                            mCallbackWeakReference.get().setLoadingIndicator(false);
                            mCallbackWeakReference.get().onLoginSecessfully();
                            return;
                        }
                        mAuthProvider.setAccessToken("");
                        Log.d(TAG, "auc登陆成功，账号已同步uc，再次尝试uc登陆");
                        mOnAucLoginSuccessCallback.onAucLoginSuccessCallback(name, pwd);
                    }
                }, (throwable) -> {
                    if (mCallbackWeakReference.get() == null) {
                        Log.d(TAG, "LoginCallback not set");
                        return;
                    }
                    // The error path also wipes the provider's token and always hides the loading
                    // indicator before it reports the failure.
                    mAuthProvider.setAccessToken("");
                    mCallbackWeakReference.get().setLoadingIndicator(false);
                    String message = throwable.getMessage();
                    // A message containing the account-not-found text is reported as the
                    // wrong-password text; a null message passes through as null.
                    if (message != null && message.contains("账号不存在")) {
                        message = "密码不正确";
                    }
                    mCallbackWeakReference.get().onLoginFailed(null, message);
                });
    }

    /**
     * Reached through updateIdentifyCode. The loading indicator is shown before the request and
     * hidden in both outcomes.
     */
    protected void remoteVerifyCode() {

        mCallbackWeakReference.get().setLoadingIndicator(true);
        Observable.defer(() -> {
            try {
                // A fresh AuthApi is used here; wrapping checked exceptions lets defer route them
                // to the error consumer below.
                return Observable.just(new AuthApi().refreshVerifyCode(AppContext.getContext(),
                        Integer.valueOf(mAucConfig.getAppId()), mAucConfig.getSolution(), null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(verifyImage -> {
                    if (mCallbackWeakReference.get() == null) {
                        Log.d(TAG, "LoginCallback not set");
                        return;
                    }
                    mCallbackWeakReference.get().setLoadingIndicator(false);
                    mCallbackWeakReference.get().showVerifyImageView(verifyImage);
                }, (throwable -> {
                    if (mCallbackWeakReference.get() == null) {
                        Log.d(TAG, "LoginCallback not set");
                        return;
                    }
                    mCallbackWeakReference.get().setLoadingIndicator(false);
                    mCallbackWeakReference.get().onLoginFailed(null, throwable.getMessage());
                }));
    }

    @Override
    protected void login(String name, String pwd, String identifyCode) {
        aucLogin(name, pwd, identifyCode);
    }

    @Override
    protected void updateIdentifyCode() {
        remoteVerifyCode();
    }

    /**
     * True only when the latest aucLogin failed and the provider returned a non-empty verification
     * image.
     */
    public boolean isAucVerifyIamge() {
        return isAucVerifyIamge;
    }

    public interface OnAucLoginSuccessCallback {
        void onAucLoginSuccessCallback(String name, String pwd);
    }
}
