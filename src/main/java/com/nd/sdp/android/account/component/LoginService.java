/*
 * Base for the login backends. It holds the caller's LoginCallback behind a SoftReference, so
 * get() can return null once the callback has been collected. It also keeps a create-session flag
 * for subclasses, defaulting to true.
 */
package com.nd.sdp.android.account.component;

import java.lang.ref.SoftReference;

public abstract class LoginService {

    protected SoftReference<LoginCallback> mCallbackWeakReference;
    protected boolean isNeedCreateSession = true;

    public void setCallback(LoginCallback callback) {
        this.mCallbackWeakReference = new SoftReference<>(callback);
    }

    public void setNeedCreateSession(boolean needCreateSession) {
        this.isNeedCreateSession = needCreateSession;
    }

    protected abstract void login(String name, String pwd, String identifyCode);

    protected abstract void updateIdentifyCode();

}
