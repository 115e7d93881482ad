package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The body of approving (1) or refusing (0) a join request. */
public class PatchGroupApproveCont {
    @JsonProperty("agree")
    private int agree;

    public PatchGroupApproveCont() {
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
}
