/*
 * Jackson-bound page of templates taken from the items array; getPolicies and getTempList return
 * the same list object, so a change made through one shows through the other.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/** One page of join-policy templates. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicyTempList {
    /**
     * Starts empty, so a page with no items field gives an empty list; an explicit null in the
     * JSON still sets it to null.
     */
    @JsonProperty("items")
    private List<ModelGroupJoinPolicy> items = new ArrayList<>();

    public JoinPolicyTempList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ModelGroupJoinPolicy> getPolicies() {
        return items;
    }

    public List<ModelGroupJoinPolicy> getTempList() {
        return items;
    }
}
