/*
 * Runs a smart exercise in a question pager, configured by a SmartExerciseData from the arguments.
 * The flow splits on whether the exercise type is a response type. Response exercises fetch a
 * fresh id list for the bank, run the timer, and on commit submit the answers, then relaunch as
 * RACE_WRONG_EXPLAIN with the same serial and page ids. Other types take the carried ids, verify
 * them against the serial, and then load question details. Each network step shows an error view
 * whose retry repeats that same step. Pager, timer and id-list state are inherited from
 * BaseRaceExerciseFragment.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.BooleanListSubmitAction;
import com.up91.android.exercise.action.GetQuestionListAction;
import com.up91.android.exercise.action.IdListAction;
import com.up91.android.exercise.action.VerifyAnswerAction;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.view.common.ExerciseIds;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

public class SmartExerciseFragment extends BaseRaceExerciseFragment {

    /**
     * This may be empty for response exercises; commitUserAnswer then fills it from the first
     * question's record.
     */
    private String serial;
    private int bankId;
    private ArrayList<Integer> questionIds;

    private SmartExerciseData exerciseData;

    public static SmartExerciseFragment newInstance(Bundle args) {
        SmartExerciseFragment fragment = new SmartExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean loadArguments() {
        Bundle args = getArguments();
        if (args == null) return false;
        // Once arguments exist, this data is assumed present, because its exercise type is read
        // right away.
        exerciseData = (SmartExerciseData) args.getSerializable("SMART_EXERCISE_DATA");
        questionExercise = new ComQuestionExercise(exerciseData.getExerciseType());
        questionExercise.setExerciseType(exerciseData.getExerciseType());
        bankId = exerciseData.getBankId();
        questionIds = exerciseData.getQuestionIds();
        serial = exerciseData.getSerial();
        return true;
    }

    @Override
    protected void startExercise() {
        showLoading();
        // When offline, the session stops at the error view, and no retry listener is passed.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showErrorView(true, null);
            return;
        }

        ExerciseIds.init(AssistModule.INSTANCE.getUserState().getCourseId(), questionExercise.getRaceId());
        pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The ViewPager calls getItem when it builds a page, and that can be a neighbour
                // preloaded ahead of the shown one.
                currentPosition = position;
                return SmartQuestionFragment.newInstance(new QuestionParam(questionExercise.getCourseId(), position, questionIdList,
                        pageQuestionIds, questionExercise.getShowPolity(), null, extraParam, questionExercise.getExerciseType()));
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // prepareExercise is empty here, but the call keeps the base order for response types.
        if (questionExercise.getExerciseType().isResponse()) {
            prepareExercise();
        }
        loadQuestions();
    }

    @Override
    protected void prepareExercise() {
    }

    @Override
    protected void loadQuestions() {
        if (questionExercise.getExerciseType().isResponse()) {
            fetchQuestionIds();
        } else {
            // With no carried ids there is nothing to verify, so the whole activity closes.
            if (questionIds == null || questionIds.size() <= 0) {
                getActivity().finish();
                return;
            }
            checkQuestionIds(questionIds);
        }
    }

    @Override
    protected void fetchQuestionIds() {
        // The session state is reset before every fetch, including retries, so a retried fetch
        // starts clean.
        ExerciseSessionManager.reset();
        if (questionExercise.getExerciseType().isResponse()) {
            ExerciseSessionManager.clearCache();
        }
        // 去服务端获取题目ID列表
        postAction(new IdListAction(bankId), new RequestCallback<ArrayList<Integer>>() {
            @Override
            public void onSuccess(ArrayList<Integer> data) {
                // An empty list is treated like a failure, and its retry fetches again.
                if (data == null || data.size() <= 0) {
                    showErrorView(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            fetchQuestionIds();
                        }
                    });
                } else {
                    // The base class is told about the ids before the exercise stores them, the
                    // same order that loadQuestionDetails uses.
                    onQuestionIdsLoaded(data);
                    questionExercise.setQuestionIds(data);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fetchQuestionIds();
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (questionExercise != null && questionExercise.getExerciseType().isResponse()) {
            if (timerView != null) {
                // The countdown value is multiplied by 1000, so it is treated as seconds and
                // passed on as milliseconds.
                timerView.start(timerView.getCountDownTime() * 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (questionExercise != null && questionExercise.getExerciseType().isResponse()) {
            if (timerView != null) {
                // Pausing here and restarting in onStart keeps the timer from running while the
                // screen is stopped.
                timerView.pause();
            }
        }
    }

    @Override
    protected void onQuestionIdsLoaded(List<Integer> questionIds) {
        super.onQuestionIdsLoaded(questionIds);
        if (questionExercise.getExerciseType().isResponse()) {
            timerView.setTimeMode(TimerView.TimerState.TIME_MODE);
            // Response exercises switch the timer to time mode and start it from zero once the ids
            // arrive.
            timerView.start(0L);
        }
    }

    @Override
    protected void hideTimer() {
    }

    @Override
    protected void checkQuestionIds(List<Integer> uIds) {
        if (uIds == null) {
            return;
        }
        // The cast requires the caller to pass an ArrayList; the retry path passes the questionIds
        // field, which is the list loadQuestions supplied.
        if (uIds.size() > 0) {
            postAction(new VerifyAnswerAction(serial, (ArrayList<Integer>) uIds), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // A false result means the server rejected the ids for this serial, and it
                    // gets the same retry view as a network failure.
                    if (data) {
                        loadQuestionDetails();
                    } else {
                        showErrorView(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                checkQuestionIds(questionIds);
                            }
                        });
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    showErrorView(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            checkQuestionIds(questionIds);
                        }
                    });
                }
            });
        }
    }

    private void loadQuestionDetails() {
        int userID = AssistModule.INSTANCE.getUserState().getUserId();
        // The returned list is not read here; success alone moves on to showing the carried ids.
        postAction(new GetQuestionListAction(userID, questionIds, 0), new RequestCallback<BaseEntry<List<Question>>>() {
            @Override
            public void onSuccess(BaseEntry<List<Question>> data) {
                onQuestionIdsLoaded(questionIds);
                questionExercise.setQuestionIds(questionIds);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadQuestionDetails();
                    }
                });
            }
        });
    }

    @Override
    protected void commitUserAnswer(CommitDialogType type) {
        // Listeners get a chance to record pending answers before the answer list is read.
        EventBus2.postEvents("COMMIT_USER_ANSWER");
        if (TextUtils.isEmpty(serial)) {
            // The serial comes from the stored record of the first question when none was carried
            // in.
            serial = ExerciseSessionManager.getQuestionRecord(questionIdList.get(0)).getSerialId();
        }
        List<BrushAnswer> answerList = questionExercise.getAnswerList();
        commitAnswers(answerList);
    }

    private void commitAnswers(List<BrushAnswer> answerList) {
        // An empty answer list stops here with a message, and nothing is posted.
        if (answerList == null || answerList.size() <= 0) {
            showMessage("未作答");
            return;
        }

        progressView.show();
        postAction(new BooleanListSubmitAction(serial, (ArrayList<BrushAnswer>) answerList), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                progressView.hide();
                // A null or false result only hides the progress view and leaves the user on the
                // page.
                if (data != null && data) {
                    // The answers are handed in: the explained pages mark them (QuestionListAdapter), as a race's.
                    ExerciseSessionManager.commitUserAnswers();
                    SmartExerciseData smartExerciseData = new SmartExerciseData();
                    smartExerciseData.setBankId(bankId);
                    smartExerciseData.setExerciseType(ExerciseType.RACE_WRONG_EXPLAIN);
                    smartExerciseData.setSerial(serial);
                    smartExerciseData.setQuestionIds((ArrayList<Integer>) pageQuestionIds);
                    // The explain session opens before this activity finishes, and the cache is
                    // cleared only afterwards.
                    ExerciseLauncher.launchSmartExercise(getActivity(), smartExerciseData);
                    getActivity().finish();
                    ExerciseSessionManager.clearCache();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                progressView.hide();
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    protected void showQuestionList() {
    }

    @Override
    protected void doBack() {
        // A quit confirmation appears only for response exercises with loaded ids; any other case
        // closes at once.
        if (questionExercise != null && questionExercise.getExerciseType().isResponse() && questionIdList != null && questionIdList.size() > 0) {
            questionExercise.showCommitDialogFragment(CommitDialogType.QUIT, getActivity(),
                    questionIdList.size(), R.string.quit, R.string.tip_smart_quit, R.string.tip_paper_quit_complete);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void showAnswerCard() {
        DialogUtils.show(getActivity().getSupportFragmentManager(), new DialogUtils.DialogCreator<DialogFragment>() {
            @Override
            public DialogFragment create() {
                // The answer card receives the page count and the current pager index so it can
                // mark where the user is.
                return AnswerCardDialogFragment.newInstance(questionExercise.getExerciseType(),
                        questionExercise.getDataPolity(), pageQuestionIds.size(), viewPager.getCurrentItem());
            }
        }, "answercard_dialog");
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
