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
     * subjectId comes first and api_user_id second, and api_user_id is stored in userId. The
     * service also takes subjectId first.
     */
    public ExerciseSerialAction(int subjectId, int api_user_id) {
        this.userId = api_user_id;
        this.subjectId = subjectId;

    }

    private int userId;
    private int subjectId;

    /**
     * Exceptions from TimeService.getExerciseSerial propagate out of execute unchanged.
     */
    public ExerciseSerial loadExerciseSerial() throws Exception {
        return TimeService.getExerciseSerial(subjectId, userId);
    }
}
