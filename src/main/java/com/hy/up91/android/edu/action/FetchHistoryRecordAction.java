package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.HistoryManager;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches one page of the history record.
 */
public class FetchHistoryRecordAction implements Action {

    private int pageIndex;
    private int pageSize;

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
     * Order is pageIndex then pageSize, matching the order passed to HistoryManager. The no-argument
     * constructor sends two zeros.
     */
    public FetchHistoryRecordAction(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public HistoryRecord fetchHistoryRecord() throws Exception {
        return HistoryManager.getHistoryRecord(pageIndex, pageSize);
    }
}
