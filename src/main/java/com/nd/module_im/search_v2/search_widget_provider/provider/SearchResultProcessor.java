/*
 * Last stage of the chat message search. It records the server paging position in the condition's
 * extra params, marks server messages whose conversation belongs to one of the user's groups as
 * group messages, and can override every message's chatter URI from the extra params. It changes
 * the messages and the condition's Bundle in place, and SearchBuilderFactory reads that Bundle on
 * the next page.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 搜索结果处理器
 */
class SearchResultProcessor implements rx.functions.Func1<Object, List<ISearchedMessage>> {
    final ChatMessageSearchProvider provider;
    final ISearchCondition condition;

    SearchResultProcessor(ChatMessageSearchProvider provider, ISearchCondition condition) {

        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ISearchedMessage> call(Object o) {
        return processResult((ISearchResult) o);
    }

    public List<ISearchedMessage> processResult(ISearchResult result) {
        if (condition.getSearchMode() == SearchMode.NET) {
            // A result offset of 0 means the stored "searchOffset" is accumulated by page size;
            // for example, pages of 20 then 15 messages give 35. Any other result offset replaces
            // the stored value.
            if (result.getOffset() == 0) {
                // An empty page leaves the stored offset unchanged.
                if (result.getSearchedMessageList().size() != 0) {
                    long offset = condition.getExtraParams().getLong("searchOffset", 0) +
                            result.getSearchedMessageList().size();
                    condition.getExtraParams().putLong("searchOffset", offset);
                }
            } else {
                condition.getExtraParams().putLong("searchOffset", result.getOffset());
            }
        }
        for (ISearchedMessage message : result.getSearchedMessageList()) {

            // A server message whose conversation maps to a known group gets the group type and
            // the group id as its chatter URI. Other messages keep their values.
            if (message.isFromServer()) {
                Group group;
                group = MyGroups.INSTANCE.getGroupByConversationId(message.getConversationId());
                if (group != null) {
                    message.setEntityGroupType(EntityGroupType.GROUP);
                    message.setChatterUri(group.getGid() + "");
                }
            }
        }

        Bundle extraParams = condition.getExtraParams();

        String uri = null;

        if (extraParams != null) {
            if (extraParams.containsKey("chatterUri")) {
                uri = extraParams.getString("chatterUri");
            }
        }

        // A non-empty "chatterUri" extra overrides every message's chatter URI, including those
        // set in the loop above.
        if (!TextUtils.isEmpty(uri)) {
            for (ISearchedMessage message : result.getSearchedMessageList()) {
                message.setChatterUri(uri);
            }
        }

        // Returns the same list that was modified in place.
        return result.getSearchedMessageList();
    }
}
