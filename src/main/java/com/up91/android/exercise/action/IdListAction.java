/*
 * Loads the integer id list for one bank from ExerciseService.getIds.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载ID列表
 */
public class IdListAction implements Action {

    /**
     * Only this constructor contains the Hack.class block. Boolean.FALSE unboxes to false, so the
     * print never runs.
     */
    public IdListAction(int bankId) {
        this.bankId = bankId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * bankId stays 0 here, so execute asks the service for the ids of bank 0.
     */
    public IdListAction() {
    }

    private int bankId;

    @Override
    public Serializable execute() throws Exception {
        return loadIds();
    }

    /**
     * The ArrayList from the service is returned directly and serves as execute's Serializable
     * result.
     */
    public ArrayList<Integer> loadIds() throws Exception {
        return ExerciseService.getIds(bankId);
    }
}
