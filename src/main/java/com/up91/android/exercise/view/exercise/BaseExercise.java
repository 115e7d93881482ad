package com.up91.android.exercise.view.exercise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus2;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An exercise: its type, its data policy (where questions and answers come from and go to) and its
 * show policy (what the pages show). Subclasses set the show flags for their type.
 */
public abstract class BaseExercise implements IDataPolicy, ShowPolicy, Serializable {

    /** Answers are committed this many per request. */
    public static final int COMMIT_PAGE_SIZE = 50;

    protected boolean mShowExplanation;
    protected boolean mShowOptionResult;
    protected boolean mSaveUserAnswer;
    protected boolean mShowTimer;
    protected boolean mShowSubTimer;
    protected boolean mIsStartResponse;
    protected boolean mTimeOut;

    public abstract IDataPolicy getDataPolity();

    public abstract ShowPolicy getShowPolity();

    public abstract ExerciseType getExerciseType();

    public abstract void setExerciseType(ExerciseType type);

    public abstract int getCourseId();

    public abstract int getRaceId();

    public int getContinuePosition() {
        return 0;
    }

    public long getRaceLengthMill() {
        return 0;
    }

    public Race getRace() {
        return null;
    }

    public FinishRace getFinishRace() {
        return null;
    }

    public void doBack(FragmentActivity activity, int position) {
        activity.finish();
    }

    public void doCommit(FragmentActivity activity, int position) {
    }

    public boolean isStartResponse() {
        return mIsStartResponse;
    }

    public void setStartResponse(boolean isStartResponse) {
        mIsStartResponse = isStartResponse;
    }

    public boolean isTimeOut() {
        return mTimeOut;
    }

    public void setTimeOut(boolean isTimeOut) {
        mTimeOut = isTimeOut;
    }

    /**
     * Asks the user to commit (or to quit). The tip tells of unanswered questions when fewer than
     * {@code position} are answered. Confirming a quit closes the screen; confirming any other
     * type posts "COMMIT_USER_ANSWER" with the type, which the exercise screen receives.
     */
    public void showCommitDialogFragment(final CommitDialogType type, final FragmentActivity activity, int position,
                                         int titleRes, int tipRes, int completeTipRes) {
        if (activity == null) {
            return;
        }
        List<UserAnswer> answers = ExerciseSessionManager.getUserAnswers();
        int answered = 0;
        if (answers != null) {
            for (UserAnswer answer : answers) {
                // A page left unanswered keeps an empty row: only a row with an answer counts, as in
                // ComQuestionExercise.getAnswerList.
                if (!answer.getAnswerState().hasUserAnswer()) {
                    continue;
                }
                answered++;
            }
        }
        int messageRes = tipRes != 0 && answered < position ? tipRes : completeTipRes;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleRes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == CommitDialogType.QUIT) {
                            activity.finish();
                        } else {
                            EventBus2.post("COMMIT_USER_ANSWER", type);
                        }
                    }
                });
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (!type.isTimeOutCommit()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setCancelable(false);
        }
        builder.show();
    }

    /**
     * The stored answers of this exercise that are not committed yet, as requests, in pages of
     * COMMIT_PAGE_SIZE keyed 0, 1, 2...
     */
    public HashMap<Integer, ArrayList<RequestAnswer>> getRequestAnswerMap() {
        List<UserAnswer> answers = ExerciseSessionManager.getUncommittedUserAnswers();
        HashMap<Integer, ArrayList<RequestAnswer>> pages = new HashMap<>();
        if (answers == null) {
            return pages;
        }
        for (int i = 0; i < answers.size(); i++) {
            UserAnswer answer = answers.get(i);
            List<String> texts = new ArrayList<>();
            for (UserAnswer.SubUserAnswer sub : answer.getSubUserAnswers()) {
                texts.add(sub.getAnswer());
            }
            int page = i / COMMIT_PAGE_SIZE;
            if (!pages.containsKey(page)) {
                pages.put(page, new ArrayList<RequestAnswer>());
            }
            pages.get(page).add(new RequestAnswer(answer.getQuestionId(), texts, answer.getCostSeconds()));
        }
        return pages;
    }

    protected static int currentCourseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
