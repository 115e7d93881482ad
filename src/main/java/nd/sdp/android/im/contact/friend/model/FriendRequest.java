package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import java.io.Serializable;

/**
 * A friend request, sent by me ("uri" is the target) or received ("uri" is the requester).
 * state: -1 waiting, 0 accepted, 1 refused.
 */
@Table(name = "contact_sdk_friend_request")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest implements Serializable {
    public static final int STATE_WAITING = -1;
    public static final int STATE_ACCEPTED = 0;
    public static final int STATE_REFUSED = 1;

    @JsonProperty("uri")
    @Id
    @NoAutoIncrement
    @Column(column = "_uri")
    public String uri;
    @JsonProperty("note")
    @Column(column = "_note")
    public String note;
    @JsonProperty("state")
    @Column(column = "_state")
    public int state = STATE_WAITING;
    @JsonProperty("tag_id")
    @Column(column = "_tag_id")
    public long tagId;
    @JsonProperty("source")
    @Column(column = "_source")
    public String source;
    @JsonProperty("create_time")
    @Column(column = "_create_time")
    public long createTime;

    public FriendRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FriendRequest && uri != null && uri.equals(((FriendRequest) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }
}
