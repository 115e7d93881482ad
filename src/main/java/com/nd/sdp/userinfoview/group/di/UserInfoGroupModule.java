/*
 * Supplies the app-wide values the group views need: the application context from AppFactory, the
 * group-facing IViewManagerG taken from the single-user view component, and a Logger2.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserInfoGroupModule {

    public UserInfoGroupModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @AppContext
    @Provides
    @Singleton
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Provides
    @Singleton
    IViewManagerG managerForGroup() {
        return UserInfoViewDagger.instance.getUserInfoViewCmp().managerForGroup();
    }

    @Provides
    @Singleton
    public Logger2 getILog() {
        // The logger is keyed by this module's package name and the tag UIVCG; the component
        // memoizes it, so this runs once per component.
        return LogManager.getInstance().getLogger(BuildConfig.class.getPackage().getName(), "UIVCG",
                LogManager.getBuildType("master"));
    }
}
