/*
 * Describes a race that has ended, with the user's outcome: ids, title, time window, mode, the
 * number who joined, and the user's place and right sub-question answers. Jackson fills each field
 * from the JSON key of the same name. As an ActiveAndroid Model, each @Column field can be stored
 * locally. Race extends this class, so its rows carry all these columns plus its own two, and
 * RaceDetail holds one object of each kind.
 */
package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A finished race with the user's result: position, questions and right answers, and how many joined.
 */
public class FinishRace extends Model implements Serializable {

    @Column
    @JsonProperty("raceId")
    private int raceId;

    @Column
    @JsonProperty("courseId")
    private int courseId;

    @Column
    @JsonProperty("uid")
    private String uid;

    @Column
    @JsonProperty("title")
    private String title;

    /**
     * Kept as the JSON string without parsing, as are endTime and userBeginTime, so comparing or
     * ordering times needs parsing elsewhere.
     */
    @Column
    @JsonProperty("beginTime")
    private String beginTime;

    @Column
    @JsonProperty("endTime")
    private String endTime;

    @Column
    @JsonProperty("mode")
    private int mode;

    @Column
    @JsonProperty("time")
    private long time;

    @Column
    @JsonProperty("recommend")
    private boolean recommend;

    @Column
    @JsonProperty("userBeginTime")
    private String userBeginTime;

    @Column
    @JsonProperty("joinCount")
    private int joinCount;

    /**
     * Nothing in this class ties userJoined to userPosition or userSubCorrectCount, so when it is
     * false those two hold whatever the JSON gave.
     */
    @Column
    @JsonProperty("userJoined")
    private boolean userJoined;

    /**
     * This is the user's place among joinCount participants; no check keeps it within 1 to
     * joinCount.
     */
    @Column
    @JsonProperty("userPosition")
    private int userPosition;

    @Column
    @JsonProperty("subQuestionCount")
    private int subQuestionCount;

    /**
     * Counted against subQuestionCount, not against whole questions. For example, 8 right of 10
     * sub questions gives 80%. Nothing guards against subQuestionCount being 0.
     */
    @Column
    @JsonProperty("userSubCorrectCount")
    private int userSubCorrectCount;

    public FinishRace() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getUserBeginTime() {
        return userBeginTime;
    }

    public void setUserBeginTime(String userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public boolean isUserJoined() {
        return userJoined;
    }

    public void setUserJoined(boolean userJoined) {
        this.userJoined = userJoined;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

    public int getUserSubCorrectCount() {
        return userSubCorrectCount;
    }

    public void setUserSubCorrectCount(int userSubCorrectCount) {
        this.userSubCorrectCount = userSubCorrectCount;
    }
}
