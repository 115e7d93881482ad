/*
 * Reports progress for one task: execute passes taskId, content, extra and flag in that order to
 * ProgressManager.reportProgress. It returns null as its None result, so success shows only as no
 * exception. The no-argument constructor leaves both strings null and flag false.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.ProgressManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ReportProgressAction implements Action {

    private int taskId;
    private String content;
    private String extra;
    private boolean flag;

    @Override
    public Serializable execute() throws Exception {
        return reportProgress();
    }

    public ReportProgressAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReportProgressAction(int taskId, String content, String extra, boolean flag) {
        this.taskId = taskId;
        this.content = content;
        this.extra = extra;
        this.flag = flag;
    }

    public None reportProgress() throws Exception {
        ProgressManager.reportProgress(taskId, content, extra, flag);

        return null;
    }
}
