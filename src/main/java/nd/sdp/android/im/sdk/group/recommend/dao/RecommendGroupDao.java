/*
 * Reads and switches the current user's group-recommendation setting on the recommend service.
 * Each call builds a fresh request for the user URI that is current at that moment.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** Whether groups are recommended to me: GET|PUT {recommend}/users/{uri}/recommend_setting {enable}. */
public class RecommendGroupDao {
    private final String baseUrl;

    public RecommendGroupDao(String baseUrl) {
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new resource on every call, so the current user URI is read at call time and a
     * switched user is picked up.
     */
    private ClientResource resource() {
        ClientResource resource = new ClientResource(baseUrl + "/users/" + IMSDKGlobalVariable.getCurrentUri() + "/recommend_setting");
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    /**
     * A body without an enable field counts as enabled. A body that is not JSON becomes a
     * ResourceException with code 1002.
     */
    public boolean isEnable() throws ResourceException {
        try {
            return new JSONObject(resource().get()).optBoolean("enable", true);
        } catch (JSONException e) {
            throw new ResourceException(1002, "bad recommend setting");
        }
    }

    /**
     * Sends a PUT with a literal body; enable and disable differ only in the boolean they write.
     */
    public void enable() throws ResourceException {
        resource().addField("{\"enable\":true}").put();
    }

    public void disable() throws ResourceException {
        resource().addField("{\"enable\":false}").put();
    }
}
