/*
 * Drives an organization tree for a GroupCallback view: refresh loads the top-level items,
 * showGroupItem loads one item's children and loadGroups runs a paged search. Each request builds
 * an Observable from an OnSubscribe class, which does the blocking work on the io scheduler, and a
 * Subscriber class, which delivers results to the view on the Android main thread. Each kind of
 * request has one Subscription field that is non-null while it is in flight, and the Subscriber
 * classes set it back to null when it ends. hideLoading must run before any child load or search,
 * because those read vorgManager, which only hideLoading sets.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.contract.GroupView;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.NodeFactory;
import com.nd.android.mycontact.node.NodeType;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseOrgPresenter implements GroupView {
    protected GroupCallback view;
    // 数据加载任务
    protected Subscription loadSubscription;
    protected Subscription childSubscription;
    protected Subscription searchSubscription;

    /**
     * Also read by VorgPresenter.getSubOrganizations, so a VorgPresenter refresh before
     * hideLoading fails inside OrgListOnSubscribe and ends in the error path.
     */
    protected VORGManager vorgManager;

    public BaseOrgPresenter(final GroupCallback view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void hideLoading() {
        vorgManager = VORGManager.getInstance();
    }

    @Override
    public void showEmpty() {
        // Cancels all three requests but leaves the fields set. refresh then ignores later calls,
        // and so does loadGroups with includeChildren true, while showGroupItem replaces its
        // field.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (childSubscription != null) {
            childSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    final void beforeLoad() {

    }

    protected Organization getCurrentOrganization() throws DaoException {
        // Tries the user's organization first and falls back to the user info's organization. Any
        // exception in either chain is only logged and leaves the value null.
        Organization user_org = null;
        try {
            user_org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user_org == null) {
            try {
                user_org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (user_org != null) {
            // Re-reads the organization by id through OrgUserUtils. If neither source gave an
            // organization, null is returned, and OrgListOnSubscribe turns that into an error.
            user_org = OrgUserUtils.getOrganization(user_org.getOrgId());
        }
        return user_org;
    }

    protected List<Organization> getSubOrganizations(Organization org) throws DaoException {
        // The default top level is just the current organization, a one-element list;
        // VorgPresenter replaces it with the virtual organization's children.
        List<Organization> roots = new ArrayList<>();
        roots.add(org);
        return roots;
    }

    @Override
    public void refresh() {
        // Ignored while a root load is in flight; OrgListSubscriber clears the field when the load
        // ends.
        if (loadSubscription == null) {
            view.onLoadStart();
            loadSubscription = Observable.create(new OrgListOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrgListSubscriber(this));
        }
    }

    @Override
    public void showGroupItem(int level, GroupItem item) {
        if (item != null) {
            // Unlike refresh, a new child request cancels the previous one, so only the latest
            // item's children reach the view.
            if (childSubscription != null) {
                childSubscription.unsubscribe();
            }

            view.onLoadStart();
            childSubscription = Observable.create(new OrgChildOnSubscribe(this, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrgChildSubscriber(this, level, item));
        }
    }

    @Override
    public void loadGroups(String keyword, int pageIndex, int pageSize, boolean includeChildren) {
        if (searchSubscription != null) {
            if (includeChildren) {
                // 已有搜索进行中时忽略本次请求
                return;
            }
            // 否则中断之前的请求
            searchSubscription.unsubscribe();
        }
        view.onLoadStart();
        searchSubscription = Observable.create(new OrgSearchOnSubscribe(this, keyword, pageIndex, includeChildren, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrgSearchSubscriber(this));
    }

    @Override
    public void retry() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
            // Tells the view the search is over, because the cancelled subscriber will not call
            // onComplete. With no search pending, nothing is signalled.
            view.onComplete();
        }
    }

    GroupItem toOrgItem(long pid, Organization org) {
        // pid is 0 for top-level items from OrgListOnSubscribe and the queried parent id for
        // children from OrgChildOnSubscribe.
        if (org == null) {
            return null;
        }
        String name = OrgUserUtils.getOrgDisplayName(org);
        GroupItem ndi = (GroupItem) NodeFactory.INSTANCE.create(NodeType.Org, org.getOrgId(), pid, name);
        ndi.setOrganization(org);
        return ndi;
    }
}
