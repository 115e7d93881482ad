/*
 * Base for a page of the IM component. getPageName keys it in IMComponent's page map, getPage
 * supplies a PageWrapper, and goPage by default starts that wrapper's activity, so a subclass
 * usually overrides just getPageName and getPage.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * IM 组件的一个页面：页面名 {@link #getPageName()} 对应 cmp://com.nd.social.im/页面名
 */
public abstract class CompPage_Base {

    public CompPage_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract String getPageName();

    /**
     * 打开页面；默认启动 {@link #getPage} 给出的 Activity
     */
    public void goPage(Context context, PageUri uri) {
        PageWrapper pageWrapper = getPage(context, uri);
        // With the default getPage returning null, goPage does nothing for a subclass that
        // overrides neither method.
        if (pageWrapper == null) {
            return;
        }
        Intent intent = pageWrapper.getIntent(context);
        if (uri != null && uri.getParam() != null) {
            for (java.util.Map.Entry<String, String> e : uri.getParam().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        // NEW_TASK lets the start succeed when context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 页面对应的界面，默认没有
     */
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    /**
     * 打开页面并等待结果，默认不支持
     */
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
    }
}
