/*
 * Builds REST requests for agent users and avatar paths from two static settings. Both settings
 * start as empty strings, so setBaseUrl and setAgentAvatarService must be called before the URLs
 * and paths they produce are complete.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;

public class AgentUserCom {
    private static String baseUrl = "";
    private static String agentAvatarService = "";

    public AgentUserCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setBaseUrl(String baseUrl) {
        AgentUserCom.baseUrl = baseUrl;
    }

    public static AgentUser getAgentUser(final String uri) throws ResourceException {
        String url = baseUrl + "/agents/users/" + uri;
        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.get(AgentUser.class);
    }

    public static String getAgentAvatarPath(final String uriAvatar) {
        // With service "svc" and uriAvatar "7" the result is "/svc/agent_user_avatar/7.jpg"; with
        // the service still unset it becomes "//agent_user_avatar/7.jpg".
        return String.format("/%s/agent_user_avatar/%s.jpg", agentAvatarService, uriAvatar);
    }

    public static void setAgentAvatarService(String agentAvatarService) {
        AgentUserCom.agentAvatarService = agentAvatarService;
    }
}
