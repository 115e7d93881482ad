package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/** The order the group service made for a paid join; orderInfo goes to the payment component as it is. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinOrderInfo {
    @JsonProperty("order_info")
    public Map<String, Object> orderInfo;

    public JoinOrderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
