/*
 * Wraps the "items" array of one page of an official account's messages to all followers, for
 * Jackson, which ignores other properties.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** A page of an official account's messages to all followers. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsgs {
    /**
     * Starts empty, so a reply without "items" yields an empty list, not null.
     */
    @JsonProperty("items")
    public List<PspGroupMsg> pspGroupMsgs = new ArrayList<>();

    public PspGroupMsgs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
