/*
 * Registers the IM search providers with the shared SearchManager under string keys. It then
 * registers the recent-contact portal as an ordered list of those keys. The org-node key joins the
 * portal only when IMComConfig reports that organization search is available.
 */
package com.nd.module_im.search_v2.search_widget_provider;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.search_v2.search_widget_provider.provider.AgentSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.ChatMessageSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.OrgSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.PspSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.UserInfoSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.UserInfoSearchProvider2;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * IM 的搜索源及其入口：登记到搜索组件
 */
public final class IMSearchProviders {

    /** 最近会话界面的搜索入口 */
    public static final String PORTAL_RECENT_CONTACT = "im_recent_contact_portal";

    /**
     * Only static members, so no instance is ever needed.
     */
    private IMSearchProviders() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void register() {
        SearchManager.INSTANCE.registerProvider("im_chat", ChatMessageSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_agent", AgentSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_group", GroupSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_org_node", OrgSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_psp", PspSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_recent", UserInfoSearchProvider.class);
        SearchManager.INSTANCE.registerProvider("im_contact", UserInfoSearchProvider2.class);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
        // throw on add.
        List<String> sources = new ArrayList<>(Arrays.asList("im_recent", "im_contact", "im_group"));
        // 组织节点只在组织搜索可用时搜
        if (IMComConfig.isOrgSearchAvailable()) {
            sources.add("im_org_node");
        }
        // Example: with organization search off, the portal holds six keys in this order: recent,
        // contact, group, psp, agent, chat. With it on, im_org_node becomes the fourth of seven.
        sources.addAll(Arrays.asList("im_psp", "im_agent", "im_chat"));
        SearchManager.INSTANCE.registerPortal(PORTAL_RECENT_CONTACT, sources);
    }
}
