/*
 * Carries a save of answers for one paper: the paper id, commit and begin flags, the list of
 * answers and a platform code. Only getters are exposed, alongside a no-argument constructor.
 */
package com.up91.android.exercise.service.model.paper;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.List;

public class PaperSaveRequest implements Serializable{

    private int paperId;

    /**
     * isCommit and isBegin are separate flags, so any mix of the two can be held.
     */
    private boolean isCommit;

    private boolean isBegin;

    private List<RequestAnswer> userAnswers;

    private String platCode;

    public PaperSaveRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperId() {
        return paperId;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public boolean isBegin() {
        return isBegin;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }

    public String getPlatCode() {
        return platCode;
    }
}
