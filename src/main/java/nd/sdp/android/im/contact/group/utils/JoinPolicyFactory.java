/*
 * Maps a join policy type value to a new IJoinPolicy: PAY gets a PayJoinPolicy, and every other
 * recognised type gets a BaseJoinPolicy carrying that type.
 */
package nd.sdp.android.im.contact.group.utils;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.BaseJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;

/** Makes the join policy of a type. */
public enum JoinPolicyFactory {
    INSTANCE;

    JoinPolicyFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IJoinPolicy getPolicy(Integer typeValue) {
        // A null value, or one for which JoinPolicyType.getType returns null, yields null, so
        // callers must handle a missing policy; each other call builds a fresh object.
        if (typeValue == null) {
            return null;
        }
        JoinPolicyType type = JoinPolicyType.getType(typeValue);
        if (type == null) {
            return null;
        }
        return type == JoinPolicyType.PAY ? new PayJoinPolicy() : new BaseJoinPolicy(type);
    }
}
