/*
 * Runs one question page: it checks its QuestionParam argument, loads the question at its position
 * (local session copy first, else from the server, saving the result locally), and renders it
 * through a list adapter that reports option taps. Each tap updates the option selections, the
 * question's checked answer and the answer's state, and may save the answer depending on the show
 * policy. When the policy enables the sub-timer, a countdown per question saves the answer when it
 * runs out. Load failures show an error text whose tap retries the same question id.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetNoteListPageAction;
import com.up91.android.exercise.action.GetQuestionAction;
import com.up91.android.exercise.action.StringListSubmitAction;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.adapter.QuestionListAdapter;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One question page of an exercise (argument "EXERCISE_CONTAINER": its QuestionParam). It loads
 * the question at its position, shows it with its options, records each choice in the user's
 * answer (saved through saveAnswer) and, when the exercise times each question, runs the question's
 * timer. Subclasses decide how a question is loaded and saved and what happens when the page is
 * shown or left.
 */
public abstract class BaseRaceQuestionFragment extends AssistFragment {

    /**
     * questionParam and exerciseParam are the same argument object; position comes from it and is
     * read by BaseExerciseFragment to find the page on screen.
     */
    protected QuestionParam questionParam;
    protected QuestionParam exerciseParam;
    /**
     * Both are set to the same question in renderQuestion; they stay null until a question is
     * loaded, and most handlers here check for that.
     */
    protected Question currentQuestion;
    protected Question question;
    protected int position;
    /**
     * Read by renderQuestion to decide whether a freshly loaded question is shown at once or waits
     * for its visibility hint.
     */
    protected boolean visibleToUser;
    protected boolean visible;
    protected boolean needShowTip = true;
    protected boolean explanationShown = true;
    /**
     * Set from the show policy's sub-timer flag in initViews, so both copies are true only when
     * each question is timed.
     */
    protected boolean autoNext;
    protected boolean autoNextQuestion;
    /**
     * -1 means the question has not been rendered yet; renderQuestion sets it once.
     */
    protected long startTime = -1;

    protected View exerciseView;
    protected ListView questionListView;
    protected QuestionListAdapter adapter;
    protected TimerView subTimer;
    protected ProgressBarCircularIndeterminate loadingView;
    protected ProgressBarCircularIndeterminate loadingHelper;
    protected View adContainer;
    protected AdView bannerView;
    protected AdWebView thirdAdView;
    private TextView errorView;
    private TextView noteCountView;

