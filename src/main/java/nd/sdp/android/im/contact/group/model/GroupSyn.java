package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** One change of my group list: action 1 added, 2 changed, 3 removed; rev is its revision. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public GroupSynInfo info;
    @JsonProperty("rev")
    public long rev;

    public GroupSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
