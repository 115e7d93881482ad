/*
 * Runs a practice over a given list of questions, acting as its own data and show policy. The
 * exercise type alone sets the flags: a response type saves answers, shows the timer and hides
 * explanations and option results, while any other type, null included, shows them and saves
 * nothing. Questions are fetched, committed and reloaded with course-wide actions built with 0
 * where a race id would go, and the answers for committing come from the stored answers that hold
 * a user answer.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetUserAnswerListAction;
import com.up91.android.exercise.action.IdListAction;
import com.up91.android.exercise.action.RequestAnswersAction;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain practice on a list of questions (smart practice, noted questions): answering types save
 * the answers and hide results until committed, explaining types show results and explanations.
 */
public class ComQuestionExercise extends BaseExercise {

    private ExerciseType exerciseType;
    private List<Integer> questionIds = new ArrayList<>();

    public ComQuestionExercise(ExerciseType type) {
        setExerciseType(type);
    }

    @Override
    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    @Override
    public void setExerciseType(ExerciseType type) {
        exerciseType = type;
        // Null counts as not answering, so it gets the explaining flags; the sub timer stays off
        // for every type.
        boolean response = type != null && type.isResponse();
        mShowExplanation = !response;
        mShowOptionResult = !response;
        mSaveUserAnswer = response;
        mShowTimer = response;
        mShowSubTimer = false;
    }

    /** The noted questions' practice marks itself so; no policy here differs for it, so the mark is not kept. */
    public void setIsMyNoteType(boolean isMyNoteType) {
    }

    public void setQuestionIds(List<Integer> questionIds) {
        // Null is taken as no list; a given list is kept as it is, not copied.
        this.questionIds = questionIds == null ? new ArrayList<Integer>() : questionIds;
    }

    /**
     * The stored answers of the practice, as they are committed.
     */
    public List<BrushAnswer> getAnswerList() {
        List<BrushAnswer> list = new ArrayList<>();
        List<UserAnswer> answers = ExerciseSessionManager.getUserAnswers();
        if (answers != null) {
            for (UserAnswer answer : answers) {
                // Pages left unanswered are skipped, so the list can be shorter than the question
                // count.
                if (!answer.getAnswerState().hasUserAnswer()) {
                    continue;
                }
                List<String> texts = new ArrayList<>();
                for (UserAnswer.SubUserAnswer sub : answer.getSubUserAnswers()) {
                    texts.add(sub.getAnswer());
                }
                // Sends each sub answer's text in sub-question order along with the time spent and
                // the serial id.
                list.add(new BrushAnswer(answer.getQuestionId(), texts, answer.getCostSeconds(), answer.getSerialId()));
            }
        }
        return list;
    }

    /** The answer card's commit, asked as the race asks it (RaceExercise). */
    @Override
    public void doCommit(FragmentActivity activity, int position) {
        showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, position,
                R.string.commit, R.string.tip_commit, R.string.tip_commit_complete);
    }

    @Override
    public IDataPolicy getDataPolity() {
        // The exercise is its own data and show policy.
        return this;
    }

    @Override
    public ShowPolicy getShowPolity() {
        return this;
    }

    @Override
    public int getCourseId() {
        return currentCourseId();
    }

    @Override
    public int getRaceId() {
        // Always 0.
        return 0;
    }

    @Override
    public Action buildExerciseAction() {
        return new IdListAction(0);
    }

    @Override
    public Action getCommitAnswerAction(ArrayList<RequestAnswer> answers) {
        return new RequestAnswersAction(getCourseId(), 0, answers);
    }

    @Override
    public Action getUserAnswersAction() {
        return new GetUserAnswerListAction(getCourseId(), 0);
    }

    @Override
    public List<Integer> getLocalQuestionIds() {
        // An empty list is reported as null, so callers see no local ids rather than an empty
        // list.
        return questionIds.isEmpty() ? null : questionIds;
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    @Override
    public boolean isShowSubTimer() {
        return mShowSubTimer;
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        // Follows the type: only response types save answers.
        return mSaveUserAnswer;
    }
}
