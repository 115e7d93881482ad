/*
 * Loads the courses of one course package and stores them for the current user. getSpecialRx
 * fetches the package with course details and fee courses included. Inside flatMap, each course is
 * tagged with the user and package ids. checkCourseJoined is then called synchronously to set each
 * course's status. The list replaces the user's stored Course rows and is emitted once.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.hy.up91.android.edu.service.model.CourseSpecial;
import com.hy.up91.android.edu.service.model.race.HasJoinBody;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class CourseRepository extends BaseRepository implements AppService.CourseService {

    public CourseRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<Course>> getCourses(final int specialId) {
        return getAppApi().getSpecialRx(specialId, true, true, AppConfig.packageIdText)
                .flatMap(new Func1<BaseEntry<CourseSpecial>, Observable<List<Course>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<Course>> call(BaseEntry<CourseSpecial> entry) {
                        CourseSpecial courseSpecial = entry.getDataOrError();
                        // The user id is turned into a String for Course.setUserId and the store's
                        // where clause, then parsed back to a Long for HasJoinBody.
                        String userId = String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
                        if (courseSpecial != null) {
                            List<Course> courses = new ArrayList<>();
                            List<Integer> _ids = new ArrayList<>();
                            List<Long> userIds = new ArrayList<>();
                            userIds.add(Long.valueOf(userId));
                            courses.addAll(courseSpecial.getCourses());
                            if (courses.size() <= 0) {
                                // A package with no courses is thrown here, inside the mapping
                                // function, and reaches the subscriber as onError.
                                throw new RuntimeException("course list is isEmpty");
                            }

                            for (Course course : courses) {
                                course.setUserId(userId);
                                _ids.add(course.getCourseId());
                                course.setPackageId(specialId);
                            }

                            // check joinStatus
                            ArrayList<CourseJoinedStatus> joinedStutuses = getAppApi().checkCourseJoined(new HasJoinBody(userIds, _ids)).getDataOrError();
                            // checkCourseJoined blocks the thread running this flatMap. Its
                            // getDataOrError result is iterated directly, and each status is
                            // matched to a course by courseId.
                            for (CourseJoinedStatus joinedStatus : joinedStutuses) {
                                int joinCourseId = joinedStatus.getCourseId();
                                for (Course lessonCourse : courses) {
                                    if (lessonCourse.getCourseId() == joinCourseId) {
                                        int joinStatus = joinedStatus.getJoinStatus();
                                        // Precedence matters here: statuses 6 or 7 win even for
                                        // free courses, giving 4 when getDisPrice is above 0 and 0
                                        // otherwise. Next, status 1 or 8, or any price of 0, gives
                                        // 1. Status 9 gives 3, and anything else gives 2. For
                                        // example, status 6 with price 0 gives 0, while status 5
                                        // with price 0 gives 1. Courses that have no joined-status
                                        // entry keep their existing statu.
                                        if (joinStatus == 6 || joinStatus == 7) {
                                            if (lessonCourse.getDisPrice() > 0) {
                                                lessonCourse.setStatu(4);
                                            } else {
                                                lessonCourse.setStatu(0);
                                            }
                                        } else if (joinStatus == 1 || joinStatus == 8 || lessonCourse.getDisPrice() == 0) {
                                            lessonCourse.setStatu(1);
                                        } else if (joinStatus == 9) {
                                            lessonCourse.setStatu(3);
                                        } else {
                                            lessonCourse.setStatu(2);
                                        }
                                        // Stops at the first course with a matching id, so
                                        // duplicate course ids in the list only update the first
                                        // one.
                                        break;
                                    }
                                }
                            }

                            // save the courses of the current user
                            RequestParams requestParams = new RequestParams("userId", userId);
                            // The store is scoped by the userId where clause, so replaceAll swaps
                            // this user's Course rows for the freshly tagged list.
                            ModelStore<Course> store = new ModelStore<>(Course.class, requestParams.getWhereClause(), requestParams.getWhereArgs());
                            store.replaceAll(courses);

                            return Observable.<List<Course>>just(courses);
                        }
                        // Reached only when getDataOrError returned null without throwing. The
                        // error is emitted rather than thrown.
                        return Observable.<List<Course>>error(new RuntimeException("course special is null"));
                    }
                });
    }
}
