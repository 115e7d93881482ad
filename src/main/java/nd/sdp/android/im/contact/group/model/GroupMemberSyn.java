package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

/** One change of a group's members: action 1 added, 2 changed, 3 removed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public GroupMember info;
    @JsonProperty("rev")
    public long rev;

    public GroupMemberSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
