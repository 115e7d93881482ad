/*
 * Defines the contract between a group-list screen and the code that loads its groups. The view
 * loads groups by keyword and page, shows each GroupItem at a position, and handles the loading,
 * empty, refresh and retry states. GroupCallback carries load progress back, and GroupLoadParams
 * bundles one request. The default methods route expandGroup, clearSearch and search onto
 * showGroupItem, retry and loadGroups, so an implementer only has to supply the abstract methods.
 */
package com.nd.android.mycontact.contract;

import com.nd.android.mycontact.node.GroupItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public interface GroupView {
    void loadGroups(String keyword, int pageIndex, int pageSize, boolean includeChildren);

    void showGroupItem(int index, GroupItem groupItem);

    void hideLoading();

    void showEmpty();

    void refresh();

    void retry();

    /**
     * Expanding has no drawing path of its own: it reuses showGroupItem with the same index and
     * item.
     */
    default void expandGroup(int index, GroupItem groupItem) {
        showGroupItem(index, groupItem);
    }

    /** Drops the running search, so its results no longer come: retry. */
    default void clearSearch() {
        retry();
    }

    /**
     * Passes every argument to loadGroups unchanged, so a keyword search uses the same paging as a
     * plain load.
     */
    default void search(String keyword, int pageIndex, int pageSize, boolean includeChildren) {
        loadGroups(keyword, pageIndex, pageSize, includeChildren);
    }

    public interface GroupCallback {
        void onParamsReady(GroupLoadParams params);

        void onLoadStart();

        void onItemsLoaded(List<GroupItem> groupItemList);

        void onLoadSuccess(int index, GroupItem groupItem, List<GroupItem> groupItems);

        void onComplete();

        void onCountLoaded(int count);
    }

    /**
     * Holds one load request in public, unchecked fields. Unlike the other views' params, it has
     * no page size field.
     */
    public class GroupLoadParams {
        public String keyword;
        public int pageIndex;
        public boolean includeChildren;
        public List<Organization> groups;

        public GroupLoadParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
