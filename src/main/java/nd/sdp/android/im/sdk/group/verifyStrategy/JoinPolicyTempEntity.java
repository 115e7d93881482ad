/*
 * Stores one join-policy template as a table row keyed by its id, with the service's JSON of the
 * policy kept whole in _raw. getPolicy parses that JSON into a ModelGroupJoinPolicy and loads it
 * into a new GroupJoinPolicy, so each call returns a separate object, and edits to it do not
 * change the stored text.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** A stored join-policy template: its id and the service's JSON of it. */
@Table(name = "contact_sdk_join_policy_temp")
public class JoinPolicyTempEntity {
    /**
     * The key is supplied by the caller through setId rather than generated.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "_id")
    private String id;
    @Column(column = "_raw")
    private String policyRaw;

    public JoinPolicyTempEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPolicyRaw() {
        return policyRaw;
    }

    public void setPolicyRaw(String policyRaw) {
        this.policyRaw = policyRaw;
    }

    /**
     * A null result means the JSON parsed to nothing or failed to parse; a failure is only
     * printed.
     */
    public GroupJoinPolicy getPolicy() {
        try {
            ModelGroupJoinPolicy model = ClientResourceUtils.stringToObj(policyRaw, ModelGroupJoinPolicy.class);
            if (model == null) {
                return null;
            }
            GroupJoinPolicy policy = new GroupJoinPolicy();
            policy.setfromJoinPolicy(model);
            return policy;
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }
}
