/*
 * Maps the setting page name to a PageWrapper built from the settings activity's class name given
 * as a string, so the compiler does not check that the name matches an existing class.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The IM component's settings, cmp://com.nd.social.im/setting (the settings screen's "common settings" row).
 */
public class CompPage_Setting extends CompPage_Base {

    private static final String PAGE_SETTING = "setting";

    public CompPage_Setting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.module_im.im.activity.IMSettingActivity");
    }
}
