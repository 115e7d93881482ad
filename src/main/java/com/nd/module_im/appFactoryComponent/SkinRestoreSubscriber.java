/*
 * Receives the Resources produced by a skin change and applies them together with the skin info
 * loaded from the same path, then tells the chat skin plugin that the load succeeded. Errors and
 * completion are ignored, so a failed load leaves the current skin in place and sends no success
 * signal.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.res.Resources;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.skin.loader.SkinInfoLoader;
import com.nd.module_im.plugin.IMPluginManager;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 皮肤加载结果的订阅者
 */
class SkinRestoreSubscriber extends Subscriber {

    private final SkinLoadCallback owner;
    private final String mSkinPath;

    SkinRestoreSubscriber(SkinLoadCallback owner, String skinPath) {
        this.owner = owner;
        mSkinPath = skinPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // Because the subscriber is untyped, the emitted item is cast to Resources here; an item
        // of any other type fails with ClassCastException.
        applySkin((Resources) o
        );
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void applySkin(Resources ares) {
        PartialSkinUtils.restore(ares, SkinInfoLoader.loadSkinInfo(owner.context, mSkinPath));
        IChatActivitySkinFunction skinFunction = IMPluginManager.getChatActivitySkinFunction();
        // The success callback is skipped when no chat skin plugin is registered.
        if (skinFunction != null) {
            skinFunction.onLoadSkinSuccess(mSkinPath);
        }
    }
}
