/*
 * Jackson-read payload announcing that a group rose a level. It holds the group and the setting of
 * its new level; any other payload fields are ignored.
 */
package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/** Notification: a group went up a level (its group and the new level's setting). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchGroupLevelUpgrade {
    @JsonProperty("group")
    private Group group;
    /**
     * The level now in force. GroupLevelDataConverter turns this type into the stored
     * GroupLevelInfo.
     */
    @JsonProperty("setting")
    private GroupLevelSetting setting;

    public DispatchGroupLevelUpgrade() {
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
}
