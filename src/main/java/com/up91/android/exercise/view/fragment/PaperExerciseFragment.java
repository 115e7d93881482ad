/*
 * Runs a paper as a race exercise on top of the base class. loadArguments builds the RaceExercise
 * from the paper and its type. startExercise fills in question ids and sets up a pager of
 * PaperQuestionFragments. commitUserAnswer sends the answers and the paper's score list to
 * AnswerScoreAction. showAnswerCard opens the card dialog. Every later step reads paper, so
 * loadArguments must run before them. The fields exerciseParam, pagerAdapter, viewPager,
 * questions, answerList and loadingDialog belong to the base class.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerScoreAction;
import com.up91.android.exercise.service.db.ExerciseSessionManager;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.view.common.ExerciseIds;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.RaceExercise;

import java.util.ArrayList;

/**
 * A mock paper's questions, one page each, with the answer card. Handing the paper in (交卷) sends
 * its answers to be scored (AnswerScoreAction, submitted) and turns the pages to their
 * explanations ("SUBJECTIVE_EXPLAIN_MODE").
 */
public class PaperExerciseFragment extends BaseRaceExerciseFragment {

    /**
     * Set once in loadArguments from the KEY_PAPER argument. loadArguments calls getPaperId on it
     * straight away, so the argument must be present.
     */
    private Paper paper;

    public PaperExerciseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller builds the Bundle. It must carry the paper under KEY_PAPER and may carry a type
     * under KEY_PAPER_TYPE.
     */
    public static PaperExerciseFragment newInstance(Bundle args) {
        PaperExerciseFragment fragment = new PaperExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean loadArguments() {
        paper = (Paper) getArguments().getSerializable(ExerciseLauncher.KEY_PAPER);
        // A missing type falls back to PAPER_EXPLAIN. The race id is the paper id, and the course
        // is the user's current course.
        ExerciseType type = (ExerciseType) getArguments().getSerializable(ExerciseLauncher.KEY_PAPER_TYPE);
        exerciseParam = new RaceExercise(type == null ? ExerciseType.PAPER_EXPLAIN : type,
                new RaceParam(AssistModule.INSTANCE.getUserState().getCourseId(), paper.getPaperId()));
        return true;
    }

    @Override
    protected void startExercise() {
        // A paper from the list carries its question ids in its parts.
        if (paper.getQuestionIds() == null && paper.getPaperPart() != null) {
            paper.genQuestionIds();
        }
        // The answers are kept for the paper, as a race's for the race.
        ExerciseIds.setRace(exerciseParam.getCourseId(), exerciseParam.getRaceId());
        // Each page is built on demand with its position plus the shared questions and answerList.
        // The adapter is set before showQuestions runs.
        pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PaperQuestionFragment.newInstance(new QuestionParam(exerciseParam.getCourseId(), position, questions,
                        answerList, exerciseParam.getShowPolity(), null, null, exerciseParam.getExerciseType()));
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A paper with no question ids still gets an empty list instead of null.
        showQuestions(paper.getQuestionIds() == null ? new ArrayList<Integer>() : paper.getQuestionIds());
    }

    @Override
    protected void commitUserAnswer(CommitDialogType type) {
        // Shown before the request and dismissed in both callbacks.
        loadingDialog.show();
        // The cast needs getQuestionScoreList to return an ArrayList at run time. Any other List
        // type throws ClassCastException here.
        postAction(new AnswerScoreAction(paper.getPaperId(), exerciseParam.getRequestAnswerMap(),
                (ArrayList<QuestionScore>) paper.getQuestionScoreList(), true), new RequestCallback<ArrayList<Integer>>() {
            @Override
            public void onSuccess(ArrayList<Integer> scores) {
                loadingDialog.dismiss();
                // The session's answers are committed only after the score request succeeds, and
                // only then do the pages switch to explanations. On failure nothing is committed.
                ExerciseSessionManager.commitUserAnswers();
                EventBus2.post("SUBJECTIVE_EXPLAIN_MODE");
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingDialog.dismiss();
                showMessage(getResources().getString(R.string.tip_commit_fail));
            }
        });
    }

    @Override
    protected void showAnswerCard() {
        DialogUtils.show(getActivity().getSupportFragmentManager(), new DialogUtils.DialogCreator<DialogFragment>() {
            @Override
            public DialogFragment create() {
                // Gets the question count and the pager's current position at the moment it runs.
                return AnswerCardDialogFragment.newInstance(exerciseParam.getExerciseType(), exerciseParam.getDataPolity(),
                        questions.size(), viewPager.getCurrentItem());
            }
        }, "answercard_dialog");
    }
}
