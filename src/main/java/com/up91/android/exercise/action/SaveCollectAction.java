/*
 * Saves a collected-question result through PaperService.saveCollect and returns the framework's
 * None value.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;
import com.up91.android.exercise.service.model.SaveCollectResult;

import java.io.Serializable;

/**
 * 保存收藏题目
 */
public class SaveCollectAction implements Action {

    /**
     * This is the only constructor with the Hack.class block, and its print never runs.
     */
    public SaveCollectAction(SaveCollectResult saveCollectResult) {
        this.saveCollectResult = saveCollectResult;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SaveCollectAction() {
    }

    /**
     * The field is null when the no-arg constructor is used, and the service then receives null.
     */
    private SaveCollectResult saveCollectResult;

    @Override
    public Serializable execute() throws Exception {
        return saveCollect();
    }

    /**
     * The service returns None, so execute yields a None value rather than data.
     */
    public None saveCollect() throws Exception {
        return PaperService.saveCollect(saveCollectResult);
    }
}
