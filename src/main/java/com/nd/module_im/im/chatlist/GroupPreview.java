package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * A group chat row: the group's name and avatar; a tap opens the group chat (burn-after-reading
 * groups their own page).
 */
public class GroupPreview extends ConversationItem2 {

    public GroupPreview(@NonNull IConversation conversation, @NonNull String targetId) {
        super(conversation, targetId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDisplayNameObservable(Context context, int flag) {
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.GROUP, targetId);
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        if (!TextUtils.isEmpty(targetId) && TextUtils.isDigitsOnly(targetId) && GroupUtils.isBurnGroup(Long.parseLong(targetId))) {
            return ChatFragment_BurnMsgGroup.class;
        }
        return ChatFragment_Group.class;
    }
}
