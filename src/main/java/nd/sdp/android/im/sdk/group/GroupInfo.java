package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

/** Base facts of a group, handed to observers when they change. */
public class GroupInfo {
    private final long gid;
    private final String groupName;

    public GroupInfo(long gid, String groupName) {
        this.gid = gid;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }
}
