package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/** A content-service session for a group's files: the session id and the group's folder. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSession implements ISession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    @JsonProperty("file_path")
    private String file_path;
    @JsonProperty("expire_at")
    private long expireAt;

    public GroupSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** The folder of the group's shared files (the chat's files go under path). */
    public String getFile_path() {
        return file_path == null ? path : file_path;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
