package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Why a group is related to me: I was invited, or someone asked to join it. */
public enum RelatedGroupFlag {
    GroupInvited(0),
    JoinRequest(1);

    private final int value;

    RelatedGroupFlag(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static RelatedGroupFlag getFlag(int value) {
        return value == JoinRequest.value ? JoinRequest : GroupInvited;
    }
}
