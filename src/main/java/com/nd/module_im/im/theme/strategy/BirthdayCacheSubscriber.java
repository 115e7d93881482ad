/*
 * Receives the result of the background birthday check started by BirthdayThemeStrategy. A true
 * result tells ChatThemeManager that the theme may have changed; false results, completion and
 * errors do nothing.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BirthdayCacheSubscriber extends Subscriber {
    final BirthdayThemeStrategy strategy;

    BirthdayCacheSubscriber(BirthdayThemeStrategy strategy) {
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
        // Upstream, BirthdayUserFunc boxes a primitive boolean, so this cast and the unboxing
        // below never see null.
        onBirthdayChecked((Boolean) o);
    }

    public void onBirthdayChecked(Boolean birthdayChecked) {
        if (birthdayChecked) {
            // 通知主题变化
            ChatThemeManager.INSTANCE.notifyThemeChanged();
        }
    }
}
