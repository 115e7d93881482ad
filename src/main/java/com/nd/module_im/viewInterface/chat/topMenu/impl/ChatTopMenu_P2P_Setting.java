/*
 * Adds the settings entry of a one-to-one chat's top menu, which opens FriendDetailActivity for
 * the chatter. The file assistant conversation opens at once with a fixed localized name and with
 * the blacklist, add-friend and concern options turned off. Any other chatter first has its
 * display name looked up in the user contact cache, with the chatter URI as fallback, and opens as
 * a person entry.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

public class ChatTopMenu_P2P_Setting implements IChatTopMenu {

    public ChatTopMenu_P2P_Setting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        // The file assistant is handled before any cache lookup and returns early, so it never
        // reaches the USER cache query below.
        if (conversation.getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            {
                Intent intent = new Intent(context, FriendDetailActivity.class);
                intent.putExtra("SHOW_ADD_BLACKLIST", false);
                intent.putExtra("SHOW_ADD_FRIEND", false);
                intent.putExtra("SHOW_CONCERN_SETTING", false);
                intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
                intent.putExtra("CONVERSATION_NAME", context.getString(R.string.im_chat_file_assistant));
                intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
                intent.putExtra("FRIEND_ID", conversation.getChatterURI());
                context.startActivity(intent);
            }

            return;
        }

        ContactCacheType type = ContactCacheType.USER;
        final String chatterURI = conversation.getChatterURI();

        // The activity starts only from onNext. onError does nothing, so a failed lookup opens no
        // screen. No scheduler is set, so startActivity runs on the thread the cache observable
        // emits on.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(type, chatterURI).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {

                Intent intent = new Intent(context, FriendDetailActivity.class);
                intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
                intent.putExtra("FRIEND_ID", conversation.getChatterURI());

                // Falls back to the chatter URI when the cached name is empty or null, so
                // CONVERSATION_NAME is empty only if the URI itself is.
                String displayName = chatterURI;
                if (!TextUtils.isEmpty(charSequence)) {
                    displayName = charSequence.toString();
                }
                intent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
                intent.putExtra("CONVERSATION_NAME", displayName);
                context.startActivity(intent);
            }
        });


    }
}
