package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

/** A group of mine in the list of my groups or a sync page, with my grade and role in it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSynInfo {
    @JsonProperty("group_info")
    private Group group_info;
    @JsonProperty("member_grade")
    private int member_grade;
    @JsonProperty("member_role_id")
    private int member_role_id;

    public GroupSynInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Group getGroup_info() {
        return group_info;
    }

    public int getMember_grade() {
        return member_grade;
    }

    public int getMember_role_id() {
        return member_role_id;
    }
}
