/*
 * ORM entity for one group level in the table contact_sdk_group_level. It holds the same five
 * fields the service sends: id, number, name, icon address and member limit.
 */
package nd.sdp.android.im.sdk.group.level.db;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** A stored group level. */
@Table(name = "contact_sdk_group_level")
public class GroupLevelInfo {
    /**
     * The service's level id is the primary key and is never generated here, so saving a second
     * level with the same id overwrites the first.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "_level_id")
    private int levelID;
    @Column(column = "_level_num")
    private int levelNum;
    @Column(column = "_level_name")
    private String levelName;
    @Column(column = "_icon_url")
    private String iconUrl;
    @Column(column = "_member_limit")
    private int memberLimit;

    /**
     * No-argument form, used when an instance is built before its columns are filled.
     */
    public GroupLevelInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * GroupLevelDataConverter calls this to copy a service setting. The id must come from the
     * service, because nothing else assigns one.
     */
    public GroupLevelInfo(int levelID, int levelNum, String levelName, String iconUrl, int memberLimit) {
        this.levelID = levelID;
        this.levelNum = levelNum;
        this.levelName = levelName;
        this.iconUrl = iconUrl;
        this.memberLimit = memberLimit;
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
