/*
 * Carries what a question screen needs as one Serializable value: the course, a position into a
 * list of question ids, the full id list, the display policy and race state, plus optional extras
 * such as a serial id, scores and error-question groups. Four constructor overloads fill the same
 * seven core fields and differ only in which extra they set: a serial id, a serial id with an
 * error list, or an exercise type. The rest stay null, false or 0 until a setter runs.
 * getErrorQuestionType combines the error list with the id at the current position.
 */
package com.up91.android.exercise.view.exercise;

import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance out needs the runtime class of every non-null field, including ShowPolicy
 * and the race states, to be Serializable, or Java serialization throws NotSerializableException.
 */
public class QuestionParam implements Serializable {
    private int mCourseId;
    /**
     * Index into mQuestionIds for the question currently shown; getErrorQuestionType reads the id
     * at this index.
     */
    private int mPosition;
    private List<Integer> mQuestionIds;
    private List<Integer> mAllQuestionIds;
    private ShowPolicy mShowPolicy;
    private RaceUnusualState mRaceUnusualState;
    private RaceContinueState mRaceContinueState;
    private ExerciseType exerciseType;
    private String serialId;
    private boolean isSubjectiveExplain;
    private List<QuestionScore> questionScoreList;
    /**
     * Only setTotalCount sets this; no constructor fills it.
     */
    private int totalCount;
    private List<ErrorQuestion> errorQuestionList;

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }

    public boolean isSubjectiveExplain() {
        return isSubjectiveExplain;
    }

    public void setSubjectiveExplain(boolean subjectiveExplain) {
        isSubjectiveExplain = subjectiveExplain;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 根据试题id，获取问题的类型，没有则返回-1
     */
    public int getErrorQuestionType(){
        // Scans the groups in list order and returns the type of the first group whose ids contain
        // the current question id; for example, groups [{ids [5,7], type 2}, {ids [7], type 3}]
        // with current id 7 give 2.
        if(errorQuestionList != null && errorQuestionList.size() > 0){
            for (ErrorQuestion errorQuestion: errorQuestionList){
                // Groups with a null or empty id list are skipped instead of dereferenced.
                if(errorQuestion.getQuestionId() != null && errorQuestion.getQuestionId().size() > 0) {
                    // Needs mQuestionIds non-null and mPosition in range here, or get throws;
                    // contains compares the boxed Integer ids by value.
                    if(errorQuestion.getQuestionId().contains(mQuestionIds.get(mPosition))) {
                        return errorQuestion.getType();
                    }
                }
            }
        }
        return -1;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    /**
     * Leaves serialId, exerciseType and errorQuestionList null, so getErrorQuestionType on such an
     * instance returns -1.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds, List<Integer> allQuestionIds,
                         ShowPolicy showPolicy, RaceUnusualState raceUnusualState,
                         RaceContinueState raceContinueState) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
    }

    public String getSerialId() {
        return serialId;
    }


    /**
     * The only overload that sets errorQuestionList, and the class has no setter for it, so only
     * instances built here can get a value other than -1 from getErrorQuestionType.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds, List<Integer> allQuestionIds,
                         ShowPolicy showPolicy, RaceUnusualState raceUnusualState,
                         RaceContinueState raceContinueState, String serialId, List<ErrorQuestion> errorQuestionList) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.serialId =serialId;
        this.errorQuestionList = errorQuestionList;

    }

    public QuestionParam(int courseId, int position, List<Integer> questionIds, List<Integer> allQuestionIds,
                         ShowPolicy showPolicy, RaceUnusualState raceUnusualState,
                         RaceContinueState raceContinueState, String serialId) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.serialId =serialId;

    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    /**
     * The only overload that sets exerciseType, and the class has no setter for it, so
     * getExerciseType returns null for instances built any other way.
     */
    public QuestionParam(int courseId, int position, List<Integer> questionIds, List<Integer> allQuestionIds,
                         ShowPolicy showPolicy, RaceUnusualState raceUnusualState,
                         RaceContinueState raceContinueState, ExerciseType exerciseType) {
        mCourseId = courseId;
        mPosition = position;
        mQuestionIds = questionIds;
        mAllQuestionIds = allQuestionIds;
        mShowPolicy = showPolicy;
        mRaceUnusualState = raceUnusualState;
        mRaceContinueState = raceContinueState;
        this.exerciseType = exerciseType;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public int getPosition() {
        return mPosition;
    }

    public List<Integer> getQuestionIds() {
        return mQuestionIds;
    }

    public List<Integer> getAllQuestionIds() {
        return mAllQuestionIds;
    }

    public ShowPolicy getShowPolicy() {
        return mShowPolicy;
    }

    public RaceUnusualState getRaceUnusualState() {
        return mRaceUnusualState;
    }

    public RaceContinueState getRaceContinueState() {
        return mRaceContinueState;
    }
}
