package nd.sdp.android.im.sdk.fileTransmit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A content-service session for a conversation's files. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationSession implements ISession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String getPath() {
        return path;
    }
}
