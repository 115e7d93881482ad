/*
 * Jackson-read response of the level list: current levels under items and expired ones under
 * expires.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** The group levels in use and those that expired. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupLevelInfoList {
    @JsonProperty("items")
    private List<GroupLevelSetting> items;
    /**
     * This is null rather than empty when the response lacks expires, so check it before
     * iterating.
     */
    @JsonProperty("expires")
    private List<GroupLevelSetting> expires;

    public GroupLevelInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupLevelSetting> getItems() {
        return items;
    }

    public List<GroupLevelSetting> getExpires() {
        return expires;
    }
}
