/*
 * Request body for submitting paper answers: a paper id, a platform code, a list of RequestAnswer
 * items and the two flags isCommit and isBegin, each serialized under its @JsonProperty name.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 答案的创建类
 *
 */
public class RequestPaperAnswer implements Serializable {
    @JsonProperty("paperId")
    private int paperId;
    @JsonProperty("platCode")
    private String platCode;
    @JsonProperty("userAnswers")
    private List<RequestAnswer> userAnswers;
    /**
     * Neither flag has a getter or setter. They enter the JSON only through their field
     * annotations, and only the constructor can set them.
     */
    @JsonProperty("isCommit")
    private boolean isCommit;
    @JsonProperty("isBegin")
    private boolean isBegin;

    public RequestPaperAnswer(int paperId, String platCode, List<RequestAnswer> userAnswers, boolean isCommit, boolean isBegin) {
        this.paperId = paperId;
        this.platCode = platCode;
        this.userAnswers = userAnswers;
        this.isCommit = isCommit;
        this.isBegin = isBegin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }
}
