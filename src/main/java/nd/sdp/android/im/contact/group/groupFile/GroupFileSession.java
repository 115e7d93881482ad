package nd.sdp.android.im.contact.group.groupFile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A content-service session for uploading a group's avatar: the session and the folder. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFileSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public GroupFileSession() {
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
}
