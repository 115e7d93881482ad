/*
 * Fetches a page of mock papers for a course through the plain app client and returns the payload
 * once the response is checked for an error.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.paper.Papers;

/**
 * The mock papers of a course.
 */
public class PaperManager {

    public PaperManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Papers getPapers(int courseId, int areaId, int year, int bankId, int pageIndex, boolean showScore,
                                   int paperStatus) throws BizException {
        // The page size is fixed at 20, so each step of pageIndex moves by 20 papers; areaId,
        // year, bankId, showScore and paperStatus go to the server as filters.
        BaseEntry<Papers> entry = AppClient.INSTANCE.getApi().getPaperList(courseId, areaId, year, bankId, pageIndex, 20,
                showScore, paperStatus);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
