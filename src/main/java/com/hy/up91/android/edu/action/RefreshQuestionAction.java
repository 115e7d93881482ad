/*
 * Stores a catalog id, a mode and a bank id and, on execute, passes them in that order to
 * QuestionManager.refreshQuestion, returning its RefreshQuestion as is. The BizException declared
 * here comes from com.nd.hy.android.hermes.assist.base, not the com.hy.up91.android.edu.base type
 * that several other actions here declare.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.QuestionManager;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.io.Serializable;

/**
 * Fetches the question overview under a chapter in a practice mode and bank.
 */
public class RefreshQuestionAction implements Action {

    private int catalogId;
    private int mode;
    private int bankId;

    @Override
    public Serializable execute() throws Exception {
        return refreshQuestion();
    }

    public RefreshQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All three are ints, so swapping mode and bankId compiles but sends wrong values.
     */
    public RefreshQuestionAction(int catalogId, int mode, int bankId) {
        this.catalogId = catalogId;
        this.mode = mode;
        this.bankId = bankId;
    }

    public RefreshQuestion refreshQuestion() throws BizException {
        return QuestionManager.refreshQuestion(catalogId, mode, bankId);
    }
}
