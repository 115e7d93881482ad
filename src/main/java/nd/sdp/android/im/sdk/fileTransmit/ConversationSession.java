/*
 * Jackson bean for the conversation file service's session reply: it reads "session" and "path"
 * and exposes them through ISession, so SessionProvider can cache it alongside group sessions.
 * Unknown JSON keys are skipped.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A content-service session for a conversation's files. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationSession implements ISession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public ConversationSession() {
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
}
