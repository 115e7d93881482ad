package com.nd.android.lesson.live;

import android.support.v4.app.FragmentActivity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Enters the live room of a course: it looks up the course's live lesson and reports to the
 * caller. The live video SDK (Gensee) is not part of this build, so a found room is reported as
 * failed to enter, with the reason; a lookup failure is reported as an error.
 */
public final class LiveRoomLauncher {

    public interface Callback {
        void onEnterSuccess();

        void onError(String errorInfo);

        void onStatus(int status);

        void onEnterFail(String message);
    }

    private LiveRoomLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(FragmentActivity activity, final int courseId, final Callback callback) {
        Observable.defer(new Func0<Observable<LiveCourseDetail>>() {
            @Override
            public Observable<LiveCourseDetail> call() {
                try {
                    return Observable.just(CourseApi.getLiveCourseDetail(String.valueOf(courseId), true));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveCourseDetail>() {
                    @Override
                    public void call(LiveCourseDetail detail) {
                        callback.onEnterFail(AppContext2.getString(R.string.live_room_unavailable));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }
}
