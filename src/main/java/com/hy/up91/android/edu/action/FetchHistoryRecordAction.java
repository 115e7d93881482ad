package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.HistoryManager;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches the history record for one user in one course.
 */
public class FetchHistoryRecordAction implements Action {

    private int userId;
    private int courseId;

    @Override
    public Serializable execute() throws Exception {
        return fetchHistoryRecord();
    }

    public FetchHistoryRecordAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order is userId then courseId, matching the order passed to HistoryManager. The no-argument
     * constructor sends two zeros.
     */
    public FetchHistoryRecordAction(int userId, int courseId) {
        this.userId = userId;
        this.courseId = courseId;
    }

    public HistoryRecord fetchHistoryRecord() throws Exception {
        return HistoryManager.getHistoryRecord(userId, courseId);
    }
}
