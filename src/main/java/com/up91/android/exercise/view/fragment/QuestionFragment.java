/*
 * Shows one question of a normal race; answer cost is taken from the sub timer rather than from a
 * start timestamp. Showing the page starts the sub timer and the type guide. Hiding it, when the
 * policy has a save-answer action, runs onQuestionLoaded again to stop the timer and save the
 * cost. saveAnswer saves the answer and whichever race states exist on a background task, and can
 * then post an event to advance.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.util.BackgroundTask;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ExerciseViewHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * 用于普通竞赛<br>
 */
public class QuestionFragment extends BaseRaceQuestionFragment {
    public QuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuestionFragment newInstance(QuestionParam param) {
        QuestionFragment f = new QuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable("EXERCISE_CONTAINER", param);
        f.setArguments(b);
        return f;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Before a question is bound, the hint is only recorded; no timer is started.
        if (questionParam == null || currentQuestion == null) {
            return;
        }
        
        if (isVisibleToUser) {
            if (questionParam.getShowPolicy().isShowSubTimer()) {
                startSubTimer(currentQuestion);
            }
            if (!questionParam.getShowPolicy().isShowExplanation()) {
                ExerciseViewHelper.showTypeGuide(getActivity(), currentQuestion.getBaseQuestionType());
                needShowTip = false;
            }
        } else {
            // Leaving the page runs onQuestionLoaded again, so the sub timer reading is captured
            // and the answer is saved.
            if (questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
                onQuestionLoaded(currentQuestion);
            }
        }
    }

    @Override
    protected void onQuestionLoaded(Question q) {
        super.onQuestionLoaded(q);
        // Cost is taken from the timer only while the recorded cost is below the question's
        // completion seconds. For example, completion 60 and cost 0 set cost to the timer's
        // current value and stop the timer; otherwise the old cost is kept. The answer is saved on
        // the calling thread in both cases.
        if (questionParam.getShowPolicy().isShowSubTimer()) {
            if (subTimer != null) {
                UserAnswer ans = q.getUserAnswer();
                if (ans.getCostSeconds() < q.getCompletionSeconds()) {
                    ans.setCostSeconds(subTimer.getCurTime());
                    subTimer.stop();
                }
                ans.save();
            }
        }
    }
    
    @Override
    protected void saveAnswer(UserAnswer ans) {
        new BackgroundTask<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void call() throws Exception {
                // Both race states are optional and null-checked. Each one present stores position
                // + 1, so either can resume the race from the same point.
                currentQuestion.getUserAnswer().save();
                RaceUnusualState ustate = questionParam.getRaceUnusualState();
                if (ustate != null) {
                    ustate.setQuestionPosition(position + 1);
                    ustate.save();
                }
                RaceContinueState cstate = questionParam.getRaceContinueState();
                if (cstate != null) {
                    cstate.setQuestionPosition(position + 1);
                    cstate.save();
                }
                return null;
            }

            protected void onSuccess(Void userData) throws Exception {
                super.onSuccess(userData);
                // After a successful save, auto-advance posts position + 2; at position 3 that is
                // 5.
                if (autoNext) {
                    EventBus2.postEvent("QUESTION_CHANGE_POSITION", position + 2);
                }
            }

        }.execute();
    }
}
