package nd.sdp.android.im.core.entityGroup;

/** What a conversation is with: its kind (EntityGroupType value) and the group id (a gid for groups). */
public class EntityGroup {
    private final int entityGroupType;
    private final String groupId;

    public EntityGroup(int entityGroupType, String groupId) {
        this.entityGroupType = entityGroupType;
        this.groupId = groupId;
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public String getGroupId() {
        return groupId;
    }
}
