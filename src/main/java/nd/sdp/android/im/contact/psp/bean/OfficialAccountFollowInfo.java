/*
 * Holds my follow and collect state for an official account as sent by the service, turning its
 * integer flags into booleans.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Whether I follow (subscribe) and collect an official account. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountFollowInfo implements Serializable {
    @JsonProperty("is_followed")
    private int isFollowed;
    @JsonProperty("is_collected")
    private int isCollected;
    @JsonProperty("follow_time")
    private long followTime;

    public OfficialAccountFollowInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any non-zero value counts as true, so 1 and 2 both mean followed; a missing key leaves 0,
     * which reads as false.
     */
    public boolean isFollowed() {
        return isFollowed != 0;
    }

    public boolean isCollected() {
        return isCollected != 0;
    }

    public long getFollowTime() {
        return followTime;
    }
}
