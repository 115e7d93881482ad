package com.nd.android.lesson.data;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's enrolled courses of a special, and the courses a special gives new users.
 */
public final class EnrolmentProvider {

    private EnrolmentProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Ids of the courses the special gives a user on first use. */
    public static Observable<long[]> getRecommendIds(int specialId) {
        return AppClient.INSTANCE.getRxApi().listSpecialGifts(specialId);
    }

    /** One page of the user's enrolments; no enrolments give an empty list. */
    public static Observable<List<EnrolmentsCourse>> getEnrolments(int specialId, int pageSize, int pageNo) {
        return AppClient.INSTANCE.getRxApi().listEnrolmentsAsync(pageSize, pageNo)
                .map(new Func1<EnrolmentsCourses, List<EnrolmentsCourse>>() {
                    @Override
                    public List<EnrolmentsCourse> call(EnrolmentsCourses courses) {
                        return courses == null || courses.getItems() == null
                                ? new ArrayList<EnrolmentsCourse>() : courses.getItems();
                    }
                });
    }
}
