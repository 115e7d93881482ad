package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import java.io.Serializable;

/** A named group ("tag") of my friends. */
@Table(name = "contact_sdk_friend_group")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroup implements Serializable {
    @JsonProperty("tag_id")
    @Id
    @NoAutoIncrement
    @Column(column = "_tag_id")
    private long friendGroupId;
    @JsonProperty("title")
    @Column(column = "_title")
    private String title;
    @JsonProperty("sort")
    @Column(column = "_sort")
    private int sort;

    public FriendGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FriendGroup(long friendGroupId, String title) {
        this.friendGroupId = friendGroupId;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public void setFriendGroupId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The shown name is the title. */
    public void setName(String name) {
        this.title = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FriendGroup && ((FriendGroup) o).friendGroupId == friendGroupId;
    }

    @Override
    public int hashCode() {
        return (int) (friendGroupId ^ (friendGroupId >>> 32));
    }
}
