/*
 * Logs a user in through UCManager and reports progress, captcha images and results to a login
 * callback held by a weak reference. Construction starts an asynchronous session fetch whose
 * result lands in mSessionResult on the main thread. ucLogin caches the credentials and chooses
 * the session-bound login overload only when a session exists and isNeedCreateSession is set.
 * onFailed branches on the error code: it fetches or reuses a captcha URL, hands the credentials
 * to the optional password-error callback, recreates the session and retries with the cached
 * credentials, or reports the failure.
 */
package com.nd.sdp.android.account.component.service;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.account.component.LoginService;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.core.restful.ResourceException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * UCLoginService uc接口登录
 * onFail
 *      IDENTIFY_CODE_REQUIRED / IDENTIFY_CODE_INVALID 显示验证码
 *      PASSWORD_NOT_CORRECT 回调密码错误
 *      SESSION_EXPIRED 重新创建session并登录
 *      其他 显示错误信息
 */
public class UCLoginService extends LoginService implements LoginCallback {
    /**
     * Tag for every debug log written by this class.
     */
    private String TAG = "UCLoginService";
    //验证码验证url
    private String mIdentifyCodeUrl;
    // 验证码
    private String mIdentifyCode;
    //登录账号
    private String mUsername;
    //登录密码
    private String mPassword;
    // 机构名称
    private String mOrgName ;

    /**
     * Optional; when null, a wrong-password error falls through to the generic failure branch of
     * onFailed.
     */
    private OnUCLoginPWDErrorCallback mOnUCLoginPWDErrorCallback;
    //会话信息
    private SessionResult mSessionResult;
    //是否尝试auc登录
    private boolean tryAucLogin;

    /**
     * Passes a null password-error callback, so wrong passwords are reported as ordinary login
     * failures.
     */
    public UCLoginService(String orgName) {
        this(orgName, null);
    }

    /**
     * The session is fetched asynchronously, so a login started before it arrives finds
     * mSessionResult null and uses the sessionless overload.
     */
    public UCLoginService(String orgName, OnUCLoginPWDErrorCallback onUCLoginPWDErrorCallback) {
        super();
        this.mOrgName = orgName;
        mOnUCLoginPWDErrorCallback = onUCLoginPWDErrorCallback;
        //创建登陆session
        createLoginSession(false);
    }


    @Override
    protected void login(String mUsername, String mPassword, String mIdentifyCode) {
        // Forwards the stored tryAucLogin flag, so the retry after a session is recreated keeps
        // the mode of the previous attempt.
        ucLogin(mUsername, mPassword, mIdentifyCode, tryAucLogin);
    }

    /**
     * uc接口登录
     * @param mUsername 登录账号
     * @param mPassword 登录密码
     * @param mIdentifyCode 验证码
     * @param tryAucLogin 是否尝试auc登录
     */
    protected void ucLogin(String mUsername, String mPassword, String mIdentifyCode, boolean tryAucLogin){
        // Returns before anything is stored, so a call without a callback leaves the cached
        // credentials and flag unchanged.
        if(mCallbackWeakReference.get() == null){
            Log.d(TAG, "LoginCallback not set");
            return;
        }
        // Cached so that a session retry and the password-error callback can reuse the same
        // credentials.
        this.mUsername = mUsername;
        this.mPassword = mPassword;
        this.mIdentifyCode = mIdentifyCode;
        this.tryAucLogin = tryAucLogin;
        /*账号验证代码*/
        mCallbackWeakReference.get().setLoadingIndicator(true);
        if(mSessionResult != null && isNeedCreateSession){
            UCManager.getInstance().login(mUsername, mPassword, null, mOrgName, mSessionResult.getSessionId(), mSessionResult.getSessionKey(), mIdentifyCode, this);
        } else {
            UCManager.getInstance().login(mUsername, mPassword, mOrgName, this);
        }
    }

    @Override
    public void setCallback(com.nd.sdp.android.account.component.LoginCallback callback) {
        super.setCallback(callback);
        // Setting a callback switches later logins to the session-bound overload once a session
        // exists.
        isNeedCreateSession = true;
    }

    @Override
    protected void updateIdentifyCode() {
        /*刷新验证码*/
        if(mCallbackWeakReference.get() == null){
            Log.d(TAG, "LoginCallback is null");
            return;
        }
        // With no code entered yet, a new image is requested for the current session; once a code
        // is set, the cached URL is shown again.
        if(TextUtils.isEmpty(mIdentifyCode)){
            if(mSessionResult == null){
                Log.d(TAG, "session is null");
                return;
            }
            showIdentifyCode(mSessionResult.getSessionId());
        } else {
            mCallbackWeakReference.get().showVerifyImageView(mIdentifyCodeUrl);
        }
    }

    @Override
    public void onSuccess(CurrentUser currentUser) {
        if(mCallbackWeakReference.get() == null){
            Log.d(TAG, "LoginCallback is null");
            return;
        }
        // Clearing the image with null hides any captcha left from earlier failed attempts.
        mCallbackWeakReference.get().setLoadingIndicator(false);
        mCallbackWeakReference.get().showVerifyImageView(null);
        mCallbackWeakReference.get().onLoginSecessfully();
    }

