/*
 * Receives the result of the background friend check started by FriendThemeStrategy. A true result
 * makes ChatThemeManager signal a theme change so that observers recompute; false results,
 * completion and errors are ignored.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendCacheSubscriber extends Subscriber {

    final FriendThemeStrategy strategy;

    FriendCacheSubscriber(FriendThemeStrategy strategy) {
        super();
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {

    }

    public void onError(Throwable throwable) {

    }

    public void onNext(Object o) {
        onFriendChecked((Boolean) o);
    }

    public void onFriendChecked(Boolean friendChecked) {
        if (friendChecked) {
            // 通知主题变化
            ChatThemeManager.INSTANCE.notifyThemeChanged();
        }
    }

}
