/*
 * Carries a group invitation read from JSON: its id, group id, note and attachment descriptions.
 * It is Serializable, and unknown JSON fields are ignored.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A group's invitation settings (or one accepted invitation): the group and what the invitation carries. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {
    @JsonProperty("id")
    private String id;
    /**
     * This is a primitive, so a missing gid reads as 0.
     */
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("note")
    private String note;
    /**
     * Each attachment is kept as a raw key-value map, so its keys are whatever the service sends.
     * The field is null when the JSON lacks it.
     */
    @JsonProperty("attachments")
    private List<Map<String, Object>> attachments;

    public Invitation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public long getGid() {
        return gid;
    }

    public String getNote() {
        return note;
    }

    public List<Map<String, Object>> getAttachments() {
        return attachments;
    }
}
