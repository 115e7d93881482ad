/*
 * Jackson-read record of one member's read state: the uid, read and read_time keys fill private
 * fields and unknown keys are ignored. There are no setters, so a plain new instance holds null,
 * false and 0.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** One member's read state of a group message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptDetailInfo {
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("read")
    private boolean read;
    @JsonProperty("read_time")
    private long readTime;

    public ReceiptDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public boolean isRead() {
        return read;
    }

    public long getReadTime() {
        return readTime;
    }
}
