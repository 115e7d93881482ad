/*
 * Tip setting of an ATTACHMENT join policy, bound to the tip JSON field; GroupJoinPolicy fills it
 * from a param map, and any other keys in that map are dropped.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** The tip shown to someone who must attach files to join. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamTip implements IParam {
    @JsonProperty("tip")
    private String tip;

    public ParamTip() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
