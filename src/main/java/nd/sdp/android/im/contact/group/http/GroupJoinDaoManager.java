package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

/**
 * Join policies and join requests, at the group service:
 * GET|PUT /groups/{gid}/join_policy; GET /join_policy_templates?offset=&limit=; GET /join_policy_templates/{id};
 * POST /groups/{gid}/join_requests (JoinRequest) -> {result, policy}; POST /groups/{gno}/join_orders (JoinOrder) -> {order_info};
 * GET /join_requests/{record}/session -> CsSession.
 */
public final class GroupJoinDaoManager {
    private GroupJoinDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + path);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    public static ModelGroupJoinPolicy getJoinPolicy(String gid) throws ResourceException {
        return resource("/groups/" + gid + "/join_policy").get(ModelGroupJoinPolicy.class);
    }

    public static ModelGroupJoinPolicy modifyJoinPolicy(String gid, ModelModifyGroupJoinPolicyParam param) throws ResourceException {
        return resource("/groups/" + gid + "/join_policy").addField(ClientResourceUtils.turnObjectToJsonParams(param))
                .put(ModelGroupJoinPolicy.class);
    }

    public static JoinPolicyTempList getJoinPolicyTemplist(int offset, int limit) throws ResourceException {
        JoinPolicyTempList list = resource("/join_policy_templates?offset=" + offset + "&limit=" + limit).get(JoinPolicyTempList.class);
        return list == null ? new JoinPolicyTempList() : list;
    }

    public static ModelGroupJoinPolicy getJoinPolicyTemp(String id) throws ResourceException {
        return resource("/join_policy_templates/" + id).get(ModelGroupJoinPolicy.class);
    }

    public static ResultUserReq joinGroupRequest(String gid, JoinRequest request) throws ResourceException {
        return resource("/groups/" + gid + "/join_requests").addField(ClientResourceUtils.turnObjectToJsonParams(request))
                .post(ResultUserReq.class);
    }

    public static JoinOrderInfo joinOrder(String groupNumber, JoinOrder order) throws ResourceException {
        return resource("/groups/" + groupNumber + "/join_orders").addField(ClientResourceUtils.turnObjectToJsonParams(order))
                .post(JoinOrderInfo.class);
    }

    public static CsSession getJoinSession(String recordId) throws ResourceException {
        return resource("/join_requests/" + recordId + "/session").get(CsSession.class);
    }
}
