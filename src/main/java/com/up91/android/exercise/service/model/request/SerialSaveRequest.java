/*
 * Holds a course id, a cost in seconds, a platform code and a serial id for storing a serial
 * number. Every field has a getter and a setter, so values can change after construction.
 */
package com.up91.android.exercise.service.model.request;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *
 * 存储流水号
 *
 */
public class SerialSaveRequest implements Serializable {

    private int courseId;
    /**
     * Stored as a plain int with no range check, so any value, negative ones included, passes
     * through as set.
     */
    private int costSeconds;
    private String platCode;
    private String serialId;

    /**
     * Takes its arguments in field order: course id, cost seconds, platform code, serial id.
     */
    public SerialSaveRequest(int courseId, int costSeconds, String platCode, String serialId) {
        this.courseId = courseId;
        this.costSeconds = costSeconds;
        this.platCode = platCode;
        this.serialId = serialId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
