/*
 * Submits a single content string through ExerciseService.submitString and returns None.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;

import java.io.Serializable;

/**
 * 提交字符串
 */
public class StringSubmitAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return submitString();
    }

    public StringSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The content is stored as given, and it is null with the no-arg constructor.
     */
    public StringSubmitAction(String content) {
        this.content = content;
    }

    private String content;

    /**
     * The only feedback is a thrown exception, since the return value is None.
     */
    public None submitString() throws Exception {
        return ExerciseService.submitString(content);
    }
}
