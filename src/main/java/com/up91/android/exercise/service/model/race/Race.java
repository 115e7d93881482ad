package com.up91.android.exercise.service.model.race;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A race of a course: its time window (server time strings), mode (1 timed per question, 2 one timer),
 * the time left before it starts (ms) and the user's alarm; stored so the alarm survives.
 */
public class Race extends Model implements Serializable {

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
    @JsonProperty("remind")
    private boolean remind;

    @Column
    @JsonProperty("setAlarm")
    private boolean setAlarm;

    public Race() {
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

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isSetAlarm() {
        return setAlarm;
    }

    public void setSetAlarm(boolean setAlarm) {
        this.setAlarm = setAlarm;
    }
}
