package nd.sdp.android.im.core.p2PEntityGroup;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** The entity group of a one-to-one conversation: its id and its two members. */
public class P2PEntityGroup {
    private final long gid;
    private final String member1;
    private final String member2;

    public P2PEntityGroup(long gid, String member1, String member2) {
        this.gid = gid;
        this.member1 = member1;
        this.member2 = member2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public String getMember1() {
        return member1;
    }

    public String getMember2() {
        return member2;
    }

    /** The member that is not me (me, for a conversation with myself). */
    public String getMember() {
        String me = IMSDKGlobalVariable.getCurrentUri();
        if (!TextUtils.isEmpty(member1) && !member1.equals(me)) {
            return member1;
        }
        if (!TextUtils.isEmpty(member2) && !member2.equals(me)) {
            return member2;
        }
        return TextUtils.isEmpty(member1) ? member2 : member1;
    }
}
