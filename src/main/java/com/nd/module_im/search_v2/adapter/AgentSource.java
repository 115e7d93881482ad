/*
 * Finds agent conversations whose display name contains the normalized keyword and turns each one
 * into an APP_AGENT result. Names come from the contact cache one conversation at a time, and each
 * lookup blocks the calling thread for at most 3 seconds. A timeout, an error or an empty answer
 * yields null, and such agents are never matched.
 */
package com.nd.module_im.search_v2.adapter;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.MessageEntityItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.functions.Func1;

/**
 * 搜有会话的应用号（agent），按显示名匹配
 */
public class AgentSource extends SearchAdapterBase {

    public AgentSource(SearchResultClickListener clickListener) {
        super(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOrder() {
        // Order 2 sits between GroupSearchDataSource's 1 and PspSource's 3.
        return 2;
    }

    @Override
    protected List<? extends SearchItem> searchLocal(Context context, String keyword) {
        List<SearchItem> result = new ArrayList<>();
        String key = SearchTextUtils.normalize(keyword);
        List<IConversation> conversations = _IMManager.instance.getAllAgentConversation();
        if (key.isEmpty() || conversations == null) {
            return result;
        }
        for (IConversation conversation : conversations) {
            String agentId = conversation.getChatterURI();
            CharSequence name = ContactCacheManagerProxy.getInstance()
                    .getDisplayName(ContactCacheType.AGENT, agentId)
                    .timeout(3, TimeUnit.SECONDS)
                    .onErrorReturn(new Func1<Throwable, CharSequence>() {
                        @Override
                        public CharSequence call(Throwable throwable) {
                            return null;
                        }
                    })
                    .toBlocking().firstOrDefault(null);
            if (SearchTextUtils.matches(name, key)) {
                // name is non-null here because matches returns false for null. Example: key "bot"
                // matches "HelpBot" once it is lowercased to "helpbot".
                result.add(MessageEntityItem.create(MessageEntity.APP_AGENT, agentId, null, name.toString(), this));
            }
        }
        return result;
    }
}
