/*
 * Pairs one course list reply with one advertisement reply in a single Serializable value. The
 * constructor stores both references as given, the getters return them unchanged, and the class
 * does no merging of its own.
 */
package com.nd.android.lesson.course.classroom;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class MergeAdsAndCourses implements Serializable {

    private CourseRecommendedList courses;
    private Advertisement ads;

    public MergeAdsAndCourses(CourseRecommendedList courses
            , Advertisement advertisement) {
        this.courses = courses;
        this.ads = advertisement;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Advertisement getAds() {
        return ads;
    }

    public CourseRecommendedList getCourses() {
        return courses;
    }
}
