/*
 * Loads an exercise serial record: execute asks TimeService.getExerciseSerial for the stored
 * course and race ids and returns the ExerciseSerial.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.question.ExerciseSerial;

import java.io.Serializable;

/**
 * 答题记录
 */
public class ExerciseSerialAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadExerciseSerial();
    }

    public ExerciseSerialAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * courseId comes first and raceId second, the order the service takes.
     */
    public ExerciseSerialAction(int courseId, int raceId) {
        // The assignment order has no effect, because the two fields are independent.
        this.raceId = raceId;
        this.courseId = courseId;

    }

    /**
     * Both ints default to 0 when the no-arg constructor is used, and 0 is then sent for each.
     */
    private int raceId;
    private int courseId;

    /**
     * The service receives courseId first; swapping the two int fields here would still compile
     * but would query the wrong race.
     */
    public ExerciseSerial loadExerciseSerial() throws Exception {
        return TimeService.getExerciseSerial(courseId, raceId);
    }
}
