/*
 * Builds the recent-contact list from the SDK's conversations. Only one-to-one conversations with
 * a person are kept. Each one becomes a PersonItem whose display name comes from the contact
 * cache, or from the uid when the lookup fails. Nothing is cached, so every load repeats the
 * conversation scan and the name lookups, in the order the SDK returns the conversations.
 */
package com.nd.module_im.search_v2.datasource;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 本地的最近联系人：最近会话中一对一聊天的个人，按最后消息时间排列
 */
public class LocalDataSource implements SearchSource {

    /**
     * Upper bound for each blocking name lookup. With N person conversations, one load can wait up
     * to 3·N seconds.
     */
    private static final long NAME_TIMEOUT_SECONDS = 3;

    public LocalDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * 最近会话中的个人联系人，带显示名
     */
    public List<PersonItem> load() {
        List<PersonItem> items = new ArrayList<>();
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        if (conversations == null) {
            return items;
        }
        for (IConversation conversation : conversations) {
            // A P2P conversation whose chatter entity is not PERSON is skipped as well.
            if (conversation.getEntityGroupTypeValue() != EntityGroupType.P2P.getValue()
                    || conversation.getChatterEntity() != MessageEntity.PERSON) {
                continue;
            }
            String uid = conversation.getChatterURI();
            CharSequence name = ContactCacheManagerProxy.getInstance()
                    .getDisplayName(ContactCacheType.USER, uid)
                    .timeout(NAME_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn(new rx.functions.Func1<Throwable, CharSequence>() {
                        @Override
                        public CharSequence call(Throwable throwable) {
                            return null;
                        }
                    })
                    .toBlocking().firstOrDefault(null);
            items.add(new PersonItem.Builder(uid)
                    .withDisplayName(name == null ? uid : name.toString())
                    .withSource(this)
                    .build());
        }
        return items;
    }
}
