package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

/** One member whose info in a group changed. */
public class GroupMemberModificationInfo {
    private final long gid;
    private final GroupMember member;

    public GroupMemberModificationInfo(long gid, GroupMember member) {
        this.gid = gid;
        this.member = member;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public GroupMember getMember() {
        return member;
    }
}
