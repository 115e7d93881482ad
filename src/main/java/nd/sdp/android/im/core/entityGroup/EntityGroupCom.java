/*
 * Static helpers that call the IM server through IMServerApi and turn the JSON answers into
 * entity-group, receipt and forward objects. Both conversation lookups share one GET of
 * /im/conversations/{id} and read different fields from it. A forward list is posted once to get a
 * resource id, and that id later fetches it back. ResourceException from the server passes
 * straight to callers.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.imCore.IMServerApi;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/** Requests about conversations' entity groups, receipts and merged forwards, to the IM server. */
public final class EntityGroupCom {
    private EntityGroupCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null or empty id without making a request, so both lookups below treat an
     * empty id like an unknown conversation.
     */
    private static JSONObject conversation(String conversationId) throws ResourceException {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        return IMServerApi.get("/im/conversations/" + IMServerApi.enc(conversationId));
    }

    public static EntityGroup getEntityGroup(String conversationId) throws ResourceException {
        JSONObject json = conversation(conversationId);
        // An answer without entity_group_type gives null rather than an EntityGroup with type 0.
        if (json == null || !json.has("entity_group_type")) {
            return null;
        }
        return new EntityGroup(json.optInt("entity_group_type"), json.optString("entity_group_id"));
    }

    public static P2PEntityGroup getP2PEntityGroupByConversation(String conversationId) throws ResourceException {
        JSONObject json = conversation(conversationId);
        // The -1 default makes an answer with no type fail the P2P check instead of being compared
        // as 0.
        if (json == null || json.optInt("entity_group_type", -1) != EntityGroupType.P2P.getValue()) {
            return null;
        }
        JSONArray members = json.optJSONArray("members");
        // With no members both ids are empty. With one member, m2 repeats m1, so members ["a"]
        // yields ("a", "a").
        String m1 = members != null && members.length() > 0 ? members.optString(0) : "";
        String m2 = members != null && members.length() > 1 ? members.optString(1) : m1;
        return new P2PEntityGroup(json.optLong("entity_group_id"), m1, m2);
    }

    public static GroupReceiptDetail getGroupReceiptDetail(String conversationId, long msgId) throws ResourceException {
        JSONObject json = IMServerApi.get("/im/conversations/" + IMServerApi.enc(conversationId) + "/receipts/" + msgId);
        return ClientResourceUtils.stringToObj(json.toString(), GroupReceiptDetail.class);
    }

    public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList list) throws ResourceException {
        String body = ClientResourceUtils.turnObjectToJsonParams(list);
        try {
            // The Jackson-built string is reparsed into a JSONObject for the post. If that parse
            // fails, the JSONException is rethrown as ResourceException code 1002.
            JSONObject json = IMServerApi.post("/im/forward_resources", new JSONObject(body));
            return ClientResourceUtils.stringToObj(json.toString(), ForwardMessageResource.class);
        } catch (org.json.JSONException e) {
            throw new ResourceException(1002, "bad forward list");
        }
    }

    public static ForwardMessageBeanList getMultiForwardMessageResource(String rid) throws ResourceException {
        JSONObject json = IMServerApi.get("/im/forward_resources/" + IMServerApi.enc(rid));
        return ClientResourceUtils.stringToObj(json.toString(), ForwardMessageBeanList.class);
    }
}
