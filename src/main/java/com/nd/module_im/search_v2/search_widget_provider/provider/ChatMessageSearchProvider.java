/*
 * Supplies chat-history message results to the search widget. getSearchObservable stores the
 * condition, then passes it through SearchBuilderFactory (condition to message search builder),
 * KeywordSearchFunc (builder to search result observable) and SearchResultProcessor (result to
 * message list). The stored condition is shared state: the section header reads its extra params,
 * and every bound holder receives it. All items use view type 0 and an inflated
 * SearchMessageItemView, whose holder is bound when shown and unbound when recycled.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.view.SearchMessageItemView;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Observable;

public class ChatMessageSearchProvider implements ISearchProvider, ISearchProviderConfig {

    /**
     * Last condition passed to getSearchObservable. It is null before the first search, and then
     * the header keeps its default string.
     */
    private ISearchCondition condition;

    public ChatMessageSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.ALL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_chat";
    }

    @Override
    public Observable<List<ISearchedMessage>> getSearchObservable(ISearchCondition condition) {
        // Saved before the chain is built so that later header lookups and holder bindings refer
        // to this search.
        this.condition = condition;
        // Observable.just emits the condition once. Each stage receives the previous stage's
        // output as Object and casts it, so the order must stay builder, then search, then
        // post-processing.
        return Observable.just(condition)
                .map(new SearchBuilderFactory(this, condition))
                .flatMap(new KeywordSearchFunc(this, condition))
                .map(new SearchResultProcessor(this, condition));
    }

    /**
     * Returns 0 for every message, so all results share one holder layout.
     */
    public int getMessageViewType(ISearchedMessage message) {
        return 0;
    }

    @Override
    public int getItemViewType(Object obj) {
        return getMessageViewType((ISearchedMessage) obj);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only message holders are unbound; any other holder type is ignored.
        if (holder instanceof SearchMessageItemView.MessageViewHolder) {
            ((SearchMessageItemView.MessageViewHolder) holder).unbind();
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Returns 0 rather than a resource id; the header text is built in getSectionHeaderString.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_hisory_message;
    }

    @Override
    public CharSequence getSectionHeaderString() {
        // The default header is the localized chat-history string. A "headTip" entry in the last
        // condition's extra params replaces it, even when that entry's value is null.
        CharSequence t = AppFactory.instance().getApplicationContext().getString(R.string.im_chat_hisory_message);
        if (condition != null) {
            Bundle params = condition.getExtraParams();
            if (params != null) {
                if (params.containsKey("headTip")) {
                    t = params.getCharSequence("headTip");
                }
            }
        }
        return t;
    }

    /**
     * Returns null; getSectionFooterString delegates here.
     */
    public String getSectionFooterText() {
        return null;
    }

    @Override
    public CharSequence getSectionFooterString() {
        return getSectionFooterText();
    }

    @Override
    public int getDefaultSectionItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the history-message item layout with attachToRoot false. The cast requires that
        // layout's root to be a SearchMessageItemView, which supplies its own holder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_hismg_item, parent, false);
        SearchMessageItemView searchHistoryMsgItem = (SearchMessageItemView) view;

        return searchHistoryMsgItem.getHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindMessageHolder(holder, (ISearchedMessage) data);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Binds with the stored condition, so the holder sees the keyword and extras of the latest
     * search.
     */
    public void bindMessageHolder(RecyclerView.ViewHolder holder, ISearchedMessage data) {
        if (holder instanceof SearchMessageItemView.MessageViewHolder) {
            ((SearchMessageItemView.MessageViewHolder) holder).bind(data, condition);
        }
    }
}
