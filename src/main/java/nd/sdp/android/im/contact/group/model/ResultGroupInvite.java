/*
 * Holds the outcome of an invitation as three lists of user ids, filled by Jackson from
 * added_uids, unconfirmed and unaccepted_uids; other keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** What came of inviting people: added at once, waiting for an admin, or who refused. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    /**
     * None of the three lists has a default, so a key missing from the body leaves its getter
     * returning null, and callers must check before iterating.
     */
    @JsonProperty("added_uids")
    private List<String> added_uids;
    @JsonProperty("unconfirmed")
    private List<String> unconfirmed;
    @JsonProperty("unaccepted_uids")
    private List<String> unaccepted_uids;

    public ResultGroupInvite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getAdded_uids() {
        return added_uids;
    }

    public List<String> getUnconfirmed() {
        return unconfirmed;
    }

    public List<String> getUnaccepted_uids() {
        return unaccepted_uids;
    }
}
