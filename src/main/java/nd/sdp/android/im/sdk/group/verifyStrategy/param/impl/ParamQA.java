/*
 * Question-and-answer setting that GroupJoinPolicy's mapping shares between ANSWER_RIGHT and
 * PASSWORD join policies, bound to the question and answer JSON fields.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** A question with the right answer, or a password (question empty). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamQA implements IParam {
    @JsonProperty("question")
    private String question;
    /**
     * Null when the param map has no answer key; the class keeps the value as sent and compares it
     * with nothing.
     */
    @JsonProperty("answer")
    private String answer;

    public ParamQA() {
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
