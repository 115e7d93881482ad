package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** A notice posted in a group. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice implements Serializable {
    @JsonProperty("notice_id")
    private long noticeId;
    @JsonProperty("content")
    private String content;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("create_time")
    private long createTime;

    public GroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNoticeId() {
        return noticeId;
    }

    public String getContent() {
        return content;
    }

    public String getUri() {
        return uri;
    }

    public long getCreateTime() {
        return createTime;
    }
}
