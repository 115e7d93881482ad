/*
 * Carries the course, chapter, race, simulate and bank ids plus the latest operation type, mapped
 * to capitalized JSON keys such as CourseId and LatestOprType. Jackson can build it through the
 * no-arg constructor and setters. Every field is a primitive int, so a key missing from the JSON
 * leaves that value at 0 rather than null.
 */
package com.up91.android.exercise.service.model.smart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *
 *
 * 智能训练中上一次包含的重要信息
 *
 */
public class RefreshProcess implements Serializable {
    @JsonProperty("CourseId")
    private int courseId;
    /**
     * Bound to the key LatestOprType rather than oprType. RefreshProcessInfo maps the same key,
     * and its getTitle treats 0, 1 and 2 as separate cases.
     */
    @JsonProperty("LatestOprType")
    private int oprType;
    @JsonProperty("ChapterId")
    private int chapterId;
    @JsonProperty("RaceId")
    private int raceId;
    @JsonProperty("SimulateId")
    private int simulateId;
    @JsonProperty("BankId")
    private int bankId;

    public RefreshProcess() {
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

    public int getOprType() {
        return oprType;
    }

    public void setOprType(int oprType) {
        this.oprType = oprType;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getSimulateId() {
        return simulateId;
    }

    public void setSimulateId(int simulateId) {
        this.simulateId = simulateId;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }
}
