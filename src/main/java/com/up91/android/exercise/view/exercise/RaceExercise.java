/*
 * Configures an exercise session for a race: which feedback and timers to show, and which actions
 * load questions, submit answers and fetch saved answers. All of these are keyed by the course and
 * race ids held in the RaceParam. The ExerciseType given to the constructor sets the display flags
 * once, and later calls read those flags and the RaceParam without changing them. The object
 * returns itself as both its data policy and its show policy, so one instance fills both roles.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExerciseSerialAction;
import com.up91.android.exercise.action.RequestAnswersAction;
import com.up91.android.exercise.action.GetUserAnswerListAction;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.RaceModeChecker;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试 策略
 */
public class RaceExercise extends BaseExercise {
    private ExerciseType mExerciseType;
    private RaceParam mRaceParam;
    
    private RaceExercise() {
    }

    /**
     * mRaceParam must be assigned before initShowPolicy runs because the response branch reads its
     * mode; a null raceParam with a response type throws there.
     */
    public RaceExercise(ExerciseType type, RaceParam raceParam) {
        mExerciseType = type;
        mRaceParam = raceParam;

        initShowPolicy(type);
    }

    /**
     * Answering modes hide explanations and per-option results, save answers and show the main
     * timer; explain modes do the reverse and hide both timers.
     */
    public void initShowPolicy(ExerciseType type) {
        if (type.isRaceResponse()) {
            mShowExplanation = false;
            mShowOptionResult = false;
            mSaveUserAnswer = true;
            mShowTimer = true;
            // If the mode matches neither checker, mShowSubTimer keeps the value it held before
            // this call.
            if(RaceModeChecker.isNoSubTimerMode(mRaceParam.getMode())) {
                mShowSubTimer = false;
            } else if(RaceModeChecker.isSubTimerMode(mRaceParam.getMode())) {
                mShowSubTimer = true;
            }
        } else {
            mShowExplanation = true;
            mShowOptionResult = true;
            mSaveUserAnswer = false;
            mShowTimer = false;
            mShowSubTimer = false;
        }
    }

    @Override
    public IDataPolicy getDataPolity() {
        return this;
    }

    @Override
    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    /**
     * Does not run initShowPolicy again, so the flags chosen for the constructor's type stay in
     * place after the type changes.
     */
    @Override
    public void setExerciseType(ExerciseType type) {
        mExerciseType = type;
    }

    @Override
    public int getCourseId() {
        return mRaceParam.getCourseId();
    }

    @Override
    public int getRaceId() {
        return mRaceParam.getRaceId();
    }

    @Override
    public int getContinuePosition() {
        return mRaceParam.getQuestionPosition();
    }

    @Override
    public long getRaceLengthMill() {
        return mRaceParam.getRaceLengthMill();
    }

    /**
     * Each call builds a new action from the stored course and race ids.
     */
    @Override
    public Action buildExerciseAction() {
        return new ExerciseSerialAction(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public Action getCommitAnswerAction(ArrayList<RequestAnswer> answers) {
        return new RequestAnswersAction(mRaceParam.getCourseId(), mRaceParam.getRaceId(), answers);
    }

    @Override
    public Action getUserAnswersAction() {
        return new GetUserAnswerListAction(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    /**
     * Back press shows the QUIT confirmation with the quit title and messages; doCommit below does
     * the same for CLICK_COMMIT with the commit strings.
     */
    @Override
    public void doBack(FragmentActivity activity, int position) {
        showCommitDialogFragment(CommitDialogType.QUIT, activity, position,
                R.string.quit, R.string.tip_quit, R.string.tip_quit_complete);
    }

    @Override
    public void doCommit(FragmentActivity activity, int position) {
        showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, position,
                R.string.commit, R.string.tip_commit, R.string.tip_commit_complete);
    }

    /**
     * Reads the ids cached locally for this course and race pair through ExerciseSessionManager.
     */
    @Override
    public List<Integer> getLocalQuestionIds() {
        return ExerciseSessionManager.getLocalQuestionIds(
                mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public Race getRace() {
        return mRaceParam.getRace();
    }

    @Override
    public FinishRace getFinishRace() {
        return mRaceParam.getFinishRace();
    }

    @Override
    public ShowPolicy getShowPolity() {
        return this;
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    public boolean isShowTimer() {
        return mShowTimer;
    }

    @Override
    public boolean isShowSubTimer() {
        return mShowSubTimer;
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        return mSaveUserAnswer;
    }

    /**
     * Returns a flag set through setStartResponse that the ExerciseType does not drive, so callers
     * must set it themselves.
     */
    @Override
    public boolean isStartResponse() {
        return mIsStartResponse;
    }

    @Override
    public void setStartResponse(boolean isStartResponse) {
        mIsStartResponse = isStartResponse;
    }

    /**
     * Plain read-write flag; setting it changes no other flag or timer here.
     */
    @Override
    public boolean isTimeOut() {
        return mTimeOut;
    }

    @Override
    public void setTimeOut(boolean isTimeOut) {
        mTimeOut = isTimeOut;
    }
}
