package com.nd.android.mycontact.presenter;

import com.nd.android.mycontact.contract.UserView;
import com.nd.android.mycontact.model.OrgTree;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Presenter of the contact tree: loads and syncs the organization, expands nodes, searches users.
 * The tree views hold it as a {@link UserView}, whose calls it answers under its own names.
 */
public interface IOrgTreePresenter extends UserView {

    void destroy();

    void loadData();

    void sync();

    void cancelSearch();

    void search(String keyword, int num, int page, boolean includeChildren);

    void expandNode(TreeNode node, int position);

    @Override
    default void loadUsers(String keyword, int pageIndex, int pageSize, boolean includeChildren) {
        search(keyword, pageIndex, pageSize, includeChildren);
    }

    @Override
    default void showUserItem(TreeNode node, int index) {
        expandNode(node, index);
    }

    @Override
    default void showEmpty() {
        sync();
    }

    @Override
    default void showLoading() {
        destroy();
    }

    @Override
    default void hideLoading() {
        loadData();
    }

    @Override
    default void refresh() {
        cancelSearch();
    }

    /** A user search: the request and, once done, the users found. */
    class SearchParam {
        public String keyword;
        public int num;
        public int page;
        public boolean includeChildren;
        public List<User> users;
        public List<User> mList;

        public SearchParam() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * What the presenter tells the tree view. A view written against {@link UserView.UserCallback}
     * gets each call under its name there.
     */
    interface View extends UserView.UserCallback {

        default void onTreeLoaded(OrgTree tree) {
            onOrgLoaded((com.nd.android.mycontact.tree.OrgTree) tree);
        }

        default void onLoadFailed() {
            onStart();
        }

        default void onNodeLoaded(boolean hasChildren, OrgTree tree, TreeNode node) {
            onLoadSuccess(hasChildren, (com.nd.android.mycontact.tree.OrgTree) tree, node);
        }

        default void onExpandFinished() {
            onComplete();
        }

        default void showMessage(int resId) {
            onCountLoaded(resId);
        }

        default void onSyncStateChanged(boolean on) {
            onToggled(on);
        }

        default void onSearchResult(SearchParam param) {
            UserView.UserLoadParams params = new UserView.UserLoadParams();
            params.keyword = param.keyword;
            params.pageIndex = param.page;
            params.pageSize = param.num;
            params.includeChildren = param.includeChildren;
            params.users = param.users;
            onParamsReady(params);
        }

        default void onSearchCompleted() {
            onCancelled();
        }
    }
}
