package com.up91.android.exercise.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An exercise screen: its questions on pages, a timer, the answer card, back and commit. A
 * subclass reads its exercise from the arguments (loadParams or loadArguments) and then starts it
 * (initView or startExercise); the hooks below are the steps it fills in. Confirming a commit
 * ("COMMIT_USER_ANSWER"), choosing to continue ("CONTINUE_EXERCISE") and the answer card
 * ("QUESTION_CHANGE_POSITION") reach the screen as events.
 */
public abstract class BaseRaceExerciseFragment extends AssistFragment implements View.OnClickListener {

    protected static final String TAG = "RaceExercise";

    protected BaseExercise exerciseParam;
    protected ComQuestionExercise questionExercise;
    protected RaceContinueState continueState;
    protected RaceContinueState extraParam;

    protected ViewPager viewPager;
    protected QuestionPagerAdapter pagerAdapter;
    protected int currentPosition;
    protected List<Integer> questions = new ArrayList<>();
    protected List<Integer> answerList = new ArrayList<>();
    protected List<Integer> questionIdList = new ArrayList<>();
    protected List<Integer> pageQuestionIds = new ArrayList<>();
    protected boolean isCommitted;

    protected TimerView timerView;
    protected TimerView countdownTimer;
    protected ProgressBarCircularIndeterminate progressView;
    protected ProgressDialog loadingDialog;
    private TextView errorView;

    public BaseRaceExerciseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race_exercise;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = findView(R.id.vp_exercise);
        timerView = findView(R.id.tv_exercise_timer);
        countdownTimer = timerView;
        progressView = findView(R.id.pb_exercise_loading);
        errorView = findView(R.id.tv_exercise_error);
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.committing));
        loadingDialog.setCancelable(false);
        findView(R.id.btn_exercise_back).setOnClickListener(this);
        findView(R.id.btn_exercise_card).setOnClickListener(this);
        timerView.setOnTimeOutListener(new TimerView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                BaseRaceExerciseFragment.this.onTimeOut(timerView);
            }
        });
        if (loadParams()) {
            initView();
        } else if (loadArguments()) {
            startExercise();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exercise_back) {
            doBack();
        } else {
            showAnswerCard();
        }
    }

    protected void showLoading() {
        errorView.setVisibility(View.GONE);
        progressView.show();
    }

    protected void hideLoading() {
        progressView.hide();
    }

    /**
     * Tells of a missing network or a failed load; tapping the message retries when a retry is
     * given.
     */
    protected void showErrorView(boolean noNetwork, View.OnClickListener retry) {
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(noNetwork ? R.string.network_connet_fail : R.string.load_fail_retry);
        errorView.setOnClickListener(retry);
    }

    /**
     * Shows the questions on pages, from the current position.
     */
    protected void showQuestions(List<Integer> questionIds) {
        hideLoading();
        errorView.setVisibility(View.GONE);
        questions.clear();
        questions.addAll(questionIds);
        answerList.clear();
        answerList.addAll(questionIds);
        // Building pages runs getItem, which moves currentPosition; the position to show is taken first.
        int position = Math.min(currentPosition, Math.max(0, questions.size() - 1));
        pagerAdapter.setCount(questions.size());
        viewPager.setCurrentItem(position);
    }

    /**
     * Goes on from the given question (0: from the start).
     */
    protected void continueOrRestart(int position) {
        currentPosition = position;
        List<Integer> ids = exerciseParam != null ? exerciseParam.getLocalQuestionIds() : null;
        if (ids != null && !ids.isEmpty()) {
            showQuestions(ids);
        } else {
            fetchExercise();
        }
    }

    @ReceiveEvents(name = "CONTINUE_EXERCISE")
    private void onContinueChosen(int position) {
        continueOrRestart(position);
    }

    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void onCommitConfirmed(CommitDialogType type) {
        // The commit dialog posts its type; the post a screen makes as it commits (SmartExerciseFragment) carries none.
        if (type != null) {
            // The page on screen stores its time first, as a page left does (QuestionFragment).
            if (pagerAdapter.getCount() > 0) {
                ((Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).setUserVisibleHint(false);
            }
            commitUserAnswer(type);
        }
    }

    @ReceiveEvents(name = "QUESTION_CHANGE_POSITION")
    private void onChangePosition(int number) {
        if (viewPager != null && number >= 1 && number <= questions.size()) {
            viewPager.setCurrentItem(number - 1);
        }
    }

    // ---- steps a screen fills in ----

    protected boolean loadParams() {
        return false;
    }

    protected void initView() {
    }

    protected boolean loadArguments() {
        return false;
    }

    protected void startExercise() {
    }

    protected void prepareExercise() {
    }

    protected void initStates() {
    }

    protected void loadQuestions() {
    }

    protected void fetchExercise() {
    }

    protected void fetchQuestionIds() {
    }

    protected void onQuestionIdsLoaded(List<Integer> questionIds) {
        questionIdList = questionIds;
        pageQuestionIds = questionIds;
        showQuestions(questionIds);
    }

    protected void checkQuestionIds(List<Integer> questionIds) {
        onQuestionIdsLoaded(questionIds);
    }

    protected void hideTimer() {
        timerView.setVisibility(View.GONE);
    }

    protected void showContinueDialog() {
    }

    protected void loadUserAnswers(List<Integer> questionIds) {
    }

    protected void commitUserAnswer(CommitDialogType type) {
    }

    protected void finishExercise() {
        getActivity().finish();
    }

    protected void doBack() {
        getActivity().finish();
    }

    protected void showAnswerCard() {
    }

    protected void showQuestionList() {
    }

    public void onCancelClick(View view) {
    }

    public void onTimeOut(View view) {
    }

    /**
     * A question tapped in a question list: its page is shown.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        viewPager.setCurrentItem(position);
    }

    public void onLeftClick(View v) {
        doBack();
    }

    public void onRightClick(View v) {
        showAnswerCard();
    }
}
