/*
 * Gathers course data for screens from the shared AppClient. It uses the blocking API for
 * composite details and the Rx API where results are cached or decorated. The Rx course and
 * chapter loaders save each non-null result into CourseCache before re-emitting it. The live
 * schedule loader labels every schedule with a display date and time in place. The detail builders
 * send several blocking requests in a fixed order, so the first BizException aborts the whole
 * result. Evaluation views put the current user's own evaluation first and raise the shown count
 * by one when that evaluation's visible flag is 0.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.R;
import com.nd.android.lesson.cache.CourseCache;
import com.nd.android.lesson.course.detail.CourseEvaluateDetail;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseBuyInfo;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.MyCoursesWithLiveInfo;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseApi {

    /**
     * Terminal code sent with the course info, buy info and chapter requests, in both the blocking
     * and the Rx form.
     */
    private static final int TERMINAL_APP = 2;

    public static CourseInfo getCourseInfo(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseInfo(courseId, TERMINAL_APP);
    }

    public static CourseBuyInfo getCourseBuyInfo(long courseId) {
        return AppClient.INSTANCE.getApi().getCourseBuyInfo(courseId, TERMINAL_APP);
    }

    /**
     * 获取简单课程信息
     *
     * @param courseId Course ID
     */
    public static SimpleCourse getSimpleCourse(long courseId) {
        return AppClient.INSTANCE.getApi().getSimpleCourse(courseId);
    }

    public static Observable<CourseInfo> getCourseInfoRx(final int courseId) {
        return AppClient.INSTANCE.getRxApi().getCourseInfo(courseId, TERMINAL_APP).flatMap(new Func1<CourseInfo, Observable<CourseInfo>>() {
            {
                //保留对热修复 Hack 类的引用
                if (Boolean.FALSE) {
                    // Boolean.FALSE unboxes to false, so this print never runs; only the class
                    // literal keeps the reference.
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseInfo> call(CourseInfo courseInfo) {
                return cacheCourseInfo(courseInfo);
            }

            public Observable<CourseInfo> cacheCourseInfo(CourseInfo courseInfo) {
                if (courseInfo != null) {
                    CourseCache.saveCourseInfo(courseInfo);
                }
                // Observable.just re-emits the same value, including null, so a null response
                // still reaches subscribers even though nothing was cached.
                return Observable.just(courseInfo);
            }
        });
    }

    public static Chapter getChapter(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getChapter(courseId, TERMINAL_APP);
    }

    public static Observable<Chapter> getChapterRx(final int chapterId) {
        return AppClient.INSTANCE.getRxApi().getChapter(chapterId, TERMINAL_APP).flatMap(new Func1<Chapter, Observable<Chapter>>() {
            {
                //保留对热修复 Hack 类的引用
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Chapter> call(Chapter chapter) {
                return cacheChapter(chapter);
            }

            public Observable<Chapter> cacheChapter(Chapter chapter) {
                if (chapter != null) {
                    // The chapter is cached under the requested chapterId, the same id that was
                    // sent to the service, not an id read from the response.
                    CourseCache.saveChapter(chapter, chapterId);
                }
                return Observable.just(chapter);
            }
        });
    }

    /**
     * Makes four blocking calls in order: course info, chapter, evaluation totals, then the first
     * evaluation page with limit as its page size.
     */
    public static CourseDetail getCourseDetail(long courseId, int limit) throws BizException {
        CourseInfo courseInfo = getCourseInfo(courseId);
        Chapter chapter = getChapter(courseId);
        CourseTotalEvaluate courseTotalEvaluate = CourseEvaluateTotalApi.getCourseTotalEvaluate(courseId);
        CourseEvaluates courseEvaluates = CourseEvaluateApi.getCourseEvaluates(courseId, limit, 1, true);

        CourseDetail detail = new CourseDetail(courseInfo, chapter, courseTotalEvaluate, courseEvaluates);
        return detail;


    }

    public static CourseDetail getCourseDetailWithEvaluate(long courseId) throws BizException {
        CourseInfo courseInfo = getCourseInfo(courseId);
        Chapter chapter = getChapter(courseId);
        CourseTotalEvaluate courseTotalEvaluate = CourseEvaluateTotalApi.getCourseTotalEvaluate(courseId);
        // toBlocking().firstOrDefault(null) waits for the user's own evaluation and yields null
        // when the stream emits nothing.
        CourseEvaluate courseEvaluate = CourseEvaluateApi.getMyCourseEvaluateRx((int) courseId).toBlocking().firstOrDefault(null);
        CourseEvaluates courseEvaluates;
        // With an own evaluation, the list holds only that item and no other evaluations are
        // fetched; otherwise the first page is fetched with a page size of 1.
        if (courseEvaluate != null) {
            courseEvaluates = new CourseEvaluates();
            List<CourseEvaluate> items = new ArrayList<>();
            items.add(courseEvaluate);
            courseEvaluates.setItems(items);
            int total = courseTotalEvaluate.getEvaluateCount();
            // Example: a total of 12 becomes 13 when visible is 0 and stays 12 otherwise; the
            // value is written to both the list and the total so they agree.
            total = courseEvaluate.getVisible() == 0 ? total + 1 : total;
            courseEvaluates.setCount(total);
            courseTotalEvaluate.setEvaluateCount(total);
        } else {
            courseEvaluates = CourseEvaluateApi.getCourseEvaluates(courseId, 1, 1, true);
        }

        return new CourseDetail(courseInfo, chapter, courseTotalEvaluate, courseEvaluates);
    }

    public static LiveCourseDetail getLiveCourseDetail(String courseId, boolean isMainChapter) throws BizException {
        LiveCourseDetail liveCourseDetail = AppClient.INSTANCE.getApi().getLiveCourseDetail(courseId);
        // Personal info is requested only for the main chapter of a non-null detail; an error
        // entry throws BizException before the nickname is copied.
        if (liveCourseDetail != null && isMainChapter) {
            BaseEntry<PersonalInfo> personalInfoBaseEntry = AppClient.INSTANCE.getNetApi().getPersonalInfo();
            personalInfoBaseEntry.throwExceptionIfError();
            if (personalInfoBaseEntry != null && personalInfoBaseEntry.getData() != null) {
                liveCourseDetail.setNickName(personalInfoBaseEntry.getData().getNickName());
            }
        }
        return liveCourseDetail;
    }

    public static Observable<MyCoursesWithLiveInfo> getMyCoursesWithLive(int offset, int limit) {
        return AppClient.INSTANCE.getApi().getMyCoursesWithLive(offset, limit, true, true);
    }

    public static Observable<BaseEntry<List<String>>> getCourseTags(int specialId) {
        return AppClient.INSTANCE.getNetApi().getCourseTags(specialId);
    }

    public static Observable<List<LiveCourseSchedules>> getLiveSchedules(int specialId, boolean isLive, boolean isHasStarted, int p, int pageSize) {
        // doOnNext edits the emitted schedules in place, so subscribers receive the same list
        // already carrying the date and time labels.
        return AppClient.INSTANCE.getRxApi().getLiveSchedules(specialId, isLive, isHasStarted, p, pageSize).doOnNext(new Action1<List<LiveCourseSchedules>>() {
            {
                //保留对热修复 Hack 类的引用
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<LiveCourseSchedules> liveCourseSchedules) {
                cacheSchedules(liveCourseSchedules);
            }

            public void cacheSchedules(List<LiveCourseSchedules> schedules) {
                if (schedules != null && schedules.size() > 0) {
                    String today = null;
                    String tomorrow = null;
                    String afterTomorrow = null;
                    try {
                        // Today's label comes from formatting the session offset to a full
                        // date-time string and reformatting that to MM-dd, which is why
                        // ParseException is caught here.
                        today = TimeFormatter.formatDate(TimeFormatter.formatDate(AssistSession.getInstance().getCurrentOffset(), "yyyy-MM-dd HH:mm"), "MM-dd");
                        // 86400000 ms is one day and 172800000 ms is two, giving the MM-dd strings
                        // for tomorrow and the day after.
                        tomorrow = TimeFormatter.formatTime(AssistSession.getInstance().getCurrentOffset() + 86400000L, "MM-dd");
                        afterTomorrow = TimeFormatter.formatTime(AssistSession.getInstance().getCurrentOffset() + 172800000L, "MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    List<LiveCourseSchedules> todaySchedules = new ArrayList<>();
                    int count = 0;

                    for (LiveCourseSchedules liveCourseSchedules : schedules) {
                        // Matching compares MM-dd strings only, so the year of the begin time is
                        // ignored; a schedule outside the three days gets its own MM-dd as the
                        // label.
                        if (today.equals(TimeFormatter.formatDate(DateParser.parse(liveCourseSchedules.getBeginTime()), "MM-dd"))) {
                            liveCourseSchedules.setLiveDate(AppContext.getString(R.string.today));
                            todaySchedules.add(liveCourseSchedules);
                            ++count;
                        } else if (tomorrow.equals(TimeFormatter.formatDate(DateParser.parse(liveCourseSchedules.getBeginTime()), "MM-dd"))) {
                            liveCourseSchedules.setLiveDate(AppContext.getString(R.string.tomorrow));
                        } else if (afterTomorrow.equals(TimeFormatter.formatDate(DateParser.parse(liveCourseSchedules.getBeginTime()), "MM-dd"))) {
                            liveCourseSchedules.setLiveDate(AppContext.getString(R.string.after_tomorrow));
                        } else {
                            liveCourseSchedules.setLiveDate(TimeFormatter.formatDate(DateParser.parse(liveCourseSchedules.getBeginTime()), "MM-dd"));
                        }
                        // Every schedule, whatever its date label, gets its begin time formatted
                        // as HH:mm.
                        liveCourseSchedules.setLiveTime(TimeFormatter.formatDate(DateParser.parse(liveCourseSchedules.getBeginTime()), "HH:mm"));
                    }

                }
            }
        });
    }

    public static Observable<CourseRecommendedList> getRecommendedCourseListRx(int specialId, int page, int pageSize, int appType, String examType, int liveType, int orderType) {
        return AppClient.INSTANCE.getApi().searchRecommendedCourses(specialId, page, pageSize, appType, examType, liveType, orderType);
    }

    /**
     * 获取推荐课程列表
     */
    public static Observable<List<CourseRecommended>> getRecommendedCourseObservable(int catalogId) {

        return AppClient.INSTANCE.getApi().getRecommendedCoursesByCatalog(catalogId);
    }

    /**
     * 返回课程评价详情
     */
    public static CourseEvaluateDetail getCourseEvaluateDetail(long courseId, int page, int pageSize) throws BizException {
        CourseEvaluates courseEvaluates = CourseEvaluateApi.getCourseEvaluates(courseId, pageSize, page, true);
        List<CourseEvaluate> items = courseEvaluates.getItems();
        // Walks backwards so that removing the current user's items does not shift the indexes
        // still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getUserId() == AssistModule.INSTANCE.getUserState().getUserId()) {
                items.remove(i);
            }
        }

        CourseTotalEvaluate totalEvaluate = null;
        // The totals and the user's own evaluation are fetched only for page 1; later pages return
        // a null total and hold no evaluation by the current user.
        if (page == 1) {
            totalEvaluate = CourseEvaluateTotalApi.getCourseTotalEvaluate(courseId);
            CourseEvaluate courseEvaluate = CourseEvaluateApi.getMyCourseEvaluateRx((int) courseId).toBlocking().firstOrDefault(null);
            if (courseEvaluate != null) {
                //visible 为 0 时总数加上我的评价
                int total = totalEvaluate.getEvaluateCount();
                total = courseEvaluate.getVisible() == 0 ? total + 1 : total;
                totalEvaluate.setEvaluateCount(total);
                // Inserting at index 0 puts the user's evaluation first on page 1; for example, a
                // count of 12 becomes 13 when visible is 0.
                courseEvaluates.getItems().add(0, courseEvaluate);
            }
        }
        return new CourseEvaluateDetail(totalEvaluate, courseEvaluates);
    }

    /**
     * 课程分类列表
     */
    public static Observable<List<CourseType>> getCourseTypes(int specialId) {

        return AppClient.INSTANCE.getApi().getCourseTypes(specialId);
    }


}
