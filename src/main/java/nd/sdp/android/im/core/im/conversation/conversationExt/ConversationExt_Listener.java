/*
 * Holds a flag stored under the key "LISTENER" as JSON "listener".
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;

/** Set once a group has had a message others listen to (shake, typing). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Listener extends AbstractConversationExt implements IConversationExt_Listener {
    @JsonProperty("listener")
    @Transient
    private boolean listener;

    public ConversationExt_Listener() {
        mKey = "LISTENER";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The flag can only be turned on, because this class has no way to clear it.
     */
    public void setListener() {
        listener = true;
    }

    /**
     * The extra is valid only once setListener has been called or a stored true value has been
     * loaded.
     */
    @Override
    public boolean isValid() {
        return listener;
    }
}
