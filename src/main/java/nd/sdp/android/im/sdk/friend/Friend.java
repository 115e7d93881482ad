/*
 * Friend record that serves both as a JSON bean from the im-friend service and as a row of
 * contact_sdk_friend. Each field names its JSON key and its column, and userId is the primary key,
 * not auto-incremented. Intimacy is a bit set read through the three isIntimacy checks. equals and
 * hashCode use userId alone, so two records of the same user match in sets and lists.
 */
package nd.sdp.android.im.sdk.friend;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import java.io.Serializable;

/**
 * A friend of the current user, as the im-friend service hands it out ("uri" is the friend's user id).
 */
@Table(name = "contact_sdk_friend")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Serializable {
    /**
     * The primary key comes from the JSON "uri" and is never generated locally.
     */
    @JsonProperty("uri")
    @Id
    @NoAutoIncrement
    @Column(column = "_uri")
    private String userId;
    @JsonProperty("conv_id")
    @Column(column = "_conv_id")
    private String convId;
    /**
     * The JSON "tag_id" is stored here as the friend group id.
     */
    @JsonProperty("tag_id")
    @Column(column = "_tag_id")
    private long friendGroupId;
    @JsonProperty("remark")
    @Column(column = "_remark")
    private String remarkName;
    @JsonProperty("remark_sequencer")
    @Column(column = "_sequencer")
    private String nameSimpleSequencer;
    /**
     * Bit set of the INTIMACY constants: for example 5 = 1 | 4 means followed and friend, but not
     * followed back.
     */
    @JsonProperty("intimacy")
    @Column(column = "_intimacy")
    private int intimacy;
    @JsonProperty("create_time")
    @Column(column = "_create_time")
    private long createTime;

    /** Bits of the intimacy field: I follow them, they follow me, we are friends. */
    public static final int INTIMACY_FOLLOWED = 1;
    public static final int INTIMACY_BE_FOLLOWED = 2;
    public static final int INTIMACY_FRIEND = 4;

    public Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Friend(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public void setFriendGroupId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * Single-bit test: intimacy 3 gives true here and in isIntimacyBeFollowed, and false in
     * isIntimacyFriend.
     */
    public boolean isIntimacyFollowed() {
        return (intimacy & INTIMACY_FOLLOWED) != 0;
    }

    public boolean isIntimacyBeFollowed() {
        return (intimacy & INTIMACY_BE_FOLLOWED) != 0;
    }

    public boolean isIntimacyFriend() {
        return (intimacy & INTIMACY_FRIEND) != 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        // A friend whose userId is null equals no object, itself included.
        return o instanceof Friend && userId != null && userId.equals(((Friend) o).userId);
    }

    @Override
    public int hashCode() {
        // A null userId hashes to 0; friends that are equal share a non-null userId, so they share
        // a hash.
        return userId == null ? 0 : userId.hashCode();
    }
}
