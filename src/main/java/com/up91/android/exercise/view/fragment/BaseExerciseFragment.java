/*
 * Runs a practice screen over a list of question ids: it finds its views, lets the subclass read
 * its arguments, and then loads data or finishes early. A collect button tracks the question on
 * the current page, looked up first in the page fragment and then in the local session store, and
 * toggles its collected state on the server. The banner ad for question pages is fetched once into
 * a static field that every instance shares. Subclasses fill in parseArguments and loadData and
 * can override the other steps.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.SaveCollectAction;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.ArrayList;

/**
 * A practice screen over a given list of questions: pages of questions, a collect button for the
 * question shown, and the banner ad the question pages show (kept in the static fields). A
 * subclass reads its arguments, loads what it needs and builds the pages.
 */
public abstract class BaseExerciseFragment extends AssistFragment implements View.OnClickListener {

    /** Ad display style of the question pages (MyNoteQuestionExerciseFragment shows the banner in it). */
    private static final int AD_POSITION_QUESTION = 6;

    /**
     * Static, so one fetched ad is shared by every screen and question page; set only when
     * showAdvertisement succeeds, and a failed fetch keeps the previous value.
     */
    public static Advertisement advertisement;
    public static AdResDealResult adResult;

    /**
     * Filled by parseArguments; when it is still empty afterwards, onEmptyQuestions runs instead
     * of loadData.
     */
    protected final ArrayList<Integer> questionIds = new ArrayList<>();
    protected QuestionPagerAdapter adapter;
    protected ComQuestionExercise exercise;
    protected ViewPager viewPager;
    protected int questionCount;
    protected ProgressBarCircularIndeterminate progressView;
    protected View contentView;
    protected View adView;
    protected TextView favouriteButton;
    private TextView errorView;

    public BaseExerciseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_exercise;
    }

    /**
     * The views are looked up before initListener and parseArguments because subclasses may use
     * them there. The flow stops early when the arguments are rejected (the activity finishes) or
     * when they give no question ids.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = findView(R.id.vp_base_exercise);
        progressView = findView(R.id.pb_base_exercise);
        contentView = findView(R.id.ll_base_exercise_content);
        adView = findView(R.id.fl_base_exercise_ad);
        favouriteButton = findView(R.id.btn_base_exercise_favourite);
        errorView = findView(R.id.tv_base_exercise_error);
        findView(R.id.btn_base_exercise_back).setOnClickListener(this);
        // Each page change refreshes the collect button so its text matches the question now on
        // screen.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setFavouriteBg();
            }
        });
        initListener();
        if (!parseArguments()) {
            getActivity().finish();
            return;
        }
        if (questionIds.isEmpty()) {
            onEmptyQuestions();
            return;
        }
        progressView.show();
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_base_exercise_back) {
            doBack();
        }
    }

    protected <T> void request(Action action, RequestCallback<T> callback) {
        postAction(action, callback);
    }

    protected void hideLoading() {
        progressView.hide();
    }

    /**
     * The retry hides the error, shows the progress bar again and reruns loadData; any number of
     * retries is possible.
     */
    protected void showLoadError() {
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(R.string.load_fail_retry);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                progressView.show();
                loadData();
            }
        });
    }

    /**
     * Returns null when no page holds a question for the current index and the index is past the
     * end of questionIds.
     */
    private Question shownQuestion() {
        int index = viewPager.getCurrentItem();
        // The page on screen holds its question and whether it is collected (a copy on the device keeps no collect state).
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof BaseRaceQuestionFragment && ((BaseRaceQuestionFragment) page).position == index
                    && ((BaseRaceQuestionFragment) page).currentQuestion != null) {
                return ((BaseRaceQuestionFragment) page).currentQuestion;
            }
        }
        // Falls back to the local copy by id; with 3 ids and current item 5 there is no id, so the
        // result is null.
        return index < questionIds.size() ? ExerciseSessionManager.getQuestion(questionIds.get(index)) : null;
    }

    /**
     * The collect button collects or un-collects the question shown.
     */
    protected void initFavourite(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is looked up at tap time and captured, so the reply updates that
                // question even if the user pages away before it arrives.
                final Question question = shownQuestion();
                if (question == null) {
                    return;
                }
                // Toggles: a question already collected is sent with collect false, and any other
                // with collect true.
                final boolean collect = !question.hasFavor();
                SaveCollectResult body = new SaveCollectResult();
                body.setQuestionId(question.getQuestionId());
                body.setCollect(collect);
                request(new SaveCollectAction(body), new RequestCallback<None>() {
                    @Override
                    public void onSuccess(None none) {
                        // Only after the server accepts is the local question changed: its favor
                        // result is set to 0 when collected and -1 when not, saved, and the button
                        // text refreshed. On failure the question is left unchanged and the error
                        // message is shown.
                        question.setFavorResult(collect ? 0 : -1);
                        question.save();
                        setFavouriteBg();
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                        showMessage(error.getMessage());
                    }
                });
            }
        });
    }

    protected void setFavouriteBg() {
        Question question = shownQuestion();
        // With no question, or one not collected, the button offers to collect.
        favouriteButton.setText(question != null && question.hasFavor() ? R.string.collected : R.string.collect);
    }

    /**
     * Loads the banner ad of the question pages once.
     */
    protected void showAdvertisement() {
        // As the question bank tab asks for its ads (MoreFragment): count, offset, page size, all, display style.
        request(new AdvertisementAction(1, 0, 1, false, AD_POSITION_QUESTION),
                new RequestCallback<Advertisement>() {
                    @Override
                    public void onSuccess(Advertisement result) {
                        // Stored only; nothing here redraws a page, so pages read the static field
                        // when they show their banner.
                        advertisement = result;
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                    }
                });
    }

    // ---- steps a screen fills in ----

    public void initListener() {
    }

    /**
     * Reads the screen's arguments and fills questionIds; returning false finishes the activity
     * before anything loads.
     */
    protected abstract boolean parseArguments();

    /**
     * Called on the first load and again by each retry from showLoadError, so it must be safe to
     * repeat.
     */
    protected abstract void loadData();

    /**
     * By default only hides the progress bar; subclasses show their pages here.
     */
    protected void showContent() {
        hideLoading();
    }

    protected void initAdapter() {
    }

    protected void doBack() {
        getActivity().finish();
    }

    /**
     * Shows a no-questions message and closes the activity.
     */
    protected void onEmptyQuestions() {
        showMessage(getString(R.string.no_question));
        getActivity().finish();
    }
}
