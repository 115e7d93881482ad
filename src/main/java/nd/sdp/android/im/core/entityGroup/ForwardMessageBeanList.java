/*
 * Serializable holder of forwarded messages, posted to and read back from /im/forward_resources by
 * EntityGroupCom. Unknown JSON fields are ignored, and the list starts empty.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;

/** The messages of a merged forward, as stored on the entity-group server. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBeanList implements Serializable {
    @JsonProperty("messages")
    public List<ForwardMessage> messages = new ArrayList<>();

    public ForwardMessageBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
