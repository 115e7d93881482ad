/*
 * Jackson bean for one message from the history or search services, mapping snake_case JSON fields
 * to public fields and ignoring unknown ones. toJson writes the same seven fields back under the
 * same names.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/** A message as the history and search services hand it out. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
    @JsonProperty("msg_id")
    public long msgId;
    @JsonProperty("sender")
    public String sender;
    @JsonProperty("time")
    public long time;
    @JsonProperty("content_type")
    public String contentType;
    @JsonProperty("content")
    public String content;
    @JsonProperty("ext")
    public String ext;
    @JsonProperty("qos")
    public int qos;

    public HistoryMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msgId);
            // A null string field leaves its key out, since org.json's put removes a key given
            // null.
            json.put("sender", sender);
            json.put("time", time);
            json.put("content_type", contentType);
            json.put("content", content);
            json.put("ext", ext);
            json.put("qos", qos);
        } catch (JSONException e) {
            // A JSONException is only printed, so the caller still gets whatever fields were put
            // before it.
            e.printStackTrace();
        }
        return json;
    }
}
