/*
 * Handles taps on a result that groups several hits in one conversation by opening the
 * per-conversation search through the item view. Inside onClick, this.view is the stored item
 * view, not the clicked view parameter that shares the field's name.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

class SearchResultClickListener implements View.OnClickListener {
    final SearchMessageItemView view;
    final ISearchedMessage message;
    final ISearchCondition condition;

    SearchResultClickListener(SearchMessageItemView view, ISearchedMessage message, ISearchCondition condition) {
        this.view = view;
        this.message = message;
        this.condition = condition;
    }

    @Override
    public void onClick(View view) {
        this.view.openSearchResult(this.message, this.condition);
    }
}
