/*
 * Receives a skin path from the chat skin plugin, loads the partial skin resources for it
 * asynchronously and hands the result to SkinRestoreSubscriber to apply.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤切换
 */
class SkinLoadCallback implements IChatActivitySkinFunction.IIMCallback {
    private final IMComponent component;
    final Context context;

    SkinLoadCallback(IMComponent component, Context context) {
        this.component = component;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadSkin(String path) {
        // The changeSkin Observable runs on RxJavaUtils' default schedulers; the subscriber keeps
        // this callback to reach its context and the same path to load skin info.
        PartialSkinUtils.changeSkin(context, path).compose(RxJavaUtils.<android.content.res.Resources>applyDefaultSchedulers())
                .subscribe(new SkinRestoreSubscriber(this, path));
    }
}
