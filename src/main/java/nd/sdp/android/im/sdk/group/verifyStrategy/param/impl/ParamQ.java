/*
 * Question setting of an ANSWER join policy, bound to the question JSON field; it holds no answer,
 * and other keys of the param map are dropped when GroupJoinPolicy converts it.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** A question an admin reads the answer of. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamQ implements IParam {
    @JsonProperty("question")
    private String question;

    public ParamQ() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
