/*
 * Static helper that pulls member user ids out of a group notification's JSON, returning a new
 * list on every call.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the member uris a group notification names ("members", or else "uri"). */
public final class SysMsgJsonHelper {
    private SysMsgJsonHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ArrayList<String> getUidsFromJson(JSONObject json) {
        ArrayList<String> uids = new ArrayList<>();
        if (json == null) {
            return uids;
        }
        // When members is an array, uri is ignored even if the array is empty or all blank; e.g.
        // {"members":["a",""],"uri":"b"} gives [a].
        JSONArray members = json.optJSONArray("members");
        if (members != null) {
            for (int i = 0; i < members.length(); i++) {
                String uid = members.optString(i);
                if (!uid.isEmpty()) {
                    uids.add(uid);
                }
            }
        } else if (!json.optString("uri").isEmpty()) {
            uids.add(json.optString("uri"));
        }
        return uids;
    }
}
