/*
 * Local search provider for people that shows each result as a user-info group view instead of the
 * standard row. Rows are inflated as ContainerHolders; on the first bind of a container, a group
 * view is created by the group-view manager, added to the container and kept in its tag, and later
 * binds rebind that same view to the new user. A tap on the container opens a one-to-one chat with
 * the PersonItem, and only the first page of results is searched.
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
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.adapter.UserInfoSource;
import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import rx.Observable;

public class UserInfoSearchProvider extends BaseSearchProvider {
    /**
     * Obtained once per provider instance; the same manager both creates group views and rebinds
     * existing ones.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public UserInfoSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getViewType(SearchItem item) {
        return 0;
    }

    @Override
    public int getItemViewType(Object item) {
        return getViewType((SearchItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Calls the bindItemView override below, which handles ContainerHolder rows rather than
        // SearchItemHolder rows.
        bindItemView(holder, (SearchItem) item);


    }

    @Override
    protected SearchAdapterBase createSource() {
        // Results come from a UserInfoSource over a LocalDataSource.
        return new UserInfoSource<>(new LocalDataSource(), null);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, SearchItem item) {
        // Only ContainerHolders are bound, and onCreateViewHolder makes nothing else, so the base
        // title loads and image listener are not used by this provider.
        if (holder instanceof ContainerHolder) {

            ContainerHolder viewHolder = (ContainerHolder) holder;

            // The parameters carry the current uri and, when a virtual org name is set, the
            // virtual org id.
            ParamsBuilder paramsBuilder = new ParamsBuilder()
                    .setUri(IMGlobalVariable.getCurrentUri());
            if (OrgUserUtils.isVorgNameSet()) {
                long vOrgId = VOrgIdUtils.getVOrgId(false);
                // The long id is passed as its decimal text, so 42 becomes "42".
                paramsBuilder.setVOrgId(vOrgId + "");
            }

            FrameLayout container = viewHolder.container;

            // The tag tells whether this container already holds a group view: when it is null, a
            // view is created and added once; afterwards the tagged view is rebound, so a recycled
            // row never gets a second group view stacked into it.
            if (container.getTag() == null) {
                // The item key is read as a long and used as the user id for the group view.
                IUserInfoGroupView infoGroupView = groupViewManager.getGroupView(container.getContext(), "A03", StringUtils.getLong(item.getKey()), paramsBuilder.build(), 0, null);
                container.addView(infoGroupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setTag(infoGroupView);
            } else {
                IUserInfoGroupView infoGroupView = (IUserInfoGroupView) container.getTag();
                groupViewManager.bindGroupView(infoGroupView, "A03", StringUtils.getLong(item.getKey()), paramsBuilder.build(), 0, null);
            }
            // The listener is replaced on each bind so a tap reports the current item; onItemClick
            // then casts it to PersonItem.
            viewHolder.container.setOnClickListener(v -> onItemClick(v, item));

        }
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Offsets above zero get an empty list, so this section shows only the first page.
        if (condition.getOffset() > 0) {
            List<SearchItem> list = new ArrayList<>();
            return Observable.<List<SearchItem>>just(list);
        }
        return super.getSearchObservable(condition);
    }

    /**
     * Image taps do nothing here, and this provider's binding sets no image listener.
     */
    @Override
    void onItemAction(View view, SearchItem item) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a separate layout that holds the container and image ids ContainerHolder looks
        // up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerHolder(v);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    void onItemClick(View view, SearchItem item_) {
        PersonItem item = (PersonItem) item_;
        // Opens the chat with the uid as text and the display name, the same call
        // ChatOpenSubscriber makes for a person.
        ActivityUtil.goChatActivity(view.getContext(), String.valueOf(item.getUid()), null, item.getDisplayName(), false);
    }

    @Override
    public String getSearchSourceCode() {
        // Code reported to the search widget for this provider.
        return "im_recent";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_usually;
    }
}
