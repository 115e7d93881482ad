package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/** The body of changing a group's join policy. */
public class ModelModifyGroupJoinPolicyParam {
    @JsonProperty("join_policy")
    private ModelGroupJoinPolicy joinPolicy;

    public ModelModifyGroupJoinPolicyParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setFromJoinStrategy(GroupJoinPolicy policy) {
        joinPolicy = policy == null ? null : policy.toModel();
    }

    public ModelGroupJoinPolicy getJoinPolicy() {
        return joinPolicy;
    }
}
