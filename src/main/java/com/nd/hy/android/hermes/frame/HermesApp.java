/*
 * Deprecated subclass of BaseHermesApp that makes subclasses supply their request manager through
 * provideRequestManager. It also gives static shortcuts to the ready flag and to terminate.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 应用程序基类
 */
@Deprecated
public abstract class HermesApp extends BaseHermesApp {

    @Override
    protected final RequestManager createRequestManager() {
        return provideRequestManager();
    }

    protected abstract RequestManager provideRequestManager();
    /**
     * 应用程序initialize是否完成
     */
    public static boolean isAppReady() {
        return AppContext2.isAppReady();
    }

    /**
     * 退出应用程序
     */
    public static void terminateApp() {
        BaseHermesApp.terminate();
    }
}
