/*
 * Defines the contract for turning an IM message into preview text as Rx observables:
 * length-limited renders, a flagged pair variant, notification text and a second display text.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface MessageRenderer {
    Observable<CharSequence> renderAt(Context context, ISDPMessage message, int limit);
    Observable<Pair<Boolean, CharSequence>> renderPairAt(Context context, ISDPMessage message, int limit);

    Observable<CharSequence> getNotificationText(Context context, ISDPMessage message);

    Observable<CharSequence> getDisplayText2(Context context, ISDPMessage message);
}
