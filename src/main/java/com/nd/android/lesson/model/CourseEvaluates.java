/*
 * Wraps a batch of evaluations read by Jackson. count comes from the count key and items from the
 * items key, while the overall summary is not mapped and is set separately through its setter.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CourseEvaluates implements Serializable{
    private CourseTotalEvaluate courseTotalEvaluate;
    /**
     * Taken as given and never checked against items.size(), so the two may differ.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List <CourseEvaluate> items;

    public CourseEvaluates() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseTotalEvaluate getCourseTotalEvaluate() {
        return courseTotalEvaluate;
    }

    public void setCourseTotalEvaluate(CourseTotalEvaluate courseTotalEvaluate) {
        this.courseTotalEvaluate = courseTotalEvaluate;
    }

    public void setItems(List<CourseEvaluate> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CourseEvaluate> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

}
