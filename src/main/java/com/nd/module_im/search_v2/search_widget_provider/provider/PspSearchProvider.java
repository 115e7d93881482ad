/*
 * Local search provider for public accounts, built on BaseSearchProvider with a PspSource and only
 * the first page of results. Tapping a row opens a chat with the account through ChatFragment_Psp,
 * while tapping its image hands the tap to the PublicAccountItem itself. The section supplies both
 * a header string and a footer string.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.adapter.PspSource;
import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.item.PublicAccountItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PspSearchProvider extends BaseSearchProvider {

    public PspSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getViewType(SearchItem item) {
        return 0;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Any offset above zero returns an empty list, so only the first page is searched; offset
        // 0 builds a fresh pager in the base class.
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
        return new PspSource(null);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_psp_psp_name;
    }

    @Override
    public int getSectionFooterStringResId() {
        // Unlike the base, which returns 0, this section supplies a footer resource.
        return R.string.im_chat_view_more_psp;
    }

    @Override
    public int getItemViewType(Object item) {
        return getViewType((SearchItem) item);
    }

    @Override
    void onItemAction(View view, SearchItem item) {

        // Both tap handlers cast to PublicAccountItem, so PspSource has to yield only that item
        // type.
        PublicAccountItem publicAccountItem = (PublicAccountItem) item;
        publicAccountItem.onClick(view);
    }

    @Override
    void onItemClick(View view, SearchItem item) {

        PublicAccountItem publicAccountItem = (PublicAccountItem) item;

        // The account's description goes where AgentUrlSubscriber passes the row title, followed
        // by the name and the public-account fragment class.
        Intent chatIntent = ActivityUtil.getChatIntent(view.getContext(), publicAccountItem.getId(),
                publicAccountItem.getDescription(),
                publicAccountItem.getName(),
                ChatFragment_Psp.class);
        view.getContext().startActivity(chatIntent);
    }

    @Override
    public String getSearchSourceCode() {
        // Code reported to the search widget for this provider.
        return "im_psp";
    }
}
