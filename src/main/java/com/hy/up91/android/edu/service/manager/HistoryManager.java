/*
 * Loads one page of the current course's practice history through the plain app client; Retrofit
 * runs the call on the calling thread and returns when the server answers.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The user's practice history.
 */
public class HistoryManager {

    public HistoryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One page of the practice history of the current course.
     */
    public static HistoryRecord getHistoryRecord(int pageIndex, int pageSize) throws BizException {
        // The course id is read from the user state on every call, so after the user switches
        // course the same page numbers refer to the new course's history.
        BaseEntry<HistoryRecord> entry = AppClient.INSTANCE.getApi()
                .getQuestionHistory(AssistModule.INSTANCE.getUserState().getCourseId(), pageIndex, pageSize);
        // Checked before getData, so an error response is not handed back as data.
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
