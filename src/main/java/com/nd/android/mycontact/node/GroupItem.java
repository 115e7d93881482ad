/*
 * A tree row for one organization of the virtual organization. Its member count is whatever
 * setUserAmount stored, not read from the Organization. hasChildren drives both isNested and
 * isExpandable, and through TreeNode.getIcon the expand arrow. getOrgId falls back to the node id
 * when no Organization is set.
 */
package com.nd.android.mycontact.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * An organization row (of a virtual organization), with its user count.
 */
public class GroupItem extends TreeNode {

    private Organization organization;
    private long userAmount;
    /**
     * Starts true, so a row not yet loaded shows an arrow and can be toggled open until
     * setHasChildren(false).
     */
    private boolean hasChildren = true;

    public GroupItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setUserAmount(long userAmount) {
        this.userAmount = userAmount;
    }

    /**
     * 0 until setUserAmount is called.
     */
    public long getMemberCount() {
        return userAmount;
    }

    public boolean isGroup() {
        return true;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isNested() {
        return hasChildren;
    }

    @Override
    public boolean isExpandable() {
        return hasChildren;
    }

    @Override
    public long getOrgId() {
        // Without an Organization the node's own id serves as the org id.
        return organization != null ? organization.getOrgId() : getId();
    }
}
