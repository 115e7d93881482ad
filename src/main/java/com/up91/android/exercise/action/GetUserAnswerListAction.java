package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

/**
 * Loads the recorded answers for a race through TimeService. The result stays wrapped in
 * BaseEntry and is not checked here.
 */
public class GetUserAnswerListAction implements Action<BaseEntry<List<UserAnswer>>> {

    private int courseId;

    private int raceId;

    public GetUserAnswerListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes courseId before raceId, the order TimeService.getUserAnswerList receives.
     */
    public GetUserAnswerListAction(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    @Override
    public BaseEntry<List<UserAnswer>> execute() throws Exception {
        return TimeService.getUserAnswerList(courseId, raceId);
    }
}
