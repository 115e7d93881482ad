/*
 * Defines the contract between a user-list screen and its loader. The view loads users by keyword
 * and page, places each TreeNode at an index, and shows the empty and loading states. UserCallback
 * reports start, count, org tree, success, error, cancellation and a friends toggle back.
 * UserLoadParams bundles one request with its User list.
 */
package com.nd.android.mycontact.contract;

import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public interface UserView {
    void loadUsers(String keyword, int pageIndex, int pageSize, boolean includeChildren);

    void showUserItem(TreeNode node, int index);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void refresh();

    public interface UserCallback {
        void onStart();

        void onParamsReady(UserLoadParams params);

        void onComplete();

        void onCountLoaded(int count);

        void onOrgLoaded(OrgTree organizationId);

        void onError(Exception rawError);

        void onLoadSuccess(boolean includeChildren, OrgTree rootOrg, TreeNode node);

        void onToggled(boolean showFriends);

        void onCancelled();
    }


    /**
     * The class has no modifiers, but a class nested in an interface is implicitly public and
     * static, so it is reachable like the other views' params classes.
     */
    class UserLoadParams {
        public String keyword;
        public int pageIndex;
        public int pageSize;
        public boolean includeChildren;
        public List<User> users;

        public UserLoadParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
