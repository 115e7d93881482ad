package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The answer to a join request: result (GroupJoinResultType value) and the group's join policy. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserReq {
    @JsonProperty("result")
    private int result;
    @JsonProperty("policy")
    private Integer policy;

    public ResultUserReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResult() {
        return result;
    }

    public Integer getPolicy() {
        return policy;
    }
}
