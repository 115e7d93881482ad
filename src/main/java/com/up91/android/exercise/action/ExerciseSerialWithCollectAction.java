/*
 * Loads an ExerciseSerial that also carries collected-question data. It passes the user id, paper
 * id and an SpCollectQuestion to ExerciseService.loadExerciseSerial.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;

import java.io.Serializable;

/**
 * 加载答题记录
 */
public class ExerciseSerialWithCollectAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadExerciseSerial();
    }

    private int userId;
    private int paperId;
    /**
     * The caller's object is kept by reference and is null with the no-arg constructor; the
     * service receives it as given.
     */
    private SpCollectQuestion collectQuestion;

    public ExerciseSerialWithCollectAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter order is userId, paperId, collectQuestion, the same order the service call
     * uses.
     */
    public ExerciseSerialWithCollectAction(int userId, int paperId, SpCollectQuestion collectQuestion) {
        this.userId = userId;
        this.paperId = paperId;
        this.collectQuestion = collectQuestion;
    }

    /**
     * Any exception from the service leaves through execute unchanged.
     */
    public ExerciseSerial loadExerciseSerial() throws Exception {
        return ExerciseService.loadExerciseSerial(userId, paperId, collectQuestion);
    }

}
