/*
 * First stage of the chat message search. It builds an IMessageSearchBuilder from the condition's
 * offset, count, mode and extra params, then attaches a SearchMessageFilter.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;

/**
 * 搜索构造工厂方法
 */
class SearchBuilderFactory implements rx.functions.Func1<Object, Object> {
    final ChatMessageSearchProvider provider;
    final ISearchCondition condition;

    SearchBuilderFactory(ChatMessageSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return buildSearchBuilder((ISearchCondition) o);
    }

    public IMessageSearchBuilder buildSearchBuilder(ISearchCondition condition) {
        // Reads the constructor's condition rather than the argument; both come from the same
        // getSearchObservable call.
        IMessageSearchBuilder builder = _IMManager.instance.getSearchBuilder()
                .offset(this.condition.getOffset())
                .limit(this.condition.getCount());
        // Only NET mode switches the builder to the server; any other mode leaves the builder's
        // default source.
        if (this.condition.getSearchMode() == SearchMode.NET) {
            builder = builder.fromServer();
        }
        Bundle condParams = this.condition.getExtraParams();

        if (condParams != null) {
            if (condParams.containsKey("convId")) {
                String convId = condParams.getString("convId");
                builder = builder.inConversation(convId);
            }
            // A "searchOffset" stored by SearchResultProcessor after an earlier server page
            // overrides the offset set above. For example, with a condition offset of 20 and a
            // stored value of 57, the search starts at 57.
            if (condParams.containsKey("searchOffset")) {
                builder = builder.offset(condParams.getLong("searchOffset"));
            }
        }

        return builder.filter(new SearchMessageFilter(this));
    }
}
