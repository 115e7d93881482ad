package com.hy.up91.android.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.config.EmptyAppConfig;
import com.nd.hy.android.hermes.assist.util.AssistHelper;
import com.nd.hy.android.hermes.frame.AppBootstrap;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.up591.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The bk101 exam component (com.nd.sdp.ele.bk101): the app's launcher.
 * Pages: beikao_splash (the launcher page, guests allowed) opens the home tabs,
 * login_guide (the uc login_uri) opens the guide with its sign-in entry.
 */
public class BeikaoPlatformComponent extends ComponentBase {

    public static final String PAGE_SPLASH = "beikao_splash";
    public static final String PAGE_LOGIN_GUIDE = "login_guide";

    public BeikaoPlatformComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts the exam app's framework (app context, request handling, network state, database; the
     * hermes bootstrap its standalone app ran), then reads the app's configuration.
     */
    @Override
    public void onInit() {
        new AppBootstrap() {
            @Override
            protected void onInitializeBackground() {
            }

            @Override
            protected void onExit() {
            }
        }.initialize(getContext().getApplicationContext());
        // The exam screens name their colours by theme attributes (NightModeHelper reads them from
        // the application theme).
        getContext().getApplicationContext().getTheme().applyStyle(R.style.EduThemeAttrs, false);
        AppConfig.init(this);
        applyUserState();
    }

    /** The settings' cache size asks every component for its cache (event_appsetting_get_cache_info). */
    @Override
    public void afterInit() {
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo", true);
    }

    /** The exam screens' cache: the images Glide keeps on disk (type 0: may be cleared). */
    public MapScriptable getCacheInfo(Context context, MapScriptable paramsMap) {
        JSONObject images = new JSONObject();
        try {
            images.put("type", 0);
            images.put("paths", new JSONArray().put(new File(getContext().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).getAbsolutePath()));
        } catch (JSONException e) {
            // put throws only for a null name or a number that is not finite: not reached
            return null;
        }
        MapScriptable data = new MapScriptable();
        data.put("cache_info", new JSONArray().put(images));
        return data;
    }

    /** A sign-in makes the uc user the exam app's user, and brings back the course package the user chose. */
    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        applyUserState();
    }

    /** A sign-out leaves the exam app without a user. */
    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        AssistHelper.clear();
    }

    private void applyUserState() {
        final CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        AssistModule.INSTANCE.setUserState(new EmptyAppConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int getUserId() {
                return (int) user.getUserId();
            }

            @Override
            public long getUid() {
                return user.getUserId();
            }

            @Override
            public String getUserKey() {
                return String.valueOf(user.getUserId());
            }

            @Override
            public String getUserName() {
                return user.getUser() == null ? null : user.getUser().getUserName();
            }

            @Override
            public String getAccessToken() {
                return user.getMacToken() == null ? null : user.getMacToken().getAccessToken();
            }

            @Override
            public boolean hasAccessToken() {
                return getAccessToken() != null;
            }
        });
        AppConfig.loadSpecialCourse();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        if (PAGE_SPLASH.equals(pageUri.getPageName())) {
            return new PageWrapper(HomeActivty.class.getName());
        }
        if (PAGE_LOGIN_GUIDE.equals(pageUri.getPageName())) {
            return new PageWrapper(GuideActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (context == null || pageWrapper == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, pageWrapper.getClassName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
