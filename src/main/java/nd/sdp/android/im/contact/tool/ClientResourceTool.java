package nd.sdp.android.im.contact.tool;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** Headers every request to the contact services (agents, groups, friends) carries. */
public final class ClientResourceTool {
    private ClientResourceTool() {
    }

    public static void addContactHeader(ClientResource resource) {
        resource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        resource.addHeader("X-Uid", IMSDKGlobalVariable.getCurrentUri());
    }
}
