/*
 * Keeps one process-wide registry of search sources and portals, and builds the intents that open
 * SearchActivity. Components register provider classes by source code, and portals by the source
 * codes they search by default. getPortalSources keeps only those portal sources that are
 * registered, so a source named by a portal but never registered is dropped. The registry methods
 * are synchronized on the instance, but the portal base URL and the launch methods are not. A
 * stateless launch passes the sources and keyword straight to the activity instead of a portal
 * code.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聚合搜索：登记搜索源与搜索入口，打开搜索界面
 */
public enum SearchManager {

    INSTANCE;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
     * refer to Hack.
     */
    SearchManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 不带入口的一次搜索：关键字、传给搜索源的参数、界面标题
     */
    public interface StateLessSearchHandler {
        String getKeyword();

        Bundle getExtras();

        String getTitle();
    }

    /**
     * LinkedHashMap keeps registration order, and the copies and the default source list follow
     * it; registering a code again replaces its class but keeps its place.
     */
    private final Map<String, Class<? extends ISearchProvider>> mProviders = new LinkedHashMap<>();
    private final Map<String, List<String>> mPortals = new HashMap<>();
    /**
     * Set from the component's property in SearchWidgetComponent.afterInit; null until then.
     */
    private String mPortalBaseUrl;

    public synchronized void registerProvider(String sourceCode, Class<? extends ISearchProvider> providerClass) {
        mProviders.put(sourceCode, providerClass);
    }

    public synchronized Map<String, Class<? extends ISearchProvider>> getSearchProviderMap() {
        return new LinkedHashMap<>(mProviders);
    }

    /**
     * 登记入口默认搜的源；入口服务另给出源时以服务为准
     */
    public synchronized void registerPortal(String portalCode, List<String> sourceCodes) {
        // Copied, so later changes to the caller's list don't change the registered portal.
        mPortals.put(portalCode, new ArrayList<>(sourceCodes));
    }

    /**
     * 入口默认搜的源；未登记的入口搜全部已登记的源
     */
    public synchronized List<String> getPortalSources(String portalCode) {
        // Example: with a portal registered as [a, b, c] and only a and c registered as providers,
        // the result is [a, c]; an unregistered portal gets every registered code in registration
        // order.
        List<String> sources = mPortals.get(portalCode);
        if (sources == null) {
            return new ArrayList<>(mProviders.keySet());
        }
        List<String> registered = new ArrayList<>();
        for (String code : sources) {
            if (mProviders.containsKey(code)) {
                registered.add(code);
            }
        }
        return registered;
    }

    public String getPortalBaseUrl() {
        return mPortalBaseUrl;
    }

    public void setPortalBaseUrl(String portalBaseUrl) {
        mPortalBaseUrl = portalBaseUrl;
    }

    /**
     * 打开入口的搜索界面
     */
    public void startSearchActivity(Activity activity, String portalCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_PORTAL, portalCode);
        activity.startActivity(intent);
    }

    /**
     * 只在给定的源中以 handler 的关键字立即搜索
     */
    public void startStateLessSearchActivity(Context context, List<String> sourceCodes, StateLessSearchHandler handler) {
        Intent intent = new Intent(context, SearchActivity.class);
        // A null source list becomes an empty one; it is copied because putStringArrayListExtra
        // takes an ArrayList.
        intent.putStringArrayListExtra(SearchActivity.EXTRA_SOURCES,
                new ArrayList<>(sourceCodes == null ? Collections.<String>emptyList() : sourceCodes));
        // Without a handler, the keyword, params and title extras are left unset.
        if (handler != null) {
            intent.putExtra(SearchActivity.EXTRA_KEYWORD, handler.getKeyword());
            intent.putExtra(SearchActivity.EXTRA_PARAMS, handler.getExtras());
            intent.putExtra(SearchActivity.EXTRA_TITLE, handler.getTitle());
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
