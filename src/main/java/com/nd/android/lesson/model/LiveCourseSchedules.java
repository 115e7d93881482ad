/*
 * One class serves both JSON parsing and the ActiveAndroid table. Fields with @JsonProperty come
 * from the server, while liveDate, liveTime, isSetAlarm, status and uid have only @Column and are
 * set by the app through their setters. Extending Model gives each instance ActiveAndroid's save
 * support, so an object read from the network can be stored as it is.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A scheduled live lesson, as the server lists it and as it is kept per user on the device (with
 * the user's alarm choice). Date and time labels are filled in by the app for display.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCourseSchedules extends Model implements Serializable {

    @Column(name = "liveId")
    @JsonProperty("live_id")
    private long liveId;

    @Column(name = "courseId")
    @JsonProperty("course_id")
    private int courseId;

    @Column(name = "title")
    @JsonProperty("title")
    private String title;

    @Column(name = "catalogTitle")
    @JsonProperty("catalog_title")
    private String catalogTitle;

    @Column(name = "beginTime")
    @JsonProperty("begin_time")
    private String beginTime;

    @Column(name = "currentInfo")
    @JsonProperty("current_info")
    private String currentInfo;

    @Column(name = "watchCount")
    @JsonProperty("watch_count")
    private int watchCount;

    @Column(name = "willBegin")
    @JsonProperty("will_begin")
    private boolean willBegin;

    /**
     * Not in the JSON: it stays null until setLiveDate is called, and LiveListActvity prints it in
     * each row.
     */
    @Column(name = "liveDate")
    private String liveDate;

    @Column(name = "liveTime")
    private String liveTime;

    @Column(name = "isSetAlarm")
    private boolean isSetAlarm;

    /**
     * Write-only here: there is a setter but no getter.
     */
    @Column(name = "status")
    private int status;

    /**
     * Set only through setUid; it tags the stored row with a user.
     */
    @Column(name = "uid")
    private String uid;

    public LiveCourseSchedules() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getLiveId() {
        return liveId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate or measure it without a
     * check; every other String getter here can return null.
     */
    public String getCurrentInfo() {
        return currentInfo == null ? "" : currentInfo;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isWillBegin() {
        return willBegin;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public boolean isSetAlarm() {
        return isSetAlarm;
    }

    public void setIsSetAlarm(boolean isSetAlarm) {
        this.isSetAlarm = isSetAlarm;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
