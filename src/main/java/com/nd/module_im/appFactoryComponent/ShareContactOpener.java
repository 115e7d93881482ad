/*
 * Runnable that opens the contact picker for content shared in from other apps, using the
 * component's context.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 第三方分享联系人任务
 * <p>
 * 打开分享联系人界面
 */
class ShareContactOpener implements Runnable {

    private final IMComponent component;

    ShareContactOpener(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 第三方分享联系人
    @Override
    public void run() {
        // The context is read when the task runs, not when it is built.
        ShareInSelectContactActivity.start(component.getContext());
    }
}
