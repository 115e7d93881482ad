/*
 * Records how far a user has got in one resource of a course: ids, resource name and type, a
 * current position and a finished flag, each mapped to a JSON key. The no-argument constructor
 * lets Jackson create an empty object and fill fields by key, while the six-argument one sets
 * every field at once. NativeStudyProgress keeps one of these in a single column.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudyProgress implements Serializable {

    /**
     * 课程id
     */
    @JsonProperty("course_id")
    private long courseId;
    /**
     * 学习进度
     */
    @JsonProperty("current")
    private long current;
    /**
     * 课件id
     */
    @JsonProperty("resource_id")
    private long resourceId;
    /**
     * 课件名称
     */
    @JsonProperty("resource_name")
    private String resourceName;
    /**
     * 课件种类
     */
    @JsonProperty("resource_type")
    private int resourceType;

    /**
     * Finished flag held as an int rather than a boolean; the class accepts any value and never
     * ties it to current.
     */
    @JsonProperty("is_finished")
    private int isFinished;

    public StudyProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments go to the fields in the order listed, so swapping current and resourceId, both
     * longs, still compiles but stores wrong values.
     */
    public StudyProgress(long courseId, long current, long resourceId, String resourceName, int resourceType, int isFinished) {
        this.courseId = courseId;
        this.current = current;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.isFinished = isFinished;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }
}
