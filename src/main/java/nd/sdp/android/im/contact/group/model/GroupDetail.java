package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A group as the group service answers its creation. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {
    @JsonProperty("gid")
    private long groupId;
    @JsonProperty("gname")
    private String groupName;
    @JsonProperty("convid")
    private String conversationId;
    @JsonProperty("owner_uri")
    private long ownerUri;
    @JsonProperty("tag")
    private int tag;
    @JsonProperty("msg_policy")
    private int msgPolicy;
    @JsonProperty("simple_sequencer")
    private String sequencer;
    @JsonProperty("full_sequencer")
    private String fullSequencer;
    @JsonProperty("grade_id")
    private int levelID;

    public GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getOwnerUri() {
        return ownerUri;
    }

    public int getTag() {
        return tag;
    }

    public int getMsgPolicy() {
        return msgPolicy;
    }

    public String getSequencer() {
        return sequencer;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public int getLevelID() {
        return levelID;
    }
}