    @Override
    public void onCanceled() {
        if(mCallbackWeakReference.get() == null){
            Log.d(TAG, "LoginCallback is null");
            return;
        }
        mCallbackWeakReference.get().setLoadingIndicator(false);
    }

    @Override
    public void onFailed(AccountException e) {
        if(mCallbackWeakReference.get() == null){
            Log.d(TAG, "LoginCallback is null");
            return;
        }
        // Codes are matched as full strings that include the "UC/" prefix.
        String errorCode = e.getCode().getCode();

        //请求验证码异常
        if(TextUtils.equals(errorCode, "UC/IDENTIFY_CODE_REQUIRED")
                || TextUtils.equals(errorCode, "UC/IDENTIFY_CODE_INVALID")){
            Log.d(TAG, "uc登陆，需要验证码");
            // A rejected code fetches a new image; otherwise the URL already fetched for the
            // current session is reused.
            if(mSessionResult == null){
                mCallbackWeakReference.get().setLoadingIndicator(false);
                mCallbackWeakReference.get().onLoginFailed(errorCode, e.getErrorMessage());
            } else if(TextUtils.isEmpty(mIdentifyCodeUrl) || TextUtils.equals(errorCode, "UC/IDENTIFY_CODE_INVALID")){
                showIdentifyCode(mSessionResult.getSessionId());
            } else {
                mCallbackWeakReference.get().setLoadingIndicator(false);
                mCallbackWeakReference.get().showVerifyImageView(mIdentifyCodeUrl);
            }
        } else if(mOnUCLoginPWDErrorCallback != null && TextUtils.equals(errorCode,
                "UC/PASSWORD_NOT_CORRECT") && !tryAucLogin){
            //uc密码错误，尝试auc登陆
            Log.d(TAG, "uc密码不正确，尝试auc登陆");
            // The loading indicator is left on here, and the callback's receiver continues the
            // flow with the credentials.
            mOnUCLoginPWDErrorCallback.onUCloginPWDError(mUsername, mPassword);
        } else if(TextUtils.equals(errorCode,
                "UC/SESSION_EXPIRED")){
            //创建登陆session
            createLoginSession(true);
        } else {
            // Resetting the flag lets a later wrong password trigger the password-error callback
            // again.
            tryAucLogin = false;
            mCallbackWeakReference.get().showVerifyImageView(null);
            mCallbackWeakReference.get().setLoadingIndicator(false);
            String message = e.getErrorMessage();
            mCallbackWeakReference.get().onLoginFailed(errorCode, message);
        }
    }

    /**
     * 展示验证码图片
     */
    private void showIdentifyCode(final String sessionId) {
        //异步方式获取验证码
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // Because of subscribeOn, the URI lookup runs on an IO thread, and the result is
                // delivered on the Android main thread.
                return Observable.just(UCManager.getInstance().getIdentifyCodeUri(sessionId));
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        // Stored before the callback check, so the URL can still be reused even if
                        // the view has gone.
                        mIdentifyCodeUrl = url;
                        if(mCallbackWeakReference.get() == null){
                            Log.d(TAG, "LoginCallback is null");
                            return;
                        }
                        mCallbackWeakReference.get().setLoadingIndicator(false);
                        mCallbackWeakReference.get().showVerifyImageView(url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mCallbackWeakReference.get() == null){
                            Log.d(TAG, "LoginCallback is null");
                            return;
                        }
                        mCallbackWeakReference.get().setLoadingIndicator(false);
                        // A null error code marks a failure to fetch the captcha rather than a
                        // server login error.
                        mCallbackWeakReference.get().onLoginFailed(null, throwable.getMessage()) ;
                    }
                });

    }

    /**
     * 创建登录session
     * @param isReCreate 创建后是否重新登录
     */
    private void createLoginSession(final boolean isReCreate) {
        // Any cached captcha URL belonged to the old session, so it is cleared before a new one is
        // requested.
        mIdentifyCodeUrl = null;
        //异步方式获取session
        Observable.defer(new Func0<Observable<SessionResult>>() {
            @Override
            public Observable<SessionResult> call() {
                try {
                    // A ResourceException becomes a null value, so the subscriber handles the
                    // failure in its normal path and no error handler is needed.
                    return Observable.just(UCManager.getInstance().getSession(1));
                } catch (ResourceException e) {
                    e.printStackTrace();
                    return Observable.just((SessionResult) null);
                }

            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SessionResult>() {
                    @Override
                    public void call(SessionResult sessionResult) {
                       mSessionResult = sessionResult;
                        if(mSessionResult != null){
                            Log.d(TAG, "登陆错误 ：" + mSessionResult.getOpCount() + "次");
                            if(isReCreate){
                                // The retry goes through login rather than ucLogin, so the current
                                // tryAucLogin value is reused.
                                UCLoginService.this.login(mUsername, mPassword, mIdentifyCode);
                            }
                        } else if(isReCreate && mCallbackWeakReference.get() != null){
                            mCallbackWeakReference.get().setLoadingIndicator(false);
                            mCallbackWeakReference.get().onLoginFailed("UC/SESSION_EXPIRED", null);
                        }
                    }
                });
    }

    /**
     * 密码错误
     */
    public interface OnUCLoginPWDErrorCallback{
        /**
         * Receives the account and password of the attempt the server rejected as a wrong
         * password.
         */
        void onUCloginPWDError(String mUsername, String mPassword);
    }
}
