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
     * The no-arg form leaves userId and raceId at 0.
     */
    public UserRaceStateAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserRaceStateAction(int userId, int raceId) {
        this.userId = userId;
        this.raceId = raceId;
    }


    private int userId;


    private int raceId;

    @Override
    public Serializable execute() throws Exception {
        return loadUserRaceState();
    }

    /**
     * The order must stay userId, raceId. Both are int, so swapping them would still compile and
     * send the wrong ids.
     */
    public UserRaceState loadUserRaceState() throws Exception {
        return TimeService.getUserRaceState(userId, raceId);
    }
}
