package com.nd.android.smartcan.vorg.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.INewDao;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UserDao;

/**
 * Makes the account client read org nodes from the virtual organization; users still come from
 * the account service, whose base URL VORGManager points at the organization.
 */
public class VORGNewDao implements INewDao {

    public VORGNewDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserDao newUserDao(boolean withLocal) {
        return new UserDao(withLocal);
    }

    @Override
    public OrgNodeDao newOrgNodeDao() {
        return new OrgNodeCacheDao();
    }
}
