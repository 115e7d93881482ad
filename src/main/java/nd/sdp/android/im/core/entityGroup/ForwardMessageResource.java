/*
 * Jackson result of posting a forward list. Only rid is read and other fields are ignored; rid
 * stays null if absent.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The server's id ("rid") of a stored merged forward. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageResource {
    @JsonProperty("rid")
    public String rid;

    public ForwardMessageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
