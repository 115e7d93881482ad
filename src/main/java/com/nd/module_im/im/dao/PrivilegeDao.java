package com.nd.module_im.im.dao;

import com.nd.module_im.im.bean.Privilege;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.sdk.ImConfigAddr;

/**
 * The signed-in user's IM privileges: GET {IM_CONFIG_URL}/privileges.
 */
public class PrivilegeDao extends RestDao<Privilege> {

    public PrivilegeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ImConfigAddr.getService() + "/privileges";
    }
}
