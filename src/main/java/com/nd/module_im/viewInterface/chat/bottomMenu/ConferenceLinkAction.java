/*
 * Handles a bottom-menu function by looking up display names for the current user and the chat
 * peer. It then passes both names, together with the function's URI template and the conversation,
 * to ConferenceLinkCallback, which builds and opens the link.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class ConferenceLinkAction implements BottomFunctionHandler.IFunctionAction {

    public ConferenceLinkAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAction(Context context, String uri, IConversation conversation) {
        String curUri = IMGlobalVariable.getCurrentUri();
        String chatUri = conversation.getChatterURI();
        // concat subscribes to the chatter lookup only after the current-user lookup completes,
        // and toList emits once. Index 0 therefore holds the current user's name and index 1 the
        // chatter's, which ConferenceLinkCallback reads by position.
        Observable.concat(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, curUri),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, chatUri)
        ).toList().subscribe(new ConferenceLinkCallback(this, curUri, chatUri, uri, conversation, context));
    }

}
