package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;

/** Joining by paying: its param is the price (ParamInputNumber). */
public class PayJoinPolicy extends BaseJoinPolicy {
    public PayJoinPolicy() {
        super(JoinPolicyType.PAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
