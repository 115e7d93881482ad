/*
 * Supplies the ICsSession binding through a Dagger module that creates one CsSession per scoped
 * component. The constructor asks the SDK component to inject the application Context and logger,
 * so both fields are set as soon as construction returns. The session string is kept in the
 * "user-info-view" shared-preferences file under the "session" key, and a network fetch through
 * CsSessionDao writes the value it gets there. Fetch failures are logged and rethrown as
 * UIVException.
 */
package com.nd.sdp.userinfoview.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.dao.CsSessionDao;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * session 信息获取，不考虑过期
 */
public class CsSession implements ICsSession {

    private static final String TAG = "CsSession";

    @AppContext
    @Inject
    Context mContext;

    @Inject
    Logger2 mILog;

    private CsSession() {
        // Fields are filled here rather than by the caller, so Dagger.instance must already hold
        // an SDK component before any CsSession is built.
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    @WorkerThread
    public String get(boolean isForceGetViaNet) {

        // TODO: check expired

        return "";
    }

    @NonNull
    private String getSessionViaSp() {
        // Falls back to an empty string when no session has been saved.
        SharedPreferences sp = mContext.getSharedPreferences(Const.SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(Const.SP_SESSION, "");
    }

    /**
     * Synchronized so concurrent fetches run one at a time. A DaoException is logged, then wrapped
     * as an unchecked UIVException.
     */
    private synchronized String getSessionViaNet() {
        CsSessionDao dao = new CsSessionDao();
        try {
            String session = dao.get(null).getSession();
            saveSession(session);
            return session;
        } catch (DaoException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
            throw new UIVException(e);
        }

    }

    private void saveSession(String session) {
        SharedPreferences sp = mContext.getSharedPreferences(Const.SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Const.SP_SESSION, session);
        // apply() writes to disk asynchronously; the in-memory preference value is updated at
        // once.
        editor.apply();
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public ICsSession session() {
            return new CsSession();
        }

    }
}
