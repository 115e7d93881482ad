/*
 * Sends the request to join a recommended group, for one group fixed at construction, with contact
 * headers on the request.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;

/** Joins a recommended group: POST {recommend}/groups/{gid}/recommend_join {recommend_id}. */
public class JoinRecommendGroupDao {
    private final String baseUrl;
    private final long groupId;

    public JoinRecommendGroupDao(String baseUrl, long groupId) {
        this.baseUrl = baseUrl;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The body is built by hand, so a recommendId of 42 sends {"recommend_id":42}. A failed call
     * throws ResourceException to the caller.
     */
    public void join(long recommendId) throws ResourceException {
        ClientResource resource = new ClientResource(baseUrl + "/groups/" + groupId + "/recommend_join");
        ClientResourceTool.addContactHeader(resource);
        resource.addField("{\"recommend_id\":" + recommendId + "}").post();
    }
}
