package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

/**
 * The wrong-answer book by knowledge point.
 */
public class ErrorQuestionManager {

    public ErrorQuestionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The wrong questions under one knowledge point of a course, one level deep.
     */
    public static ErrowQuestionKnowledge getErrorKnowledge(int courseId, int parentCatalogId) throws BizException {
        BaseEntry<ErrowQuestionKnowledge> entry = AppClient.INSTANCE.getApi().getErrorQuestionSpread(courseId, parentCatalogId, 1);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
