/*
 * Group section of the search widget, built on BaseSearchProvider. It searches locally through a
 * GroupSearchDataSource and returns results only for the first request; any later offset gets an
 * empty list. A click and an item action both first look the group up in the group contact cache.
 * A click then opens the group chat through GroupChatOpener, while an action hands the click to
 * the item through GroupClickTrigger. Either one shows a toast if the lookup errors.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.source.GroupSearchDataSource;
import com.nd.module_im.search_v2.source.SearchAdapterBase;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GroupSearchProvider extends BaseSearchProvider {

    public GroupSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(Object item) {
        return getGroupViewType((SearchItem) item);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_group";
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // An offset above 0 yields an empty list, so all groups arrive in the first request. For
        // example, offset 20 returns [] without searching.
        return condition.getOffset() > 0 ? Observable.<List<SearchItem>>just(new ArrayList<SearchItem>()) :
                super.getSearchObservable(condition);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_group;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_group;
    }

    @Override
    protected SearchAdapterBase createSource() {
        return new GroupSearchDataSource(null);
    }

    /**
     * All groups use view type 0.
     */
    public int getGroupViewType(SearchItem item) {
        return 0;
    }

    @Override
    void onItemClick(final View view, SearchItem item) {
        final GroupItem gi = (GroupItem) item;
        // The cache observable is subscribed without a scheduler, so GroupChatOpener runs on
        // whatever thread the cache emits on.
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                .get(gi.getId())
                .subscribe(new GroupChatOpener(this, view, gi));
    }

    @Override
    void onItemAction(View view, SearchItem item) {
        final GroupItem gi = (GroupItem) item;
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                .get(gi.getId())
                .subscribe(new GroupClickTrigger(this, view, gi));
    }
}
