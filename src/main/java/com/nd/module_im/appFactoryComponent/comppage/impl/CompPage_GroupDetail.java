/*
 * Routes the "group_detail" page to the group settings screen, using the group id taken from the
 * page URI parameters. It also builds the web address of a group's space page. getGroupSpaceUrl is
 * static and separate from navigation: it prefers a URL set on this component's page config and
 * falls back to a built-in default, appending the gid either way.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 跳转页面
 */
public class CompPage_GroupDetail extends CompPage_Base {
    private static final String PAGE_GROUP_DETAIL = "group_detail";
    private static final String KEY_GROUP_ID = "groupId"; // 群ID
    /**
     * Config key that getGroupSpaceUrl uses to look up the "im_group_space_url" property; it is
     * not the name returned by getPageName.
     */
    private static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/group_detail";
    public CompPage_GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_DETAIL;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // The whole jump sits inside a try/catch. A missing "groupId" or a non-numeric one makes
        // Long.parseLong throw NumberFormatException, so navigation is skipped and only a stack
        // trace is printed.
        try{
            Map<String, String> params = uri.getParam();
            if (params == null) {
                Logger.w("imComponent", "params is null");
                return;
            }
            String groupId = params.get(KEY_GROUP_ID);
            GroupSettingActivity.start(context, Long.parseLong(groupId));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static String getGroupSpaceUrl(String gid) {
        String SIDEBAR_GROUP_SPACE_URL_DEFAULT = "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none";
        String spaceUrl = SIDEBAR_GROUP_SPACE_URL_DEFAULT + "&gid=" + gid;
        String REMOTE_IM_GROUP_SPACE_URL = null;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        PageUri pageUri = null;
        if (configBean != null) {
            pageUri = configBean.getPropertyPageUri("im_group_space_url", null);
        }
        if (pageUri != null) {
            REMOTE_IM_GROUP_SPACE_URL = pageUri.toString();
        }
        // A configured value that is empty is treated like no value, so the default URL built
        // above is kept.
        if (!TextUtils.isEmpty(REMOTE_IM_GROUP_SPACE_URL)) {
            //解析URL,如果有?加&,如果没有加?
            if (REMOTE_IM_GROUP_SPACE_URL.contains("?")) {
                REMOTE_IM_GROUP_SPACE_URL = REMOTE_IM_GROUP_SPACE_URL + "&";
            } else {
                REMOTE_IM_GROUP_SPACE_URL = REMOTE_IM_GROUP_SPACE_URL + "?";
            }
            spaceUrl = REMOTE_IM_GROUP_SPACE_URL + "gid=" + gid;

        }
        return spaceUrl;
    }

}
