/*
 * Holds the question ids served for one attempt, together with the user, course, race and serial
 * they belong to, plus a status, a result flag and a time. Jackson fills each field from the JSON
 * key named in its @JsonProperty. As an ActiveAndroid Model, the @Column fields can be saved to
 * and read back from the local database. The getters and setters only pass values through and
 * check nothing.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The question ids of a paper or race as served for one attempt (its serial), kept for resuming.
 */
public class ExerciseSerial extends Model implements Serializable {

    @Column
    @JsonProperty("uid")
    private String uid;

    @Column
    @JsonProperty("courseId")
    private int courseId;

    @Column
    @JsonProperty("raceId")
    private int raceId;

    @Column
    @JsonProperty("serialId")
    private String serialId;

    @Column
    @JsonProperty("status")
    private int status;

    @Column
    @JsonProperty("result")
    private boolean result;

    @Column
    @JsonProperty("time")
    private long time;

    /**
     * The annotation asks for the whole list to be kept in one column as JSON text and rebuilt as
     * an ArrayList of Integer. The setter stores the caller's list object itself, so later changes
     * by the caller show here, and the field is null until something sets it.
     */
    @Column(isJsonText = true, collection = java.util.ArrayList.class, element = Integer.class)
    @JsonProperty("questionIds")
    private List<Integer> questionIds;

    public ExerciseSerial() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    /**
     * Returns this object itself, not a copy, so a change made through the result changes this
     * serial.
     */
    public ExerciseSerial getData() {
        return this;
    }
}
