/*
 * flatMap step of getDisplayText2: runs the body text through getReplaceObservable and ANDs each
 * result's flag with the original flag via FlagAndPairMapper. A body flagged false therefore stays
 * false and is removed by the later filter.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class ReplacedPairMapper implements Func1<Pair<Boolean, CharSequence>, rx.Observable<Pair<Boolean, CharSequence>>> {
    final AbstractMessagePreview owner;
    final ISDPMessage message;

    ReplacedPairMapper(AbstractMessagePreview owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> pair) {
        final boolean first = pair.first.booleanValue();
        return MultiLanguageItemPresenter.getReplaceObservable(this.message, pair.second).map(new FlagAndPairMapper(this, first));
    }
}
