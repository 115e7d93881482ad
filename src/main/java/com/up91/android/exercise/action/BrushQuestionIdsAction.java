/*
 * Loads a batch of brush question ids for a subject by passing subject, mode, count and user id to
 * ExerciseService.loadBrushQuestionIds when execute runs.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;

import java.io.Serializable;

/**
 * 加载刷题ID
 */
public class BrushQuestionIdsAction implements Action {

    public BrushQuestionIdsAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter named type is stored in the field mode, and mode is what the service receives
     * as its second argument.
     */
    public BrushQuestionIdsAction(int subjectId, String type, int count, int userId) {
        this.subjectId = subjectId;
        this.mode = type;
        this.count = count;
        this.userId = userId;
    }

    private int subjectId;

    /**
     * mode is null, and the three ints are 0, when the no-arg constructor is used.
     */
    private String mode;

    private int count;

    private int userId;

    @Override
    public Serializable execute() throws Exception {

        return loadBrushQuestionIds();
    }

    /**
     * The service result is returned as BrushQuestionIds and reaches the framework as execute's
     * Serializable value.
     */
    public BrushQuestionIds loadBrushQuestionIds() throws Exception {
        return ExerciseService.loadBrushQuestionIds(subjectId, mode, count, userId);
    }
}
