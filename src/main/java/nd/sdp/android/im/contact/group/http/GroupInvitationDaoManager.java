package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * Group invitations, at the group service: GET|PUT /groups/{gid}/invitation; GET /groups/{gid}/invitation/session;
 * POST /invitations/{id}/accept -> the accepted Invitation (its gid).
 */
public final class GroupInvitationDaoManager {
    private GroupInvitationDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + path);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    public static Invitation getInvitation(String gid) throws ResourceException {
        return resource("/groups/" + gid + "/invitation").get(Invitation.class);
    }

    public static Invitation modifyInvitation(String gid, ModifyInvitationParam param) throws ResourceException {
        return resource("/groups/" + gid + "/invitation").addField(ClientResourceUtils.turnObjectToJsonParams(param))
                .put(Invitation.class);
    }

    public static CsSession getSession(String gid) throws ResourceException {
        return resource("/groups/" + gid + "/invitation/session").get(CsSession.class);
    }

    public static Invitation accept(String inviteId) throws ResourceException {
        return resource("/invitations/" + inviteId + "/accept").post(Invitation.class);
    }
}
