/*
 * Keeps the official-account service's base address in one static field and builds requests from
 * it. resource appends a path to that base and adds the contact headers, so setBaseUrl has to run
 * before the first request.
 */
package nd.sdp.android.im.contact.psp.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import nd.sdp.android.im.contact.tool.ClientResourceTool;

/** Where the official-account service is (the PSP_URL setting), and its requests. */
public final class OAComFactory {
    /**
     * Until setBaseUrl runs, resource is given the bare path.
     */
    private static String baseUrl = "";

    private OAComFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setBaseUrl(String url) {
        // Null becomes "", so string concatenation in resource never puts the text "null" into the
        // address.
        baseUrl = url == null ? "" : url;
    }

    public static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(baseUrl + path);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }
}
