/*
 * Does the blocking removal for DelBlacklistDialog. When run on the io scheduler, it asks the IM
 * SDK's friend list to drop the dialog's uri from the blacklist and emits one boolean.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.Subscriber;

class DelBlacklistOnSubscribe implements Observable.OnSubscribe
{
    final DelBlacklistDialog dialog;

    DelBlacklistOnSubscribe(DelBlacklistDialog dialog)
    {
        this.dialog = dialog;
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj)
    {
        runDelBlacklist((Subscriber) obj);
    }

    public void runDelBlacklist(Subscriber<? super Boolean> subscriber)
    {
        try {
            // A false return is a normal value followed by onCompleted; only an exception takes
            // the onError path.
            boolean result = _IMManager.instance.getMyFriends().removeBlackList(dialog.uri);
            subscriber.onNext(Boolean.valueOf(result));
            subscriber.onCompleted();
        } catch (Exception exception) {
            exception.printStackTrace();
            subscriber.onError(exception);
        }
    }
}
