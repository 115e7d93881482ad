package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One change of my group list: action 1 added, 2 changed, 3 removed; rev is its revision. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public GroupSynInfo info;
    @JsonProperty("rev")
    public long rev;
}
