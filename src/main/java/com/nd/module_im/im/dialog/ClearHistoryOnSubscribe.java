/*
 * Does the blocking work for ClearHistoryDialog. On subscription it deletes every message of the
 * dialog's conversation and emits the boolean result, or passes the exception on as an error.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ClearHistoryOnSubscribe implements Observable.OnSubscribe
{
    final ClearHistoryDialog dialog;

    ClearHistoryOnSubscribe(ClearHistoryDialog dialog)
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
        runClearHistory((Subscriber) obj);
    }

    public void runClearHistory(Subscriber<? super Boolean> subscriber)
    {
        try {
            // Any exception here, including one from a null conversation, is reported through
            // onError instead of escaping the io thread.
            boolean result = dialog.conversation.deleteAllMessages();
            subscriber.onNext(Boolean.valueOf(result));
            subscriber.onCompleted();
        } catch (Exception exception) {
            exception.printStackTrace();
            subscriber.onError(exception);
        }
    }
}
