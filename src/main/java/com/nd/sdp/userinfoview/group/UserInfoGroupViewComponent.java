/*
 * Plugs the group user-info view module into the app-factory component lifecycle. On init it sets
 * the SDK cache lifetime from a component property, subscribes to the app language-change event
 * and preloads the personal page address read from this component's service config. When that
 * event arrives, onLangChange relays the new language to in-process listeners as a local
 * broadcast, and getPage returns no page.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.ent.anonymous_name.UrlPreloader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class UserInfoGroupViewComponent extends ComponentBase {
    /**
     * Key that getServerUrl looks up in this component's service config to find the personal page
     * address.
     */
    private static final String MY_PAGE_URL = "my_page_url";

    public UserInfoGroupViewComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Cache lifetime in seconds, read from property uv_cache_expiration_second; when the
        // property is unset, the default of 86,400 seconds is 24 hours.
        UIVSInstance.instance().setCacheExpirationSecond(Long.valueOf(getPropertyInt("uv_cache_expiration_second", 86_400)));
        // The string names the handler method onLangChange below, so the two must be renamed
        // together.
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed", getId(), "onLangChange", true);
        //预加载个人页地址
        UrlPreloader.getInstance().preload(getServerUrl(MY_PAGE_URL), null, null);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ((pageUri != null) && TextUtils.isEmpty(pageUri.getPageName())) {

        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    public MapScriptable onLangChange(Context context, MapScriptable ms) {
        // Nothing is broadcast when either argument is null, and the method returns null in every
        // case.
        if (context != null && ms != null) {
            String newLanguage = (String) ms.get("new_app_language");
            String oldLanguage = (String) ms.get("old_app_language");

            Intent intent = new Intent();
            intent.putExtra("new_lang", newLanguage);
            // The action is the resource id turned into a decimal string, so receivers must
            // register for the same String.valueOf(R.id.uivs_lang_changed) to get the new_lang
            // extra.
            intent.setAction(String.valueOf(R.id.uivs_lang_changed));
            LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(intent);
        }
        return null;
    }

    /***
     * 读取web地址
     * ***/
    private String getServerUrl(final String service) {
        // Returns null for an empty key, a missing config manager or no service bean for this
        // component id. Otherwise it returns the bean's property, with "unknown_host" passed as
        // the fallback.
        if (!TextUtils.isEmpty(service)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean(getId());
                if (serviceBean != null) {
                    return serviceBean.getProperty(service, "unknown_host");
                }
            }
        }
        return null;
    }
}
