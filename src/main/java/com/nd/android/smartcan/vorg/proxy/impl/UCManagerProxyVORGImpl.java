/*
 * Routes a profile update to the virtual organization's user resource: updateUserInfo resolves the
 * organization id, sends the JSON as a PATCH, then reads the user back with a GET on the same
 * address and returns that. A failed id lookup is rethrown as a ResourceException carrying the
 * DaoException's status and extra error info, matching the method's declared exception.
 */
package com.nd.android.smartcan.vorg.proxy.impl;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.proxy.UCManagerProxyImpl;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Account changes of a user of the virtual organization: profile updates go to the organization's
 * user resource; mobile and password changes stay with the account service.
 */
public class UCManagerProxyVORGImpl extends UCManagerProxyImpl {

    public UCManagerProxyVORGImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public User updateUserInfo(long uid, String json) throws ResourceException {
        long vorgId;
        try {
            vorgId = VORGManager.getInstance().getVOrganizationId();
        } catch (DaoException e) {
            ResourceException re = new ResourceException(e.getStatus());
            re.setExtraErrorInfo(e.getExtraErrorInfo());
            throw re;
        }
        ClientResource res = new ClientResource("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}");
        res.bindArgument("v_org_id", vorgId);
        res.bindArgument("user_id", uid);
        res.addField(json);
        // The PATCH result is not used; the returned user comes from the GET below, which is made
        // after the update.
        res.patch();
        ClientResource get = new ClientResource("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}");
        get.bindArgument("v_org_id", vorgId);
        get.bindArgument("user_id", uid);
        return get.get(User.class);
    }
}
