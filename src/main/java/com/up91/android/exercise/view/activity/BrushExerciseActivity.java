/*
 * Picks one answering fragment from the extras of the starting intent and places it in the content
 * frame. The keys are tested in a fixed order, so the first key present decides. Two paths build a
 * SmartExerciseData first: progress data becomes a practice with only a bank id, and a chapter of
 * collected questions is fetched from the server as a serial before the smart fragment is shown.
 * When no key matches, or a fetch fails or returns no questions, the screen closes itself.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExerciseSerialWithCollectAction;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.fragment.ExerciseFragment;
import com.up91.android.exercise.view.fragment.MyNoteExerciseFragment;
import com.up91.android.exercise.view.fragment.PaperExerciseFragment;
import com.up91.android.exercise.view.fragment.SmartExerciseFragment;

import java.util.ArrayList;

/**
 * The answering screen. What it shows depends on what it was started with (see ExerciseLauncher):
 * a race, a smart or chapter practice (also "ANSWER_SPREAD_DATA" from the practice progress), the
 * noted questions, the collected questions of a chapter, or a mock paper.
 */
public class BrushExerciseActivity extends AssistActivity {

    public BrushExerciseActivity() {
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
        // On re-creation the fragment manager restores the fragment added earlier, and adding
        // again here would stack a second one. Only a fresh start picks a fragment.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extras bundle is replaced by an empty one, so the checks below fall through to
        // finish instead of throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The first match wins: an intent that carries both KEY_EXERCISE and KEY_PAPER opens
        // ExerciseFragment. Reordering these branches changes which screen such an intent gets.
        if (extras.containsKey(ExerciseLauncher.KEY_EXERCISE)) {
            show(ExerciseFragment.newInstance(extras));
        } else if (extras.containsKey(ExerciseLauncher.KEY_SMART_EXERCISE_DATA)) {
            show(SmartExerciseFragment.newInstance(extras));
        } else if (extras.containsKey("ANSWER_SPREAD_DATA")) {
            // Only the bank id is carried over from the progress data. The serial and question ids
            // stay null in what the smart fragment receives.
            AnswerSpreadData spread = (AnswerSpreadData) extras.getSerializable("ANSWER_SPREAD_DATA");
            SmartExerciseData data = new SmartExerciseData();
            data.setBankId(spread.getBankId());
            data.setExerciseType(ExerciseType.RACE_NORMAL_RESPONSE);
            showSmart(data);
        } else if (extras.containsKey("QUESTION_IDS")) {
            show(MyNoteExerciseFragment.newInstance(extras));
        } else if (extras.containsKey(ExerciseLauncher.KEY_COLLECT_CATALOG)) {
            loadCollection((CollectCataloge) extras.getSerializable(ExerciseLauncher.KEY_COLLECT_CATALOG));
        } else if (extras.containsKey(ExerciseLauncher.KEY_PAPER)) {
            show(PaperExerciseFragment.newInstance(extras));
        } else {
            // With no known key, the screen closes at once instead of showing an empty frame.
            finish();
        }
    }

    /** The device's Back does what the screen's 返回 does, so a begun race asks before it is left. */
    @Override
    public void onBackPressed() {
        // findViewById searches the whole window, so any shown fragment whose layout has this id
        // takes over Back. isShown also requires every parent of the view to be visible.
        View back = findViewById(R.id.btn_exercise_back);
        if (back != null && back.isShown()) {
            back.performClick();
        } else {
            super.onBackPressed();
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment was in the frame, so only one answering fragment is
        // there at a time. The transaction is not added to the back stack, so Back does not return
        // to a previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_exercise_content, fragment).commit();
    }

    private void showSmart(SmartExerciseData data) {
        // Uses the same key afterCreate tests, so SmartExerciseFragment receives the data as if
        // the screen had been launched with it.
        Bundle args = new Bundle();
        args.putSerializable(ExerciseLauncher.KEY_SMART_EXERCISE_DATA, data);
        show(SmartExerciseFragment.newInstance(args));
    }

    /**
     * The collected questions of the chapter, explained.
     */
    private void loadCollection(final CollectCataloge catalog) {
        SpCollectQuestion collect = new SpCollectQuestion();
        collect.setCatalogId(catalog.getCatalogId());
        // The request is sent for the signed-in user's id, with a collect object that carries only
        // the catalog id. The content frame stays empty until one of the callbacks runs.
        postAction(new ExerciseSerialWithCollectAction(AssistModule.INSTANCE.getUserState().getUserId(), 0, collect), new RequestCallback<ExerciseSerial>() {
            @Override
            public void onSuccess(ExerciseSerial serial) {
                // A null serial, a null list and an empty list all count as no questions: a
                // message is shown, the screen closes, and the return stops the fragment from
                // being built.
                if (serial == null || serial.getQuestionIds() == null || serial.getQuestionIds().isEmpty()) {
                    showMessage(getString(R.string.no_question));
                    finish();
                    return;
                }
                SmartExerciseData data = new SmartExerciseData();
                data.setSerial(serial.getSerialId());
                // Copied into a new ArrayList because SmartExerciseData takes an ArrayList while
                // the serial holds a List. The copy also keeps the two objects from sharing one
                // list.
                data.setQuestionIds(new ArrayList<>(serial.getQuestionIds()));
                // The bank id stays 0 on this path, while the progress path sets only the bank id.
                data.setExerciseType(ExerciseType.RACE_ALL_EXPLAIN);
                showSmart(data);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // A failed request ends the same way as an empty result: the error's message is
                // shown and the screen closes.
                showMessage(error.getMessage());
                finish();
            }
        });
    }
}
