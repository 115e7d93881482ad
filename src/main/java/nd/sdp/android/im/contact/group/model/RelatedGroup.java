package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

/**
 * A group related to me without my being in it: one I was invited to, or one someone asked to join (for me
 * to approve). messageId is the notification it came with; operator who invited or asked; note the reason.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedGroup implements Serializable {
    @JsonProperty("message_id")
    @Column(column = "_message_id")
    public long messageId;
    @JsonProperty("gid")
    @Column(column = "_gid")
    public long gid;
    @JsonProperty("gno")
    @Column(column = "_gno")
    public String groupNumber;
    @JsonProperty("gname")
    @Column(column = "_group_name")
    public String groupName;
    @JsonProperty("convid")
    @Column(column = "_convid")
    public String convid;
    @JsonProperty("tag")
    @Column(column = "_tag")
    public int tag;
    @JsonProperty("grade")
    @Column(column = "_grade")
    public int grade;
    @JsonProperty("msg_policy")
    @Column(column = "_msg_policy")
    public int msgPolicy;
    @JsonProperty("full_sequencer")
    @Column(column = "_full_sequencer")
    public String fullSequencer;
    @JsonProperty("simple_sequencer")
    @Column(column = "_simple_sequencer")
    public String simpleSequencer;
    @JsonProperty("operator")
    @Column(column = "_operator")
    public String operator;
    @JsonProperty("note")
    @Column(column = "_note")
    public String note;
    @JsonProperty("status")
    @Column(column = "_status")
    public int status;
    @JsonProperty("flag")
    @Column(column = "_flag")
    public int flag;
    @Column(column = "_uri")
    public String uri;
    @Column(column = "_level_id")
    public int levelID;
    @Column(column = "_role_id")
    public int roleID;

    public RelatedGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public long getGroupId() {
        return gid;
    }

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getConversationId() {
        return convid;
    }

    public String getConvid() {
        return convid;
    }

    public int getTag() {
        return tag;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public String getSimpleSequencer() {
        return simpleSequencer;
    }

    public String getOperator() {
        return operator;
    }

    public String getNote() {
        return note;
    }

    public RelatedGroupStatus getRelatedGroupStatus() {
        return RelatedGroupStatus.getStatus(status);
    }

    public void setRelatedGroupStatus(RelatedGroupStatus status) {
        this.status = status == null ? 0 : status.getValue();
    }

    public RelatedGroupFlag getRelatedGroupFlag() {
        return RelatedGroupFlag.getFlag(flag);
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }
}
