/*
 * Builds a join request with Builder and serializes note and attachments under their JsonProperty
 * names. The builder wraps one JoinRequest, and build returns that same instance, so builder calls
 * made after build still change the returned request.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** A request to join a group: a note and attached files (dentry ids). */
public class JoinRequest {
    @JsonProperty("note")
    private String note;
    @JsonProperty("attachments")
    private List<Object> attachments = new ArrayList<>();

    public JoinRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNote() {
        return note;
    }

    public List<Object> getAttachments() {
        return attachments;
    }

    public static class Builder {
        private final JoinRequest request = new JoinRequest();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A later call replaces the earlier note.
         */
        public Builder appendNote(String note) {
            request.note = note;
            return this;
        }

        /**
         * The list is raw, so elements of any type are added unchecked; a null list is ignored,
         * and repeated calls append rather than replace.
         */
        @SuppressWarnings("unchecked")
        public Builder appendAttachment(List attachments) {
            if (attachments != null) {
                request.attachments.addAll(attachments);
            }
            return this;
        }

        public JoinRequest build() {
            return request;
        }
    }
}
