/*
 * Submits a new course evaluation or adds a note to an existing one. Both new-evaluation methods
 * stamp the request with the current user id from AssistModule. They build SaveCourseEvaluate from
 * user id, score, content and course id in that order. One sends it blocking and the other returns
 * an Rx observable. The additional note wraps only the title and is posted against an evaluation
 * id.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;

import rx.Observable;

public class CourseEvaluateSaveApi {

    public static CourseEvaluate saveCourseEvaluate(int courseId, int score, String content) throws BizException {
        SaveCourseEvaluate saveCourseEvaluate = new SaveCourseEvaluate(AssistModule.INSTANCE.getUserState().getUserId(), score, content, courseId);
        return AppClient.INSTANCE.getApi().saveCourseEvaluate(saveCourseEvaluate);
    }

    public static Observable<CourseEvaluate> saveCourseEvaluateRx(int courseId, int score, String content) {
        SaveCourseEvaluate saveCourseEvaluate = new SaveCourseEvaluate(AssistModule.INSTANCE.getUserState().getUserId(), score, content, courseId);
        return AppClient.INSTANCE.getRxApi().submitCourseEvaluateAsync(saveCourseEvaluate);
    }

    public static CourseEvaluate saveAdditionalEvaluate(int evaluateId, String title) throws BizException {
        AdditionalCourseEvaluate additionalEvaluate = new AdditionalCourseEvaluate(title);
        return AppClient.INSTANCE.getApi().saveAdditionalEvaluate(evaluateId, additionalEvaluate);
    }
}
