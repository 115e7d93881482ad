/*
 * Defines the contract between an organization screen and its loader. loadOrgs asks for
 * departments under an org id by offset and limit, showOrgItem places one DepartItem, and
 * showLoading, hideLoading and refresh drive the screen state. OrgCallback reports parameters,
 * start, errors, warnings, failure, items and success back to the caller. It can also supply the
 * current Organization, and OrgLoadParams bundles a request with its OrgNode list.
 */
package com.nd.android.mycontact.contract;

import com.nd.android.mycontact.node.DepartItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface OrgView {
    void loadOrgs(String orgId, int offset, int limit, boolean reverse);

    void showOrgItem(int index, DepartItem item);

    void showLoading();

    void hideLoading();

    void refresh();

    public interface OrgCallback {
        void onParamsReady(OrgLoadParams orgLoadParams);

        void onLoadStart();

        /**
         * Implementations may throw AccountException or DaoException while looking up the org, and
         * callers must handle both checked exceptions.
         */
        Organization getCurrentOrg() throws AccountException, DaoException;

        void onError(Throwable e);

        void onWarning(Throwable e);

        void onLoadFailed(Throwable ignored);

        void onComplete();

        void onLoadSuccess(int index, DepartItem node, List<DepartItem> rest);

        void onItemsLoaded(List<DepartItem> groups);
    }

    public class OrgLoadParams {
        public String keyword;
        public int pageIndex;
        public int pageSize;
        public boolean includeChildren;
        public List<OrgNode> nodes;

        public OrgLoadParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
