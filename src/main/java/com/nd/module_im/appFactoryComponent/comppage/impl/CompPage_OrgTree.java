/*
 * Opens the contact module's organisation tree for the "org_tree" page. It also has isSupportVOrg,
 * a static check that reads the boolean "im_support_vorg" property from this component's page
 * config.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.mycontact.ContactNavigator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_OrgTree extends CompPage_Base {

    private static final String PAGE_ORG_TREE = "org_tree";
    private static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/org_tree";

    private static final String PROPERTY_IM_SUPPORT_VORG = "im_support_vorg";

    public CompPage_OrgTree() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_ORG_TREE;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        ContactNavigator.getInstance().openOrgTree(context);
    }

    public static boolean isSupportVOrg() {
        // There are three outcomes. If the config bean exists but the property is unset, the
        // result is true. If the property is set, the result is its value. If no config bean is
        // found, the result is false.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (configBean != null) {
            //如果配置VORG未配置，默认值配成true;
            return configBean.getPropertyBool(PROPERTY_IM_SUPPORT_VORG, true);
        } else {
            //如果AppFactory配置信息获取失败，配成false
            return false;
        }
    }
}
