/*
 * Shows one question of a paper-style race and tracks how long the user spends on it through
 * startTime. Each time the page becomes visible, the visibility callback resets that start time,
 * starts the sub timer and shows the type guide. saveAnswer turns the elapsed time into cost
 * seconds and saves the answer and the race continue state on a background task. After that save
 * succeeds it can post an event to move to the next question. loadQuestion fetches the question
 * with an action and either binds it or shows an error view with a retry button. A
 * SUBJECTIVE_EXPLAIN_MODE event switches the show policy to paper explanation and loads the notes.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.BackgroundTask;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.action.GetExerciseQuestionAction;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ExerciseViewHelper;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.RaceExercise;

import java.util.ArrayList;

/**
 * 试卷问题界面<br>
 */
public class PaperQuestionFragment extends BaseRaceQuestionFragment {
    public PaperQuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The param goes into the arguments bundle under the EXERCISE_CONTAINER key, so it is kept
     * when Android recreates the fragment.
     */
    public static PaperQuestionFragment newInstance(QuestionParam param) {
        PaperQuestionFragment f = new PaperQuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable("EXERCISE_CONTAINER", param);
        f.setArguments(b);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The question is not bound yet, so this only seeds startTime while it is still negative;
        // repeated hints before loading keep the earliest timestamp.
        if (questionParam == null || currentQuestion == null) {
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            return;
        }

        if (isVisibleToUser) {
            // The start time is reset every time the page is shown, so cost is measured from the
            // last time the user saw the question, not the first.
            startTime = System.currentTimeMillis();
            if (questionParam.getShowPolicy().isShowSubTimer()) {
                startSubTimer(currentQuestion);
            }
            // The type guide is shown only in answering mode, that is when explanations are
            // hidden, and needShowTip is then cleared.
            if (!questionParam.getShowPolicy().isShowExplanation()) {
                ExerciseViewHelper.showTypeGuide(getActivity(), currentQuestion.getBaseQuestionType());
                needShowTip = false;
            }
        } else {
            if (questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
            }
        }
    }

    @Override
    protected void saveAnswer(UserAnswer ans) {
        if (ans != null) {
            // Integer division truncates to whole seconds: startTime 10000 ms and now 25900 ms
            // give 15900 / 1000 = 15.
            int costSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            ans.setCostSeconds(costSeconds);
        }

        new BackgroundTask<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void call() throws Exception {
                // This runs off the main thread and saves the current question's user answer, then
                // stores position + 1 in the continue state so a resumed race picks up from that
                // value.
                currentQuestion.getUserAnswer().save();
                RaceContinueState cstate = questionParam.getRaceContinueState();
                cstate.setQuestionPosition(position + 1);
                cstate.save();
                return null;
            }

            protected void onSuccess(Void userData) throws Exception {
                super.onSuccess(userData);
                // Auto-advance happens only after the save succeeds; at position 3 the continue
                // state stores 4 and the event carries 5.
                if (autoNext) {
                    EventBus2.postEvent("QUESTION_CHANGE_POSITION", position + 2);
                }
            }

        }.execute();
    }

    /**
     * The event is ignored until the adapter exists; the cast requires the show policy to be a
     * RaceExercise.
     */
    @ReceiveEvents(name = "SUBJECTIVE_EXPLAIN_MODE")
    private void subjectiveExplainMode() {
        if (adapter != null) {
            RaceExercise qcp = (RaceExercise)questionParam.getShowPolicy();
            qcp.setExerciseType(ExerciseType.PAPER_EXPLAIN);
            qcp.initShowPolicy(ExerciseType.PAPER_EXPLAIN);
            adapter.notifyDataSetChanged();
            refreshView();

            // Note data is fetched at most once for each question, guarded by the question's own
            // flag.
            if (currentQuestion.isHasGetNoteData()) {
                return;
            }
            loadNoteData();
        }
    }

    /**
     * The request carries the course, the position, the serial id, whether the exercise type is an
     * explain type, the question score list and the exercise type.
     */
    @Override
    protected void loadQuestion(final int questionPos) {
        // load question
        postAction(new GetExerciseQuestionAction(questionParam.getCourseId(), questionPos,
                        questionParam.getSerialId(), questionParam.getExerciseType().isExplain(),
                        (ArrayList)questionParam.getQuestionScoreList(), questionParam.getExerciseType()),
                new RequestCallback<Question>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(Question question) {
                        // A null question counts as a failure; retry hides the error, shows
                        // loading and requests the same position again.
                        if (question == null) {
                            showErrorView(false, new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(View view) {
                                    hideErrorView();
                                    loadingView.show();
                                    loadQuestion(questionPos);
                                }
                            });
                        } else {
                            loadingView.hide();
                            hideErrorView();
                            bindQuestion(questionParam, question);
                            // The collection update is sent only after the question has been
                            // bound.
                            EventBus2.sendEvent("UPDATE_COLLECTION");
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        // Loading is hidden before the error view appears; every retry click
                        // starts a new request for the same position, with no retry limit.
                        loadingView.hide();
                        showErrorView(false, new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View view) {
                                hideErrorView();
                                loadingView.show();
                                loadQuestion(questionPos);
                            }
                        });
                    }
                });
    }
}
