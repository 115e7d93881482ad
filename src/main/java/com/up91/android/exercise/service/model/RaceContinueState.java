/*
 * Saves, as an ActiveAndroid row, what is needed to resume a race exercise for the current user.
 * It holds the race identity and time window, the question reached, a commit flag, the countdown
 * value and the last paper parameters. Either race constructor copies the course, race, begin time
 * and end time from a Race or FinishRace and stamps uid from the logged-in user. All progress
 * fields start at zero, false or null and are filled through setters.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

public class RaceContinueState extends Model implements Serializable {

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    private String beginTime;

    /**
     * Unlike beginTime, which is copied as a string from the race, this value is never set by a
     * constructor and stays 0 until setUserBeginTime is called.
     */
    @Column
    private long userBeginTime;

    @Column
    private String endTime;

    @Column
    private int questionPosition;

    @Column
    private String uid;

    @Column
    private boolean isCommit;

    @Column
    private String exerciseTitle;

    @Column
    private ExerciseType exerciseType;

    /**
     * 上次保存试卷的全局传参
     */
    @Column(isJsonText = true)
    private PaperInfo lastPaperInfo;

    /**
     * No constructor sets it; a stored row holds whatever was last passed to setCountDownTime, or
     * 0.
     */
    @Column
    private long countDownTime;

    public PaperInfo getLastPaperInfo() {
        return lastPaperInfo;
    }

    public void setLastPaperInfo(PaperInfo paperInfo) {
        this.lastPaperInfo = paperInfo;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * Left empty so ActiveAndroid can build objects from stored rows.
     */
    public RaceContinueState() {

    }

    /**
     * uid is captured once at construction time, so the state stays tagged with the user who was
     * logged in then.
     */
    public RaceContinueState(Race race) {
        this.courseId = race.getCourseId();
        this.raceId = race.getRaceId();
        this.beginTime = race.getBeginTime();
        this.endTime = race.getEndTime();
        this.uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
    }

    /**
     * Does the same copy as the Race constructor but from a FinishRace; exerciseType is not set
     * here and stays null.
     */
    public RaceContinueState(FinishRace race) {
        this.courseId = race.getCourseId();
        this.raceId = race.getRaceId();
        this.beginTime = race.getBeginTime();
        this.endTime = race.getEndTime();
        this.uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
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

    public long getUserBeginTime() {
        return userBeginTime;
    }

    public void setUserBeginTime(long userBeginTime) {
        this.userBeginTime = userBeginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
