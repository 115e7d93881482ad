/*
 * Serves keys of any type with a fresh DefaultAvatarManager for every call. Registration is
 * refused: it only logs the key with 20 stack frames, so the managers map stays empty.
 * getAvatarBitmapObservable also only logs and emits a single null instead of loading a bitmap.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.module_im.viewInterface.common.DefaultAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;

import nd.sdp.android.im.core.utils.LogUtils;
import rx.Observable;

/**
 * 未知的
 */
public class UnknownAvatarProvider extends AbstractAvatarProvider<Object> {
    @Override
    IAvatarManager getAvatarManager(Object o) {
        return new DefaultAvatarManager(o);
    }

    @Override
    public void registerAvatarManager(Object o, IAvatarManager manager) {
        LogUtils.printInvokeStack("UnknownAvatarManager registerAvatarManager object:" + o, 20);
    }

    @Override
    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object t, Context context, String objId) {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmapObservable object:" + t, 20);
        // Subscribers must accept a null item from this provider.
        return Observable.just(null);
    }
}
