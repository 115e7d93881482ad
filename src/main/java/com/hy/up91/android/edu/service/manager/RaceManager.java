package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Counts of the user's questions.
 */
public class RaceManager {

    public RaceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * How many questions the user has in the wrong-answer book, the collection and the notes, under
     * a chapter (0 for all) down to the given depth, in a bank (-1 for all).
     */
    public static QuestionCountResult getQuestionCount(int catalogId, int depth, int bankId) throws BizException {
        BaseEntry<QuestionCountResult> entry = AppClient.INSTANCE.getRxExerciseApi().getQuestionCount(catalogId, depth, bankId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
