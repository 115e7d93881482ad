/*
 * Wraps four calls to the exercise client, which was built with BizErrorHandler, to read and save
 * study progress and to report or delete task records. Each checks its response with
 * throwExceptionIfError; the first two return the Integer payload, the last two drop it.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The user's study progress kept on the server: answer progress, saved pages, reported and deleted
 * task records.
 */
public class ProgressManager {

    public ProgressManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every argument is sent as given; the result is the Integer the response carries.
     */
    public static Integer fetchAnswerProgress(int userId, int questionId, int answerType, boolean isCorrect,
                                              boolean isSubmitted) throws BizException {
        BaseEntry<Integer> entry = AppClient.INSTANCE.getRxExerciseApi()
                .fetchAnswerProgress(userId, questionId, answerType, isCorrect, isSubmitted);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * courseId is a String here, while the other managers pass course ids as int, so callers must
     * convert it.
     */
    public static Integer saveProgress(int userId, String courseId, String name, int pageIndex, int pageSize,
                                       boolean isCompleted, boolean isPassed) throws BizException {
        BaseEntry<Integer> entry = AppClient.INSTANCE.getRxExerciseApi()
                .saveProgress(userId, courseId, name, pageIndex, pageSize, isCompleted, isPassed);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * Only success matters: the response is checked for an error and then dropped.
     */
    public static void reportProgress(int taskId, String content, String extra, boolean flag) throws BizException {
        AppClient.INSTANCE.getRxExerciseApi().reportProgress(taskId, content, extra, flag).throwExceptionIfError();
    }

    public static void deleteRecord(int taskId) throws BizException {
        AppClient.INSTANCE.getRxExerciseApi().deleteRecord(taskId).throwExceptionIfError();
    }
}
