/*
 * Parses the message's "resources" extra value, a JSON object, into a map of name to resource id;
 * getResIds copies just the ids from that map into a list. Both are rebuilt from the extra value
 * on each call, so they follow the bound message's current value.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Language resources the message text refers to ("resources": a JSON object of name to resource id). */
public class MessageHeader_LanguageResource extends MessageHeader {
    public static final String KEY = "resources";

    public MessageHeader_LanguageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, String> getResourceMap() {
        Map<String, String> map = new HashMap<>();
        String value = get(KEY);
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    map.put(k, json.optString(k));
                }
            } catch (Exception e) {
                // Bad JSON makes the JSONObject constructor throw; the trace is printed and an
                // empty map comes back rather than null.
                e.printStackTrace();
            }
        }
        return map;
    }

    public List<String> getResIds() {
        return new ArrayList<>(getResourceMap().values());
    }
}
