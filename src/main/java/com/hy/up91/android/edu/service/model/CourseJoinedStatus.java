package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Whether the user joined a course (the join status the server gives, 6 and 7 are paid courses).
 */
public class CourseJoinedStatus implements Serializable {

    @JsonProperty("courseId")
    private int courseId;

    @JsonProperty("joinStatus")
    private int joinStatus;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
