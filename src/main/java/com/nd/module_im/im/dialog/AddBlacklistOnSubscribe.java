/*
 * Does the blocking blacklist call for AddBlacklistDialog. When subscribed on the io thread, it
 * asks the IM SDK's friend list to blacklist the dialog's uri and emits the boolean result once.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.Subscriber;

class AddBlacklistOnSubscribe implements Observable.OnSubscribe
{
    final AddBlacklistDialog dialog;

    AddBlacklistOnSubscribe(AddBlacklistDialog dialog)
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
        runAddBlacklist((Subscriber) obj);
    }

    public void runAddBlacklist(Subscriber<? super Boolean> subscriber)
    {
        try {
            // A false result is still emitted through onNext followed by onCompleted. Only an
            // exception becomes onError, so the subscriber sees either one value or one error.
            boolean added = _IMManager.instance.getMyFriends().addBlackList(dialog.uri);
            subscriber.onNext(Boolean.valueOf(added));
            subscriber.onCompleted();
        } catch (Exception exception) {
            exception.printStackTrace();
            subscriber.onError(exception);
        }
    }
}
