/*
 * Deletes the progress record of the stored taskId through ProgressManager when the framework
 * calls execute. The None-typed result is always null, so success shows only as the absence of an
 * exception. With the no-argument constructor, taskId stays 0.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.ProgressManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DeleteRecordAction implements Action {

    private int taskId;

    @Override
    public Serializable execute() throws Exception {
        return deleteRecord();
    }

    public DeleteRecordAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DeleteRecordAction(int taskId){
        this.taskId = taskId;
    }

    public None deleteRecord() throws Exception {
        ProgressManager.deleteRecord(taskId);

        return null;
    }
}
