/*
 * Submits a map of answers under a String key through ExerciseService.submitAnswers and returns
 * None.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 答案提交
 */
public class StringMapSubmitAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return submitAnswers();
    }


    private String key;
    /**
     * The map is keyed by Integer, each value a list of BrushAnswer. It is held by reference and
     * is null with the no-arg constructor.
     */
    private HashMap<Integer, ArrayList<BrushAnswer>> answers;

    public StringMapSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key and the map are stored as given, without copying or checks.
     */
    public StringMapSubmitAction(String key, HashMap<Integer, ArrayList<BrushAnswer>> answers) {
        this.key = key;
        this.answers = answers;
    }

    /**
     * No data comes back, so a failure reaches the caller only as an exception from execute.
     */
    public None submitAnswers() throws Exception {
        return ExerciseService.submitAnswers(key, answers);
    }
}
