/*
 * Registers the pop menu as a component whose only resolvable page is the test activity; goPage
 * defers to the base class.
 */
package com.nd.module_popmenu;

import android.content.Context;

import com.nd.module_popmenu.test.ModulePopMenuTestActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component entry point. goPage opens the page of getPage.
 */
public class PopMenuComponent extends ComponentBase {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        super.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        pageUri.getParam();

        PageWrapper pageWrapper = null;

        // The page name comparison ignores case, and any other name yields null.
        if ("test_page".equalsIgnoreCase(pageUri.getPageName())) {
            // The page is identified by the activity's canonical class name.
            pageWrapper = new PageWrapper(ModulePopMenuTestActivity.class.getCanonicalName());
        }

        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
