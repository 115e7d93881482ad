/*
 * Hooks the search widget into the app-factory component lifecycle; after init it copies the
 * portal_base_url property, defaulting to an empty string, into SearchManager.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 聚合搜索组件：读取入口服务地址；搜索源由各组件登记到 {@link SearchManager}
 */
public class SearchWidgetComponent extends ComponentBase {

    public SearchWidgetComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        SearchManager.INSTANCE.setPortalBaseUrl(getProperty("portal_base_url", ""));
    }
}
