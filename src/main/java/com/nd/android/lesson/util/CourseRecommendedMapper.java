package com.nd.android.lesson.util;

import com.nd.android.lesson.model.CourseRecommended;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares lists for the course adapters: a null list becomes an empty one, so adapters never
 * hold null; map also drops null courses.
 */
public final class CourseRecommendedMapper {

    private CourseRecommendedMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<CourseRecommended> map(List<CourseRecommended> courses) {
        List<CourseRecommended> result = new ArrayList<CourseRecommended>();
        if (courses != null) {
            for (CourseRecommended course : courses) {
                if (course != null) {
                    result.add(course);
                }
            }
        }
        return result;
    }

    public static <T> List<T> wrapList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
