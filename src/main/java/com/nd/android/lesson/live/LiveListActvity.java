/*
 * Fills a SimpleListActivity with the live schedules of the current special. load fetches them off
 * the main thread and passes either the list to showItems or the error message to showFailure.
 * textOf builds each row's label, and onItemChosen opens the course detail screen for the tapped
 * schedule.
 */
package com.nd.android.lesson.live;

import android.content.Context;
import android.content.Intent;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.android.lesson.view.activity.SimpleListActivity;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The live lessons of the current special, with their date and time; a tap opens the course.
 */
public class LiveListActvity extends SimpleListActivity<LiveCourseSchedules> {

    public LiveListActvity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActvity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.live_list_title;
    }

    @Override
    protected void load() {
        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // showItems and showFailure can touch views.
        CourseApi.getLiveSchedules(AssistSession.getInstance().getPackageId(), true, true, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveCourseSchedules>>() {
                    @Override
                    public void call(List<LiveCourseSchedules> list) {
                        showItems(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // getMessage may be null, and that null is passed on unchanged.
                        showFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    protected String textOf(LiveCourseSchedules s) {
        // A date "Mon" and time "19:00" with the title "Maths" give "Mon 19:00  Maths"; a null
        // date or time prints as the text null.
        return s.getLiveDate() + " " + s.getLiveTime() + "  " + s.getTitle();
    }

    @Override
    protected void onItemChosen(LiveCourseSchedules schedule) {
        CourseDetailActivityV2.launch(this, schedule.getCourseId(), schedule.getTitle());
    }
}
