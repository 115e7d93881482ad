/*
 * Request body for changing a group's invitation. Callers fill it through the setters, and Jackson
 * writes it under the names note and attachments.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/** The body of changing a group's invitation (its note and attached files). */
public class ModifyInvitationParam {
    @JsonProperty("note")
    private String note;
    /**
     * Each map becomes one JSON object as given, so its values must be types that Jackson can
     * write.
     */
    @JsonProperty("attachments")
    private List<Map<String, Object>> attachments;

    public ModifyInvitationParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Map<String, Object>> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Map<String, Object>> attachments) {
        this.attachments = attachments;
    }
}
