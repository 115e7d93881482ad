/*
 * Waits 800 ms, then asks SubmitManager to submit the stored taskId. execute returns null as the
 * None result, so a caller learns of failure only through a thrown exception.
 */
package com.hy.up91.android.edu.action;

import android.os.SystemClock;

import com.hy.up91.android.edu.service.manager.SubmitManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DelayedSubmitAction implements Action {

    private int taskId;

    @Override
    public Serializable execute() throws Exception {
        return submitAfterDelay();
    }

    public DelayedSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DelayedSubmitAction(int taskId){
        this.taskId = taskId;
    }

    public None submitAfterDelay() throws Exception{
        // SystemClock.sleep blocks without throwing InterruptedException, so the whole pause holds
        // up whichever thread runs execute.
        SystemClock.sleep(800);

        SubmitManager.submit(taskId);

        return null;
    }
}
