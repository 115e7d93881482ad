/*
 * Records, as an ActiveAndroid row for the current user, a race session flagged as unusual
 * together with the user's place in it. Both race constructors copy the course, race, begin time
 * and end time from a Race or FinishRace and stamp uid from the logged-in user. They also set
 * isUnusual to true and choose the exercise type by which source class was passed. userBeginTime
 * and questionPosition start at 0 and are filled through setters.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

public class RaceUnusualState extends Model implements Serializable {

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    private String beginTime;

    @Column
    private long userBeginTime;

    @Column
    private String endTime;

    @Column
    private int questionPosition;

    @Column
    private String uid;

    @Column
    private ExerciseType mExerciseType;

    @Column
    private boolean isUnusual;

    /**
     * Used by ActiveAndroid when loading rows; every field here, isUnusual included, stays false,
     * 0 or null.
     */
    public RaceUnusualState() {
    }

    /**
     * A Race source gives RACE_NORMAL_RESPONSE, and the state starts flagged as unusual.
     */
    public RaceUnusualState(Race race) {
        this.courseId = race.getCourseId();
        this.raceId = race.getRaceId();
        this.beginTime = race.getBeginTime();
        this.endTime = race.getEndTime();
        this.uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
        this.mExerciseType = ExerciseType.RACE_NORMAL_RESPONSE;
        this.isUnusual = true;
    }

    /**
     * Same as the Race constructor but with RACE_FINISH_RESPONSE, so the stored type shows which
     * race class the state came from unless setExerciseType changes it later.
     */
    public RaceUnusualState(FinishRace race) {
        this.courseId = race.getCourseId();
        this.raceId = race.getRaceId();
        this.beginTime = race.getBeginTime();
        this.endTime = race.getEndTime();
        this.uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
        this.mExerciseType = ExerciseType.RACE_FINISH_RESPONSE;
        this.isUnusual = true;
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

    public long getUserBeginTime() {
        return userBeginTime;
    }

    public void setUserBeginTime(long userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public boolean isUnusual() {
        return isUnusual;
    }

    /**
     * Only this setter can clear the flag after either race constructor sets it to true.
     */
    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.mExerciseType = exerciseType;
    }
}
