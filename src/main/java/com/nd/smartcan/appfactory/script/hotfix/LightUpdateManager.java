package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

/**
 * Checks the light-app host (app config "lite_app_host") for updated light apps, at most once per check
 * interval (minutes); the answer is kept as the latest update information.
 */
public final class LightUpdateManager extends JsCodeUpdateManager {

    private static final LightUpdateManager INSTANCE = new LightUpdateManager();

    private LightUpdateManager() {
        super("light_app_update", "light-app-update");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LightUpdateManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getServerUrl() {
        return AppFactory.instance().getEnvironment("lite_app_host");
    }
}
