/*
 * Reads a course's id and title from JSON and drops every other key; nothing changes them
 * afterwards.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A course of a special (exam package).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialCourses implements Serializable {

    /**
     * An int here, as in LiveCourseSchedules, while Chapter and SinglePrice use long for their
     * catalog ids.
     */
    @JsonProperty("course_id")
    private int courseId;

    @JsonProperty("title")
    private String title;

    public SpecialCourses() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
