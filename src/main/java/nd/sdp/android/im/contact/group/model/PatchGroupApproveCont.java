package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The body of approving (1) or refusing (0) a join request. */
public class PatchGroupApproveCont {
    @JsonProperty("agree")
    private int agree;

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
