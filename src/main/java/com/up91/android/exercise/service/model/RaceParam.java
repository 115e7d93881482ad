/*
 * Bundles the parameters that open a race exercise: course and race ids, mode, race length,
 * question position and the source Race or FinishRace. It extends ActiveAndroid's Model but
 * declares no @Column fields. It is Serializable so it can be passed along. Which fields are
 * filled depends on the constructor, and the rest keep zero, false or null.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseTimeUtil;

import java.io.Serializable;

public class RaceParam extends Model implements Serializable {

    //有效比赛参数
    private Race mRace;

    //刚结束的比赛参数
    private FinishRace mFinishRace;

    //比赛的基本参数
    private int mCourseId;

    private int mRaceId;

    private int mMode;

    /**
     * Milliseconds between the race's begin and end times, computed once in the race-based
     * constructors; later changes to the race object do not update it.
     */
    private long mRaceLengthMill;

    //是否刚刚加入比赛
    private boolean mIsJoin;

    private int mQuestionPosition;

    /**
     * Sets mRace and leaves mFinishRace null, so right after this constructor only getRace returns
     * a race object; mIsJoin stays false.
     */
    public RaceParam(Race race, int position) {
        this.mRace = race;
        this.mCourseId = race.getCourseId();
        this.mRaceId = race.getRaceId();
        this.mMode = race.getMode();
        this.mRaceLengthMill = ExerciseTimeUtil.getDurationMillis(race.getBeginTime(), race.getEndTime());
        this.mQuestionPosition = position;
    }

    /**
     * Same as the Race constructor for a FinishRace: mFinishRace is set and mRace stays null.
     */
    public RaceParam(FinishRace race, int position) {
        this.mFinishRace = race;
        this.mCourseId = race.getCourseId();
        this.mRaceId = race.getRaceId();
        this.mMode = race.getMode();
        this.mRaceLengthMill = ExerciseTimeUtil.getDurationMillis(race.getBeginTime(), race.getEndTime());
        this.mQuestionPosition = position;
    }

    /**
     * Carries only the ids; mode, race length and position stay 0, and both race objects stay
     * null.
     */
    public RaceParam(int courseId, int raceId) {
        this.mCourseId = courseId;
        this.mRaceId = raceId;
    }

    /**
     * Same as the two-id constructor but also sets the join flag, which no other constructor sets.
     */
    public RaceParam(int courseId, int raceId, boolean isJoin) {
        this.mCourseId = courseId;
        this.mRaceId = raceId;
        this.mIsJoin = isJoin;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public void setCourseId(int courseId) {
        this.mCourseId = courseId;
    }

    public int getRaceId() {
        return mRaceId;
    }

    public void setRaceId(int raceId) {
        this.mRaceId = raceId;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public long getRaceLengthMill() {
        return mRaceLengthMill;
    }

    public void setRaceLengthMill(long raceTime) {
        this.mRaceLengthMill = raceTime;
    }

    public Race getRace() {
        return mRace;
    }

    public void setRace(Race race) {
        this.mRace = race;
    }

    public FinishRace getFinishRace() {
        return mFinishRace;
    }

    public void setFinishRace(FinishRace finishRace) {
        this.mFinishRace = finishRace;
    }

    public boolean isJoin() {
        return mIsJoin;
    }

    public void setJoin(boolean isJoin) {
        this.mIsJoin = isJoin;
    }

    public int getQuestionPosition() {
        return mQuestionPosition;
    }

    public void setQuestionPosition(int position) {
        this.mQuestionPosition = position;
    }
}
