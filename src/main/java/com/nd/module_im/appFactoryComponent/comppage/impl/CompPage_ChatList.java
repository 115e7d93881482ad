/*
 * Names the chat_list page and opens it as RecentContactActivity. It also reads two settings from
 * that page's own config bean rather than from the component's properties. Each static reader
 * looks the bean up anew and falls back to false or an empty string when the page has no config.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.RecentContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 最近会话列表页面 cmp://com.nd.social.im/chat_list
 */
public class CompPage_ChatList extends CompPage_Base {

    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_CHAT_LIST_URL = "cmp://com.nd.social.im/chat_list";
    private static final String KEY_COMMUNITY_ENABLED = "im_community_enabled";
    private static final String KEY_MORE_ICON = "im_recent_more_icon";

    public CompPage_ChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    /**
     * 会话列表是一个 Fragment，由实现 RecentContactUIInterface 的 RecentContactActivity 承载
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // The uri and its parameters are ignored here; the base goPage still copies the parameters
        // into the intent extras.
        return new PageWrapper(RecentContactActivity.class.getName());
    }

    private static IConfigBean getPageConfig() {
        return AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_LIST_URL);
    }

    /**
     * 页面配置 im_community_enabled，未配置时为 false
     */
    public static boolean isCommunityEnabled() {
        IConfigBean configBean = getPageConfig();
        // A null bean short-circuits, so a page with no config for this url gives false without
        // calling getPropertyBool.
        return configBean != null && configBean.getPropertyBool(KEY_COMMUNITY_ENABLED, false);
    }

    /**
     * 页面配置的“更多”按钮图标资源名，未配置时为空串
     */
    public static String getMoreIconResName() {
        IConfigBean configBean = getPageConfig();
        return configBean == null ? "" : configBean.getProperty(KEY_MORE_ICON, "");
    }
}
