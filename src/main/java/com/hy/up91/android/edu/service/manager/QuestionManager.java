package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;

/**
 * The practice overview (chapters, banks and counts) of the current course.
 */
public class QuestionManager {

    public QuestionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The overview under a chapter (0 for the top) in a practice mode and bank.
     */
    public static RefreshQuestion refreshQuestion(int catalogId, int mode, int bankId) throws BizException {
        BaseEntry<RefreshQuestion> entry = AppClient.INSTANCE.getRxExerciseApi()
                .getRefreshQuestion(AssistModule.INSTANCE.getUserState().getCourseId(), catalogId, mode, bankId, false, 0)
                .toBlocking().first();
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
