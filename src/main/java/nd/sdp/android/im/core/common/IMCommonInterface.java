/*
 * Turns off no-disturb for a conversation uri if it is currently on.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

public class IMCommonInterface {
    public IMCommonInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void resetNoDisturb(final String uri){
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (NoDisturbManager.INSTANCE.isNoDisturb(uri)){
                    NoDisturbManager.INSTANCE.setNoDisturb(uri, false);
                }
                subscriber.onCompleted();
            }
        }).subscribe();
    }
}
