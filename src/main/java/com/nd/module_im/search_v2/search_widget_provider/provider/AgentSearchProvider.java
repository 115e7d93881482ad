/*
 * Search provider for agent accounts that searches locally through an AgentSource and shows only a
 * first page of results. A row tap looks the agent up in the contact cache and hands the result to
 * AgentUrlSubscriber, which opens either a URL screen or a chat. Paging, row creation and binding
 * come from BaseSearchProvider.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.adapter.AgentSource;
import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.item.MessageEntityItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.Observable;

public class AgentSearchProvider extends BaseSearchProvider {

    public AgentSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Any request past the first page gets an empty list, so the widget finds nothing more;
        // only offset 0 reaches the shared pager. For example, offset 4 returns an empty list
        // without touching the source.
        if (condition.getOffset() > 0) {
            List<SearchItem> list = new ArrayList<>();
            return Observable.<List<SearchItem>>just(list);
        }
        return super.getSearchObservable(condition);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    protected SearchAdapterBase createSource() {
        return new AgentSource(null);
    }

    /**
     * Every agent row has view type 0, matching the single layout inflated by
     * BaseSearchProvider.onCreateViewHolder.
     */
    public int getViewType(SearchItem item) {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public int getItemViewType(Object item) {
        return getViewType((SearchItem) item);
    }

    @Override
    void onItemClick(View view, SearchItem item) {
        // The cast requires every row from AgentSource to be a MessageEntityItem; its id is the
        // cache key for the agent lookup.
        MessageEntityItem messageItem = (MessageEntityItem) item;

        // The lookup completes asynchronously, so the subscriber keeps the clicked view in order
        // to take its context once the agent arrives.
        ContactCacheManagerProxy.getInstance().<AgentUser>getCache(ContactCacheType.AGENT)
                .get(messageItem.getId())
                .subscribe(new AgentUrlSubscriber(this, view, messageItem));


    }

    /**
     * Tapping the avatar of an agent row does nothing.
     */
    @Override
    void onItemAction(View view, SearchItem item) {

    }

    @Override
    public String getSearchSourceCode() {
        // Code that identifies this source to the search widget.
        return "im_agent";
    }
}
