package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.UserRaceState;

import java.io.Serializable;

/**
 * 用户竞赛状态
 */
public class UserRaceStateAction implements Action {

    /**
     * The no-arg form leaves courseId and raceId at 0.
     */
    public UserRaceStateAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserRaceStateAction(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }


    private int courseId;


    private int raceId;

    @Override
    public Serializable execute() throws Exception {
        return loadUserRaceState();
    }

    /**
     * The order must stay courseId, raceId. Both are int, so swapping them would still compile and
     * send the wrong ids.
     */
    public UserRaceState loadUserRaceState() throws Exception {
        return TimeService.getUserRaceState(courseId, raceId);
    }
}
