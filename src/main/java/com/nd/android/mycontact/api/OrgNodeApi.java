/*
 * Fetches the parent node ids of one organization node through a REST GET and maps the reply into
 * ParentIds.
 */
package com.nd.android.mycontact.api;

import com.nd.android.mycontact.model.ParentIds;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 节点相关的api
 */
public class OrgNodeApi {
	
	 public static ParentIds fetchParents(long orgId, long nodeId) throws ResourceException {
		 ClientResource rs = new ClientResource("${UCBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/parents");
		 rs.bindArgument("org_id", orgId);
		 rs.bindArgument("node_id", nodeId);
		 // The GET result is deserialized into ParentIds. Request or server failures reach the
		 // caller as ResourceException.
		 return rs.get(ParentIds.class);
	}
	
}
