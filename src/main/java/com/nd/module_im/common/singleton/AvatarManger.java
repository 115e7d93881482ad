/*
 * Single enum instance that routes each avatar operation to one of three providers held for its
 * lifetime. Every public method picks the provider from the type argument and passes the same type
 * and id on, so each provider also receives its own key. Display, click, bitmap, display uri and
 * cache removal all share this routing.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.avatar.AbstractAvatarProvider;
import com.nd.module_im.common.singleton.avatar.GroupAvatarProvider;
import com.nd.module_im.common.singleton.avatar.MessageAvatarProvider;
import com.nd.module_im.common.singleton.avatar.UnknownAvatarProvider;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;

/**
 * Avatars of every chat party: a MessageEntity key picks the person/agent/psp provider, an
 * EntityGroupType key the conversation provider, any other key the unknown provider.
 */
public enum AvatarManger {
    instance;

    /**
     * These providers are created once with the enum constant and shared by all callers.
     */
    private final MessageAvatarProvider messageProvider = new MessageAvatarProvider();
    private final GroupAvatarProvider groupProvider = new GroupAvatarProvider();
    private final UnknownAvatarProvider unknownProvider = new UnknownAvatarProvider();

    AvatarManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The casts widen the typed providers to Object keys. They hold because a provider only
     * receives keys that passed its instanceof test.
     */
    @SuppressWarnings("unchecked")
    private AbstractAvatarProvider<Object> providerFor(Object type) {
        if (type instanceof MessageEntity) {
            return (AbstractAvatarProvider) messageProvider;
        }
        if (type instanceof EntityGroupType) {
            return (AbstractAvatarProvider) groupProvider;
        }
        // Anything else, including a null type, goes to the unknown provider, since instanceof is
        // false for null.
        return unknownProvider;
    }

    public void displayAvatar(Object type, String id, ImageView imageView, boolean isCircular) {
        // The last two arguments are always null here.
        providerFor(type).displayAvatar(type, id, imageView, isCircular, null, null);
    }

    public void clickAvatar(Object type, String id, Context context) {
        providerFor(type).clickAvatar(type, id, context);
    }

    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object type, Context context, String id) {
        return providerFor(type).getAvatarBitmapObservable(type, context, id);
    }

    public String getDisplayUri(Object type, String id) {
        return providerFor(type).getDisplayUri(type, id);
    }

    public void removeCache(Object type, String id) {
        providerFor(type).removeCache(type, id);
    }
}
