/*
 * Holds one page of group members parsed by Jackson from a body with items and count, skipping any
 * keys not declared here.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/** One page of a group's members. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
    /**
     * Starts as an empty list, so getList returns an empty page rather than null when the body has
     * no items key.
     */
    @JsonProperty("items")
    private List<GroupMember> list = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public ResultGetGroupMemberList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupMember> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
