/*
 * Lists the user's enrolled courses for the session's package, using the hooks of the list base
 * class. load() fetches the enrolments off the main thread and passes them to showItems, or passes
 * the error message to showFailure. textOf supplies each row's title, and onItemChosen opens the
 * chosen course for study.
 */
package com.nd.android.lesson.course.mine;

import android.content.Context;
import android.content.Intent;

import com.nd.android.lesson.R;
import com.nd.android.lesson.data.EnrolmentProvider;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.activity.SimpleListActivity;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The courses the user has enrolled in; a tap opens the course to study.
 */
public class MyCourseActivity extends SimpleListActivity<EnrolmentsCourse> {

    public MyCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        // No new-task flag is added, so the context passed in must be an activity.
        context.startActivity(new Intent(context, MyCourseActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_course_title;
    }

    @Override
    protected void load() {
        // The request runs on an IO thread, and both callbacks run on the main thread because they
        // update the list.
        EnrolmentProvider.getEnrolments(AssistSession.getInstance().getPackageId(), 100, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EnrolmentsCourse>>() {
                    @Override
                    public void call(List<EnrolmentsCourse> list) {
                        showItems(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The text shown is the throwable's message, which can be null.
                        showFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    protected String textOf(EnrolmentsCourse course) {
        // Each row shows only the course title.
        return course.getCourseTitle();
    }

    @Override
    protected void onItemChosen(EnrolmentsCourse course) {
        // The course id is narrowed to int because CourseStudyActivity.start takes an int.
        CourseStudyActivity.start(this, (int) course.getCourseId(), false);
    }
}
