package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** Server revisions: of my group list, and of one group's members. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSynRev {
    @JsonProperty("group_rev")
    public long groupRev;
    @JsonProperty("member_rev")
    public long memberRev;

    public GroupSynRev() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
