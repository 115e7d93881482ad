/*
 * Adds two headers to a contact-service request: the app's accept-language and the signed-in
 * user's uri.
 */
package nd.sdp.android.im.contact.tool;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** Headers every request to the contact services (agents, groups, friends) carries. */
public final class ClientResourceTool {
    private ClientResourceTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void addContactHeader(ClientResource resource) {
        resource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        // The uri is read on every call, so a request built after a user switch carries the new
        // user's value.
        resource.addHeader("X-Uid", IMSDKGlobalVariable.getCurrentUri());
    }
}
