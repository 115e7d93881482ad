package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交答案列表
 */
public class BooleanListSubmitAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return submitItems();
    }

    /**
     * The no-arg form leaves serialId and answers null, and both are passed on as null.
     */
    public BooleanListSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * answers is stored by reference. Entries added or removed before execute runs are what the
     * service receives.
     */
    public BooleanListSubmitAction(String serialId, ArrayList<BrushAnswer> answers) {
        this.serialId = serialId;
        this.answers = answers;
    }

    private String serialId;
    private ArrayList<BrushAnswer> answers;

    /**
     * The boxed Boolean is returned unchanged. Unboxing a null result would throw
     * NullPointerException.
     */
    public Boolean submitItems() throws Exception {
        return ExerciseService.submitItems(serialId, answers);
    }
}
