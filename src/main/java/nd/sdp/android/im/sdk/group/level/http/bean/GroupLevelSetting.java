/*
 * One group level as the service's JSON gives it, with the grade_* names mapped onto level fields.
 * Unknown fields are ignored.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A group level as the level service describes it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupLevelSetting {
    /**
     * Read from grade_id. It becomes the primary key when stored, so it identifies the level
     * across lists.
     */
    @JsonProperty("grade_id")
    private int levelID;
    @JsonProperty("grade_num")
    private int levelNum;
    @JsonProperty("grade_name")
    private String levelName;
    @JsonProperty("icon_url")
    private String iconUrl;
    /**
     * If the JSON omits this field, it stays at the primitive default of 0, and
     * GroupLevelDataConverter copies that 0 unchanged.
     */
    @JsonProperty("member_limit")
    private int memberLimit;

    public GroupLevelSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLevelID() {
        return levelID;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMemberLimit() {
        return memberLimit;
    }
}