    public BaseRaceQuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race_question;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The page keeps its root view and every view lookup before reading the arguments, so the
        // error view is available when the argument check fails.
        exerciseView = getView();
        questionListView = findView(R.id.lv_race_question);
        subTimer = findView(R.id.tv_question_timer);
        loadingView = findView(R.id.pb_question_loading);
        loadingHelper = loadingView;
        errorView = findView(R.id.tv_question_error);
        noteCountView = findView(R.id.tv_question_note_count);
        adContainer = findView(R.id.fl_question_ad);
        bannerView = findView(R.id.av_question_banner);
        thirdAdView = findView(R.id.aw_question_third_ad);
        questionParam = (QuestionParam) getArguments().getSerializable("EXERCISE_CONTAINER");
        exerciseParam = questionParam;
        // A missing param, no id list, or a position past its end shows the error with no retry;
        // with 3 ids, position 3 is rejected while 0 to 2 load.
        if (questionParam == null || questionParam.getQuestionIds() == null
                || questionParam.getPosition() >= questionParam.getQuestionIds().size()) {
            showErrorView(false, null);
            return;
        }
        position = questionParam.getPosition();
        autoNext = questionParam.getShowPolicy() != null && questionParam.getShowPolicy().isShowSubTimer();
        autoNextQuestion = autoNext;
        // When the question's countdown ends, its current answer is saved; nothing happens if no
        // question has loaded yet.
        subTimer.setOnTimeOutListener(new TimerView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                if (currentQuestion != null) {
                    saveAnswer(currentQuestion.getUserAnswer());
                }
            }
        });
        loadingView.show();
        // Loads the id at this page's position from the param's id list.
        loadQuestion(questionParam.getQuestionIds().get(position));
        // By default hides the ad container; subclasses that show a banner override it.
        showBanner();
    }

    /**
     * Loads the question with the given id: the copy kept on the device, or the server's.
     */
    protected void loadQuestion(final int questionId) {
        // A question already in the session store is bound at once with no request.
        Question local = ExerciseSessionManager.getQuestion(questionId);
        if (local != null) {
            loadingView.hide();
            bindQuestion(questionParam, local);
            return;
        }
        request(new GetQuestionAction(questionId), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question result) {
                loadingView.hide();
                // A successful reply with no question is treated like a failure: the error view
                // offers a retry of the same id.
                if (result == null) {
                    showErrorView(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideErrorView();
                            loadingView.show();
                            loadQuestion(questionId);
                        }
                    });
                } else {
                    // Kept for the session, as the local copies above (a commit reads the serial of its first question).
                    result.setUid(String.valueOf(AssistModule.INSTANCE.getUserState().getUid()));
                    // Saved with the user's uid so later loads of this id find it locally instead
                    // of requesting it again.
                    result.save();
                    bindQuestion(questionParam, result);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingView.hide();
                showErrorView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideErrorView();
                        loadingView.show();
                        loadQuestion(questionId);
                    }
                });
            }
        });
    }

    /**
     * Every server call on this page goes through here, so a subclass can route requests by
     * overriding it.
     */
    protected <T> void request(Action action, RequestCallback<T> callback) {
        postAction(action, callback);
    }

    /**
     * Shows the question on this page.
     */
    protected void bindQuestion(QuestionParam param, Question q) {
        // The param is unused here; subclasses that override this can use it.
        renderQuestion(exerciseView, q);
    }

    protected void renderQuestion(View view, Question q) {
        currentQuestion = q;
        question = q;
        hideErrorView();
        // A new adapter is built for every render, with the option listener that handles taps.
        adapter = new QuestionListAdapter(getActivity(), questionParam, q, optionListener);
        questionListView.setAdapter(adapter);
        // Only the first render sets the start time, so reloading the question after an error does
        // not reset it.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        // The page on screen had its hint before its question: it is shown now (its timer starts). A page
        // loaded beside it waits for its own hint; hinting it hidden would store it as a page left.
        if (visibleToUser) {
            setUserVisibleHint(true);
        }
    }

    protected void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the notes on the question and shows how many there are.
     */
    protected void loadNoteData() {
        if (currentQuestion == null) {
            return;
        }
        // Runs only once a question is loaded; the request asks for its note list by question id.
        request(new GetNoteListPageAction(currentQuestion.getQuestionId(), 3), new RequestCallback<NoteListResult>() {
            @Override
            public void onSuccess(NoteListResult result) {
                // The question is marked as having its notes fetched, and a null reply counts as 0
                // notes. A failed request leaves the count view as it was.
                currentQuestion.setHasGetNoteData(true);
                int count = result == null ? 0 : result.getTotalCount();
                noteCountView.setVisibility(View.VISIBLE);
                noteCountView.setText(getString(R.string.question_note_count, count));
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
            }
        });
    }

    /**
     * Times the question: the time it allows, less the time already spent.
     */
    protected void startSubTimer(Question q) {
        UserAnswer answer = q.getUserAnswer();
        // Remaining time in ms is the allowed seconds minus the seconds already spent: 60 allowed
        // and 20 spent give 40000 ms. Spending more than allowed gives a negative value, which the
        // start call clamps to 0.
        long left = (q.getCompletionSeconds() - (answer == null ? 0 : answer.getCostSeconds())) * 1000L;
        subTimer.setVisibility(View.VISIBLE);
        subTimer.setTimeMode(TimerView.TimerState.COUNT_DOWN_MODE);
        // The total is the full allowance, so the timer can show the part already used.
        subTimer.setTotalTime(q.getCompletionSeconds() * 1000L);
        subTimer.start(Math.max(0, left));
    }

    /**
     * The page is being left with a question shown: its answer is saved.
     */
    protected void onQuestionLoaded(Question q) {
        // Nothing is saved for a missing question or a question with no user answer.
        if (q != null && q.getUserAnswer() != null) {
            saveAnswer(q.getUserAnswer());
        }
    }

    protected void saveAnswer(UserAnswer answer) {
        if (answer != null) {
            answer.save();
        }
    }

    /**
     * Answers are saved on each change only when the show policy has a save action; otherwise the
     * change stays on the in-memory question until the page saves it elsewhere.
     */
    protected void onAnswerChanged(UserAnswer answer) {
        if (questionParam.getShowPolicy() != null && questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
            saveAnswer(answer);
        }
    }

    protected void showBanner() {
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Reports the monitor addresses of a shown or tapped ad.
     */
    protected void showMessage(List<String> monitorUrls) {
        // A null or empty list sends no request; the reply, success or failure, is ignored.
        if (monitorUrls != null && !monitorUrls.isEmpty()) {
            // The list is copied into a new ArrayList before it is handed to the action.
            request(new StringListSubmitAction(new ArrayList<>(monitorUrls)), new RequestCallback<None>() {
                @Override
                public void onSuccess(None none) {
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                }
            });
        }
    }

    protected void showErrorView(boolean noNetwork, View.OnClickListener retry) {
        loadingView.hide();
        errorView.setVisibility(View.VISIBLE);
        // noNetwork chooses the text; a null retry means tapping the message does nothing.
        errorView.setText(noNetwork ? R.string.network_connet_fail : R.string.load_fail_retry);
        errorView.setOnClickListener(retry);
    }

    protected void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * A tapped option: single choices keep one selection, others toggle; the user's answer and its
     * state follow.
     */
    private final AdapterView.OnItemClickListener optionListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // The list row's parent carries its sub-question as a tag; taps are ignored with no
            // sub-question, no loaded question or answer, or once the explanation is shown.
            SubQuestion sub = (SubQuestion) parent.getTag();
            if (sub == null || currentQuestion == null || currentQuestion.getUserAnswer() == null
                    || currentQuestion.getUserAnswer().isShowExplanation()) {
                return;
            }
            List<Boolean> selects = sub.getOptionSelects();
            int count = sub.getOptions() == null ? 0 : sub.getOptions().size();
            // When the stored selections do not match the option count, they are replaced with all
            // false, so earlier selections on that sub-question are lost.
            if (selects == null || selects.size() != count) {
                selects = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    selects.add(false);
                }
                sub.setOptionSelects(selects);
            }
            // The new state is read before a single-choice clear; read after it, it would always
            // be true and a second tap could never unselect. Single choice with A selected:
            // tapping B gives [false, true, false], and tapping B again gives all false. Multiple
            // choice toggles only the tapped option.
            boolean selected = !selects.get(index);
            if (sub.isSingleChoice()) {
                for (int i = 0; i < selects.size(); i++) {
                    selects.set(i, false);
                }
            }
            selects.set(index, selected);
            currentQuestion.checkAnswer(sub, index, selected);
            UserAnswer answer = currentQuestion.getUserAnswer();
            // Changed, it is no longer the answer handed in, as a typed one (InputAnswerDialogFragment).
            answer.setIsCommit(false);
            // The state is DONE while any option is selected and NONE once all are cleared.
            answer.setAnswerState(selects.contains(true) ? AnswerState.DONE : AnswerState.NONE);
            // Only the row of this sub-question is refreshed, and the save decision is left to
            // onAnswerChanged.
            adapter.updateSubQuestion(sub.getIndexPosition(), sub);
            onAnswerChanged(answer);
        }
    };
}
