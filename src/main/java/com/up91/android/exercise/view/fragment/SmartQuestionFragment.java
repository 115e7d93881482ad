/*
 * Shows one question page of a smart exercise, timing how long it stays visible and saving the
 * answer in the background. setUserVisibleHint stamps startTime when the page becomes visible.
 * saveAnswer turns the elapsed time into cost seconds, and after a successful save with
 * autoNextQuestion set, it sends QUESTION_CHANGE_POSITION.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.ExerciseViewHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class SmartQuestionFragment extends BaseRaceQuestionFragment {

    public static SmartQuestionFragment newInstance(QuestionParam param) {
        SmartQuestionFragment fragment = new SmartQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (exerciseParam != null && question != null) {
            if (isVisibleToUser) { // 可见
                startTime = System.currentTimeMillis();
                if (exerciseParam.getShowPolicy().isShowSubTimer()) { // 显示单题计时器
                    startSubTimer(question);
                }

                if (!exerciseParam.getShowPolicy().isShowExplanation()) { // 不显示解析
                    ExerciseViewHelper.onQuestionShown(getActivity(), question.getBaseQuestionType());
                    explanationShown = false;
                }
            } else { // 不可见
                if (exerciseParam.getShowPolicy().hasSaveUserAnswerAction()) {
                }
            }
        } else {
            // Before the param and question are ready, a start time is set only if none exists, so
            // an earlier stamp is kept.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void saveAnswer(final UserAnswer userAnswer) {
        if (userAnswer != null)
            userAnswer.setCostSeconds((int) ((System.currentTimeMillis() - startTime) / 1000l));

        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // The answer attached to question is what gets saved, while the parameter only
                // receives the cost seconds.
                question.getUserAnswer().save();
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                if (autoNextQuestion) {
                    EventBus2.sendEvent("QUESTION_CHANGE_POSITION", position + 2);
                }
            }
        }.execute();
    }
}
