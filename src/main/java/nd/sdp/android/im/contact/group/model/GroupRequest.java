package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Someone's request to join a group, waiting for an admin. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRequest implements Serializable {
    @JsonProperty("request_id")
    private long requestId;
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("reason")
    private String reason;
    @JsonProperty("status")
    private int status;
    @JsonProperty("create_time")
    private long createTime;

    public GroupRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getRequestId() {
        return requestId;
    }

    public long getGid() {
        return gid;
    }

    public String getUri() {
        return uri;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
