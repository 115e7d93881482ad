/*
 * Stateless search handler built with the condition, extras Bundle and title used to search inside
 * one conversation. getKeyword reads the condition's keyword on each call. getExtras and getTitle
 * return the constructor's values unchanged, so later changes to that Bundle are seen through
 * getExtras.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 在一个会话内继续搜索：以原关键字、会话参数与会话名作标题打开只含消息搜索的界面
 */
class ConversationSearchHandler implements SearchManager.StateLessSearchHandler {

    final SearchMessageItemView view;
    final ISearchCondition condition;
    final ISearchedMessage message;
    final Bundle bundle;
    final String title;

    ConversationSearchHandler(SearchMessageItemView view, ISearchCondition condition, ISearchedMessage message,
                        Bundle bundle, String title) {
        this.view = view;
        this.condition = condition;
        this.message = message;
        this.bundle = bundle;
        this.title = title;
    }

    @Override
    public String getKeyword() {
        return condition.getKeyword();
    }

    @Override
    public Bundle getExtras() {
        return bundle;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
