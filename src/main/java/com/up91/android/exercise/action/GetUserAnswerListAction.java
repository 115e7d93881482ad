package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

/**
 * Loads the recorded answers for a paper through TimeService. The result stays wrapped in
 * BaseEntry and is not checked here.
 */
public class GetUserAnswerListAction implements Action<BaseEntry<List<UserAnswer>>> {

    private int paperId;

    private int bankId;

    public GetUserAnswerListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes paperId before bankId, the order TimeService.getUserAnswerList receives.
     */
    public GetUserAnswerListAction(int paperId, int bankId) {
        this.paperId = paperId;
        this.bankId = bankId;
    }

    @Override
    public BaseEntry<List<UserAnswer>> execute() throws Exception {
        return TimeService.getUserAnswerList(paperId, bankId);
    }
}
