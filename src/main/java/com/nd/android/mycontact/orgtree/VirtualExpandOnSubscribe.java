/*
 * Loads, on subscription, the children of one expanded node. It calls VORGManager synchronously in
 * call() and packs the results into a VirtualNodeData for VirtualExpandSubscriber. It reads the
 * presenter's nodeMap to find a department's organization. It emits one value then completes, or
 * passes any Exception to onError.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.util.UserSorter;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads what lies under a node of the virtual organization: under an organization its
 * sub-organizations, its top departments and users; under a department its sub-departments and
 * users.
 */
class VirtualExpandOnSubscribe implements Observable.OnSubscribe<VirtualOrgTreePresenter.VirtualNodeData> {
	final VirtualOrgTreePresenter presenter;
	final TreeNode node;

	VirtualExpandOnSubscribe(VirtualOrgTreePresenter presenter, TreeNode node) {
		this.presenter = presenter;
		this.node = node;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super VirtualOrgTreePresenter.VirtualNodeData> subscriber) {
		try {
			VORGManager manager = VORGManager.getInstance();
			VirtualOrgTreePresenter.VirtualNodeData data = new VirtualOrgTreePresenter.VirtualNodeData();
			// For an organization row, the id comes from its Organization, or from the node id
			// when none is set. Sub-organizations, nodes and users are all fetched for that org.
			if (node instanceof GroupItem) {
				long orgId = node.getOrgId();
				data.orgs = manager.getSubOrganization(orgId, -1, 0);
				data.subNodes = manager.getSubOrgNodes(orgId, 0, -1, 0);
				data.users = manager.getSubUsers(orgId, 0, -1, 0);
			} else {
				// For a department, nodeMap's OrgNode gives the org id. Without an entry it falls
				// back to the node's own getOrgId, which is 0 for a DepartItem with no OrgNode.
				OrgNode orgNode = presenter.nodeMap.get(node.getId());
				long orgId = orgNode != null ? orgNode.getOrgId() : node.getOrgId();
				data.subNodes = manager.getSubOrgNodes(orgId, node.getId(), -1, 0);
				data.users = manager.getSubUsers(orgId, node.getId(), -1, 0);
			}
			// Only non-null lists are sorted: departments by UserSorter's node order, users by
			// full name. data.orgs stays in server order.
			if (data.subNodes != null) {
				UserSorter.sortOrgNodes(data.subNodes);
			}
			if (data.users != null) {
				UserSorter.sortUsersByFullName(data.users);
			}
			subscriber.onNext(data);
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
