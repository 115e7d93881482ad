package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * Notification: a group went down a level: its group, the new level's setting, the one before, and the cause
 * (0 the setting was changed, 2 the level expired, other values the group no longer qualifies).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchGroupLevelDegrade {
    @JsonProperty("group")
    private Group group;
    @JsonProperty("setting")
    private GroupLevelSetting setting;
    @JsonProperty("last_setting")
    private GroupLevelSetting lastSetting;
    @JsonProperty("cause")
    private int cause;

    public DispatchGroupLevelDegrade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Group getGroup() {
        return group;
    }

    public GroupLevelSetting getSetting() {
        return setting;
    }

    public GroupLevelSetting getLastSetting() {
        return lastSetting;
    }

    public int getCause() {
        return cause;
    }
}
