/*
 * Carries a user's answer to a group invitation, filled through the setters and written by Jackson
 * under the keys agree and invite_id.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The body of accepting (1) or refusing (0) an invitation to a group. */
public class UserConfirmGroupInviteesCont {
    /**
     * Stays 0 unless setAgree is called, so an instance whose answer was never set reads as a
     * refusal.
     */
    @JsonProperty("agree")
    private int agree;
    @JsonProperty("invite_id")
    private String inviteId;

    public UserConfirmGroupInviteesCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
