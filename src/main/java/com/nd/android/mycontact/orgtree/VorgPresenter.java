/*
 * Variant of BaseOrgPresenter rooted at the virtual organization from VORGManager. The current
 * organization is a new Organization holding only the virtual id and name, and the top level lists
 * that organization's children.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VorgPresenter extends BaseOrgPresenter {

    public VorgPresenter(GroupCallback view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Organization getCurrentOrganization() throws DaoException {
        // Built locally rather than looked up, so only the id and name are set. OrgListOnSubscribe
        // needs only a non-null value here, since getSubOrganizations below ignores its argument.
        Organization vorg = new Organization();
        vorg.setOrgId(VORGManager.getInstance().getVOrganizationId());
        vorg.setOrgName(VORGManager.getInstance().getVORGName());
        return vorg;
    }

    @Override
    protected List<Organization> getSubOrganizations(Organization vorg) throws DaoException {
        // Queries parent id 0, the id OrgChildOnSubscribe also uses when the virtual
        // organization's own item is expanded. vorgManager must already be set by hideLoading.
        return vorgManager.getSubOrganization(0, -1, 0);
    }
}
