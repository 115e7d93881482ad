/*
 * Second stage of the chat message search. It takes the builder produced by SearchBuilderFactory
 * and starts a search with the condition's keyword, returning the builder's result observable for
 * flatMap to merge.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import rx.Observable;

/**
 * 关键词搜索函数
 */
class KeywordSearchFunc implements rx.functions.Func1<Object, Observable<ISearchResult>> {
    final ChatMessageSearchProvider provider;
    final ISearchCondition condition;

    KeywordSearchFunc(ChatMessageSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ISearchResult> call(Object o) {
        // The input arrives as Object from the previous map and must be an IMessageSearchBuilder,
        // or the cast throws.
        return searchMessages((IMessageSearchBuilder) o);
    }

    public Observable<ISearchResult> searchMessages(IMessageSearchBuilder builder) {
        return builder.search(condition.getKeyword());
    }
}
