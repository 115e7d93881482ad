/*
 * Supplies the contact section of the search widget, which runs only locally and maps the base
 * search results through a SearchResultFilter built from this provider and the current condition.
 * Each hit is shown as a user-info group view hosted in a ContainerHolder's FrameLayout. That view
 * is created on the first bind and cached in the container's tag, so a recycled row is only
 * rebound. Tapping a person item resolves its conversation on the io scheduler and hands the
 * result to ChatOpenSubscriber on the main thread.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ParamsBuilder;
import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerHolder;
import com.nd.module_im.search_v2.source.DefaultSearchResultBinder;
import com.nd.module_im.search_v2.source.SearchAdapterBase;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索通讯录
 *
 */
public class UserInfoSearchProvider2 extends BaseSearchProvider implements ISearchProviderConfig {

    /**
     * Fetched once in the constructor from the Dagger singleton component. bindItemView uses it
     * both to create group views and to rebind reused ones.
     */
    private IGroupViewManager groupViewManager;

    public UserInfoSearchProvider2() {
        groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    }

    @Override
    public String getSearchSourceCode() {
        return "im_contact";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_contact;
    }

    /**
     * Every item maps to type 0, so onCreateViewHolder can ignore viewType and always inflate the
     * single user-info layout.
     */
    public int getViewType(SearchItem item) {
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        // 通讯录搜索只在本地执行
        return SearchMode.LOCAL;
    }

    @Override
    public int getDefaultSectionItemCount() {
        return 3;
    }

    /**
     * The adapter passes untyped items, and anything that isn't a SearchItem fails the cast here
     * and in onBindViewHolder.
     */
    @Override
    public int getItemViewType(Object item) {
        return getViewType((SearchItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItemView(holder, (SearchItem) item);
    }

    @Override
    protected SearchAdapterBase createSource() {
        return new DefaultSearchResultBinder(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view;
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        view = inflater.inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, SearchItem searchItem) {
        // Holders of any other type are left unbound.
        if (holder instanceof ContainerHolder) {
            ContainerHolder containerHolder = (ContainerHolder) holder;
            FrameLayout container = containerHolder.container;
            //bind userview data
            ParamsBuilder paramsBuilder = new ParamsBuilder().setUri(IMGlobalVariable.getCurrentUri());
            // The virtual org id is added only when a vorg name is set, and it is turned into a
            // string by concatenation.
            if (OrgUserUtils.isVorgNameSet()) {
                paramsBuilder.setVOrgId(VOrgIdUtils.getVOrgId(false) + "");
            }
            IUserInfoGroupView groupView;
            // An empty tag means the container has never hosted a group view, so one is created,
            // added at wrap-content size and cached in the tag. A recycled row reuses the cached
            // view and only rebinds it to the new user id, parsed from the item key, with the same
            // code and params.
            if (container.getTag() == null) {
                groupView = groupViewManager.getGroupView(container.getContext(),
                        "A03",
                        StringUtils.getLong(searchItem.getKey()),
                        paramsBuilder.build(),
                        0,
                        null);
                container.addView(groupView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                container.setTag(groupView);
            } else {
                groupView = (IUserInfoGroupView) container.getTag();
                groupViewManager.bindGroupView(groupView, "A03",
                        StringUtils.getLong(searchItem.getKey()),
                        paramsBuilder.build(), 0, null);
            }
            // The listener is replaced on every bind so that a recycled row never acts on the item
            // it showed before.
            containerHolder.container.setOnClickListener(new ItemClickListener2(this, searchItem));
        }
    }

    @Override
    void onItemAction(View view, SearchItem item) {

    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition searchCondition) {
        // Keeps the base class's search and only adds a filtering map step tied to this provider
        // and the condition.
        return super.getSearchObservable(searchCondition)
                .map(new SearchResultFilter(this, searchCondition));
    }

    @Override
    void onItemClick(View view, SearchItem item) {
        // Only PersonItem results are expected here. The conversation work runs on the io
        // scheduler, and the subscriber that opens the chat receives its result on the main
        // thread.
        final PersonItem personItem = (PersonItem) item;
        Observable.create(new ConversationOnSubscribe(this, personItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatOpenSubscriber(this, view, personItem));
    }

}
