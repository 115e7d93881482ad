/*
 * Loads the wrong questions for the knowledge point passed in the intent and pages through them,
 * with one ErrorQuestionFragment per question id. afterCreate posts RequestErrorQuestionAction
 * with the point's catalog id and type. On a non-empty result, showQuestions hides the
 * single-fragment frame of the shared layout and fills its ViewPager instead. A missing point
 * closes the screen at once; an empty or failed answer shows a message first and then closes it.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.RequestErrorQuestionAction;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.view.common.ExerciseIds;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.fragment.ErrorQuestionFragment;

import java.util.List;

/**
 * The wrong questions of a knowledge point (or all of one kind), one page each, with the wrong
 * answer panel.
 */
public class ErrorQuestionExerciseActivity extends AssistActivity {

    public ErrorQuestionExerciseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brush_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getSerializableExtra gives null when the intent lacks the key, and that is taken as
        // nothing to show.
        ErrowQuestionKnowledge knowledge = (ErrowQuestionKnowledge) getIntent().getSerializableExtra(ExerciseLauncher.KEY_ERROR_KNOWLEDGE);
        if (knowledge == null) {
            finish();
            return;
        }
        postAction(new RequestErrorQuestionAction(knowledge.getCatalogId(), knowledge.getType()),
                new RequestCallback<RequestErrorQuestion>() {
                    @Override
                    public void onSuccess(RequestErrorQuestion result) {
                        // A null result or an empty id list shows the no-question message and
                        // closes the screen instead of building an empty pager.
                        if (result == null || result.getQuestionIds().isEmpty()) {
                            showMessage(getString(R.string.no_question));
                            finish();
                        } else {
                            showQuestions(result);
                        }
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                        showMessage(error.getMessage());
                        finish();
                    }
                });
    }

    private void showQuestions(final RequestErrorQuestion result) {
        final List<Integer> ids = result.getQuestionIds();
        final String serialId = result.getSerialId();
        final ComQuestionExercise exercise = new ComQuestionExercise(ExerciseType.RACE_WRONG_EXPLAIN);
        // This runs before the adapter is set, so the course and race ids are stored before any
        // page's fragment is created.
        ExerciseIds.set(exercise.getCourseId(), exercise.getRaceId());
        // Both views belong to activity_brush_exercise, which BrushExerciseActivity also uses;
        // here the fragment frame is hidden and the pager is shown in its place.
        findView(R.id.fl_exercise_content).setVisibility(View.GONE);
        ViewPager pager = findView(R.id.vp_exercise_questions);
        pager.setVisibility(View.VISIBLE);
        // FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the state of
        // the others, so a long list does not hold one fragment per question.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every page gets the whole id list (passed twice), the serial id and the
                // wrong-question list; only the position differs, such as 0, 1 and 2 for ids [7,
                // 9, 11].
                QuestionParam param = new QuestionParam(exercise.getCourseId(), position, ids, ids,
                        exercise.getShowPolity(), null, null, serialId, result.getErrorQuestionList());
                // The total is ids.size(), the same number getCount returns, so each page's total
                // matches the number of pages.
                param.setTotalCount(ids.size());
                return ErrorQuestionFragment.newInstance(param);
            }

            @Override
            public int getCount() {
                // The page count equals the number of ids, taken once from the result when
                // showQuestions ran.
                return ids.size();
            }
        });
    }
}
