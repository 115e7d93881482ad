/*
 * Provides the SDK's shared dependencies from platform singletons: the application context, the
 * logged-in user's ID, the cache expiration setting and a logger. Context and logger are marked
 * @Singleton and are built once per component. The uid and duration carry no scope, so every
 * lookup re-reads them and sees user switches or changed settings.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.BuildConfig;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DIModule {

    public DIModule() {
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

    @Provides
    @CurrentUid
    public long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @Provides
    @InvalidDuration
    public long getInvalidDuration() {
        return UIVSInstance.instance().getCacheExpirationSecond();
    }

    @Provides
    @Singleton
    public Logger2 getILog(){
        // The logger is keyed by the package name of the SDK's BuildConfig class and tagged UIV.
        return LogManager.getInstance().getLogger(BuildConfig.class.getPackage().getName(), "UIV",
                LogManager.getBuildType("master"));
    }
}
