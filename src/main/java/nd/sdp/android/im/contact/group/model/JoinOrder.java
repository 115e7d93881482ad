package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The body of making an order for a paid join: the channel, my IP and the reason. */
public class JoinOrder {
    @JsonProperty("channel")
    private final String channel;
    @JsonProperty("client_ip")
    private final String clientIp;
    @JsonProperty("reason")
    private final String reason;

    public JoinOrder(String channel, String clientIp, String reason) {
        this.channel = channel;
        this.clientIp = clientIp;
        this.reason = reason;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getReason() {
        return reason;
    }
}
