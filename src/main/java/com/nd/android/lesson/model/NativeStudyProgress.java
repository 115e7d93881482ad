/*
 * Keeps a StudyProgress on the device as an ActiveAndroid row tagged with user, course and
 * resource ids plus an update time. No field has a JSON key, so this type only moves between
 * memory and the database. The nested progress goes into a single column marked isJsonText with
 * StudyProgress as its element.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class NativeStudyProgress extends Model implements Serializable {

    @Column
    private long resourceId;

    @Column
    private long courseId;

    @Column(element = StudyProgress.class, isJsonText=true)
    private StudyProgress progress;

    /**
     * Kept apart from resourceId; the class never copies or compares the two, so callers must set
     * each one they rely on.
     */
    @Column
    private long resId;

    /**
     * A plain number chosen by the caller; this class neither fills it in nor checks its unit.
     */
    @Column
    private long updateTime;

    @Column
    private long uid;//用户id

    public NativeStudyProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setProgress(StudyProgress progress) {
        this.progress = progress;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public long getResId() {
        return resId;
    }

    public StudyProgress getProgress() {
        return progress;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
