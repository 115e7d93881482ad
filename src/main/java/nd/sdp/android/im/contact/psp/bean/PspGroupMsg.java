/*
 * Carries one message an official account sent to all its followers. Jackson fills it from
 * "msg_id", "content" and "create_time", ignores every other property, and the getters only read.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A message an official account sent to all its followers. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsg {
    @JsonProperty("msg_id")
    private long mesageId;
    @JsonProperty("content")
    private String content;
    /**
     * Being a primitive long, this stays 0 when the JSON lacks "create_time"; the same holds for
     * the message id.
     */
    @JsonProperty("create_time")
    private long createTime;

    public PspGroupMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMesageId() {
        return mesageId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
