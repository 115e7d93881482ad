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
     * The no-arg form leaves key and items null, and both are passed on as null.
     */
    public BooleanListSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * items is stored by reference. Entries added or removed before execute runs are what the
     * service receives.
     */
    public BooleanListSubmitAction(String key, ArrayList<BrushAnswer> items) {
        this.key = key;
        this.items = items;
    }

    private String key;
    private ArrayList<BrushAnswer> items;

    /**
     * The boxed Boolean is returned unchanged. Unboxing a null result would throw
     * NullPointerException.
     */
    public Boolean submitItems() throws Exception {
        return ExerciseService.submitItems(key, items);
    }
}
