/*
 * Marks a user's exam type as selected by working out its index in the stored exam-type list,
 * downloading that list first when none is stored. The cold Observable runs the whole sequence on
 * subscription. If the list is absent, it blocks on the course-tag request for the session's
 * package, stores the result and reads it back. It then looks up the user's exam type from the
 * personal-info store and writes the matching index to ExamSettings. It emits true and completes,
 * or forwards any download failure to onError without emitting.
 */
package com.nd.android.lesson.course.classroom;

import android.text.TextUtils;

import com.nd.android.lesson.course.helper.ExamSettings;
import com.nd.android.lesson.course.user.PersonalInfoStore;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ExamTypeLoader {

    /**
     * Every subscription repeats the work, because nothing is cached in the Observable itself; a
     * later subscriber skips the download only when ExamSettings already holds types.
     */
    public static Observable<Boolean> loadExamTypes() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String[] types = ExamSettings.getExamTypes();
                // 本地没有考试类型时从服务端拉取
                if (types == null) {
                    try {
                        // toBlocking() makes the request run on the subscribing thread, so callers
                        // should subscribe off the main thread. A null first item makes the next
                        // line throw, and the catch forwards that to onError.
                        BaseEntry<List<String>> result = (BaseEntry) CourseApi.getCourseTags(AssistSession.getInstance().getPackageId())
                                .toBlocking()
                                .firstOrDefault(null);
                        result.throwRuntimeExceptionIfError();
                        ExamSettings.setExamTypes(result.getData());
                        // Read back through ExamSettings rather than using result.getData(), so
                        // the loop below sees the same array form that later callers will read.
                        types = ExamSettings.getExamTypes();
                    } catch (Exception e) {
                        subscriber.onError(e);
                        return;
                    }
                }
                PersonalInfo personalInfo = PersonalInfoStore.getPersonalInfo();
                String examType;
                if (personalInfo != null) {
                    examType = personalInfo.getExamType();
                } else {
                    examType = null;
                }
                // 选中用户的考试类型，未设置时选第一项
                if (!TextUtils.isEmpty(examType)) {
                    // If the user's type is not in the list, no index is written and the
                    // previously stored index stays in effect; a null list gives zero iterations.
                    for (int i = 0; i < (types != null ? types.length : 0); i++) {
                        String type = types[i];
                        if (type.equals(examType)) {
                            ExamSettings.setExamTypeIndex(i);
                            break;
                        }
                    }
                } else {
                    // A missing or empty user exam type always falls back to the first entry.
                    ExamSettings.setExamTypeIndex(0);
                }
                // Emitted only on the success path; the early return after onError keeps
                // onNext/onCompleted from following an error.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
