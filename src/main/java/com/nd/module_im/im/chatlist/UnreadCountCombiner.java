package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * Whether any of the folded conversations has unread messages, following their unread counts.
 */
class UnreadCountCombiner implements Func1<List<IConversation>, Observable<Boolean>> {
    final AbstractConversationItem item;

    UnreadCountCombiner(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Boolean> call(List<IConversation> conversations) {
        List<Observable<Integer>> counts = new ArrayList<>();
        for (IConversation conversation : conversations) {
            counts.add(conversation.getUnreadCountObservable().startWith(conversation.getUnreadMessageAmount()));
        }
        return Observable.combineLatest(counts, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... values) {
                for (Object value : values) {
                    if (value instanceof Integer && (Integer) value > 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
