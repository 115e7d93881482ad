/*
 * Supplies the app context and logger, plus the operator and session taken from the SDK component.
 * Each is scoped as a singleton of the component that installs this module.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.single.BuildConfig;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserInfoViewModule {

    public UserInfoViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    @AppContext
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * Reads the SDK component through Dagger.instance when the binding is first requested, not
     * when this module is created.
     */
    @Provides
    @Singleton
    IUIVSOperator operator() {
        return Dagger.instance.getSDKCmp().operator();
    }

    @Provides
    @Singleton
    ICsSession session() {
        return Dagger.instance.getSDKCmp().session();
    }

    /**
     * The logger is keyed by this package's name and "UIVCS", with the build type derived from the
     * branch constant in BuildConfig.
     */
    @Provides
    @Singleton
    public Logger2 getILog() {
        return LogManager.getInstance().getLogger(
                BuildConfig.class.getPackage().getName()
                , "UIVCS", LogManager.getBuildType(BuildConfig.mSdpBuildBranch));
    }
}
