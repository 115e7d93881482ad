package com.nd.android.mycontact.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * A department (org node) of the tree. It may hold sub-departments and users until a load finds
 * none.
 */
public class DepartItem extends TreeNode {

    private OrgNode orgNode;
    private boolean hasChildren = true;

    public DepartItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setNode(OrgNode node) {
        this.orgNode = node;
    }

    public void setOrgNode(OrgNode node) {
        this.orgNode = node;
    }

    public OrgNode getOrgNode() {
        return orgNode;
    }

    public long getNodeId() {
        return getId();
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /** May hold children (the arrow is shown). */
    public boolean isNested() {
        return hasChildren;
    }

    @Override
    public boolean isExpandable() {
        return hasChildren;
    }

    @Override
    public long getOrgId() {
        return orgNode == null ? 0 : orgNode.getOrgId();
    }

    /** Users of the department as the server counts them ("user_amount"); 0 when not given. */
    public long getUserCount() {
        if (orgNode == null || orgNode.getAdditionalProperties() == null) {
            return 0;
        }
        Object amount = orgNode.getAdditionalProperties().get("user_amount");
        if (amount instanceof Number) {
            return ((Number) amount).longValue();
        }
        try {
            return amount == null ? 0 : Long.parseLong(String.valueOf(amount));
        } catch (NumberFormatException e) {
            // a user_amount that is no number counts as none
            return 0;
        }
    }

    public long getMemberCount() {
        return getUserCount();
    }
}
