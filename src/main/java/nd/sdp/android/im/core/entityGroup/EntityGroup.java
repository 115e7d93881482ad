package nd.sdp.android.im.core.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

/** What a conversation is with: its kind (EntityGroupType value) and the group id (a gid for groups). */
public class EntityGroup {
    private final int entityGroupType;
    private final String groupId;

    public EntityGroup(int entityGroupType, String groupId) {
        this.entityGroupType = entityGroupType;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public String getGroupId() {
        return groupId;
    }
}
