package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/** What came of asking to join: the result and, when more is needed, the policy to follow. */
public class GroupJoinResult {
    private final GroupJoinResultType type;
    private IJoinPolicy policy;

    public GroupJoinResult(GroupJoinResultType type, IJoinPolicy policy) {
        this.type = type;
        this.policy = policy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupJoinResultType getType() {
        return type;
    }

    public IJoinPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(IJoinPolicy policy) {
        this.policy = policy;
    }
}
