/*
 * Fetches a page of refresh questions through the exercise API, sending the course id, the page,
 * the catalog type, a flag that is true for page 0, and the app's versionCode. A paid course with
 * statu 4, as set in CourseRepository, gets its buy info attached before the result is emitted.
 * Course details come from the lesson API.
 */
package com.hy.up91.android.edu.service.verify;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.service.model.Course;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;
import rx.Observable;
import rx.functions.Func1;

public class QuestionRepository extends BaseRepository implements AppService.QuestionService {

    public QuestionRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<RefreshQuestion> getRefreshQuestion(final Course course, final int pageIndex, final int pageSize, final int catalogType) {
        // A null course falls back to the course id held in the user state. In that case the
        // buy-info step below is also skipped.
        int courseId = (course != null) ? course.getCourseId() : AssistModule.INSTANCE.getUserState().getCourseId();
        PackageManager packageManager = AppContext2.getContext().getPackageManager();
        PackageInfo pkInfo = null;
        try {
            pkInfo = packageManager.getPackageInfo(AppContext2.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode comes from this app's own package and is sent as clientVersion.
        int clientVersion = pkInfo.versionCode;
        final int fcourseId = courseId;
        // The fifth argument is true only when pageIndex is 0, so the first page is requested
        // differently from later pages.
        return getExerciseApi().getRefreshQuestion(courseId, pageIndex, pageSize, catalogType, (pageIndex == 0), clientVersion)
                .flatMap(new Func1<BaseEntry<RefreshQuestion>, Observable<RefreshQuestion>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<RefreshQuestion> call(BaseEntry<RefreshQuestion> refreshQuestionBaseEntry) {
                        // An error entry throws inside flatMap and reaches the subscriber as
                        // onError, so getData is only read on success.
                        refreshQuestionBaseEntry.throwRuntimeExceptionIfError();
                        RefreshQuestion refreshQuestion = refreshQuestionBaseEntry.getData();
                        if (course != null && course.getStatu() == 4) {
                            // getCourseBuyInfo runs synchronously on the thread executing this
                            // flatMap, adding a second call before the result is emitted.
                            refreshQuestion.setCourseBuyInfo(CourseApi.getCourseBuyInfo((long) fcourseId));
                        }
                        return Observable.just(refreshQuestion);
                    }
                });
    }

    @Override
    public Observable<CourseInfo> getCourseInfo(int courseId) {
        // Returns the lesson API's Observable unchanged, passing the course id and the fixed value
        // 2.
        return lessonApi.getCourseDetailsAsync(courseId, 2);
    }
}
