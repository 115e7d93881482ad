/*
 * Holds a content-service upload session parsed from JSON by Jackson: the session token, its
 * target path and its expiry. Unknown fields are ignored, and there are no setters.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A content-service session (for uploading files of a join request or an invitation). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    /**
     * Stays 0 when the JSON has no expire_at field, because a primitive long cannot be absent.
     */
    @JsonProperty("expire_at")
    private long expireAt;

    public CsSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
