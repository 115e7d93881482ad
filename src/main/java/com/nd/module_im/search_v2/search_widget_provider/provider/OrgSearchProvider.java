/*
 * Organization-node section of the search widget. getSearchObservable wraps an OrgSearchLoader
 * that pages through the current user's organization, using getCurrentOrganization to find it.
 * Each result is shown in an OrgNodeViewHolder, which gets its name text and click listener on
 * bind. All nodes use view type 0, and the recycling and destroy callbacks do nothing.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.holder.OrgNodeViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;

public class OrgSearchProvider implements ISearchProvider {

    public OrgSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(Object obj) {
        return getOrgNodeViewType((OrgNode) obj);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_org_node";
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public Observable<List<OrgNode>> getSearchObservable(ISearchCondition condition) {

        // Observable.create defers the lookup until subscription and repeats it for each
        // subscriber.
        return Observable.create(new OrgSearchLoader(this, condition));
    }

    /**
     * First tries the organization from the current user's User object, then from the user's info.
     * An exception anywhere in either call chain is printed and treated as no result, so the
     * method returns null when both attempts fail.
     */
    final Organization getCurrentOrganization() {
        Organization org = null;
        try {
            org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (org == null) {
            try {
                org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return org;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_org;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_org_node;
    }

    public int getOrgNodeViewType(OrgNode node) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_org_item, parent, false);

        return new OrgNodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindOrgNodeHolder(holder, (OrgNode) data);
    }

    @Override
    public void onDestroy() {
    }

    public void bindOrgNodeHolder(RecyclerView.ViewHolder holder, final OrgNode data) {
        // Other holder types are left untouched.
        if (holder instanceof OrgNodeViewHolder) {
            OrgNodeViewHolder orgHolder = (OrgNodeViewHolder) holder;
            String nodeName = data.getNodeName();
            orgHolder.nameView.setText(nodeName);

            // Each bind sets a new listener that replaces the previous one, so a recycled holder
            // opens the node it now shows.
            orgHolder.itemView.setOnClickListener(new OrgNodeClickListener(this, data));
        }
    }
}
