/*
 * Shows the answer card as a dialog: a grid with one numbered cell per question, built from the
 * COUNT and CURRENT arguments. Tapping a cell posts the question's number on the event bus and
 * closes the card. A commit button appears only for a response-type exercise whose data policy is
 * a BaseExercise, and it hands the commit to that exercise.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer card: one cell per question (the current one marked); tapping a cell goes to that
 * question ("QUESTION_CHANGE_POSITION" with its 1-based number). While answering, the card also
 * offers to commit.
 */
public class AnswerCardDialogFragment extends AssistDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Held in a field rather than in the arguments; when it is null, the instanceof test in
     * initViews fails and the commit button stays hidden.
     */
    private IDataPolicy dataPolicy;

    public AnswerCardDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AnswerCardDialogFragment newInstance(ExerciseType type, IDataPolicy dataPolicy, int count, int current) {
        AnswerCardDialogFragment fragment = new AnswerCardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_TYPE", type);
        args.putInt("COUNT", count);
        args.putInt("CURRENT", current);
        fragment.setArguments(args);
        fragment.dataPolicy = dataPolicy;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_card;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // CURRENT is 0-based, like the grid positions, so it is compared directly with the loop
        // index.
        int count = getArguments().getInt("COUNT");
        int current = getArguments().getInt("CURRENT");
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Cells are numbered from 1 and the current one is bracketed: with count 3 and current
            // 1 the cells read "1", "[2]", "3".
            cells.add(i == current ? "[" + (i + 1) + "]" : String.valueOf(i + 1));
        }
        GridView grid = findView(R.id.gv_answer_card);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener(this);
        ExerciseType type = (ExerciseType) getArguments().getSerializable("EXERCISE_TYPE");
        View commit = findView(R.id.btn_answer_card_commit);
        // The cast in onClick holds only because the button is visible only when dataPolicy is a
        // BaseExercise.
        commit.setVisibility(type != null && type.isResponse() && dataPolicy instanceof BaseExercise ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is 0-based; adding 1 gives the number the "QUESTION_CHANGE_POSITION"
        // receiver expects, which takes 1 off again and ignores numbers outside 1..question count.
        EventBus2.post("QUESTION_CHANGE_POSITION", position + 1);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The card is dismissed before the commit starts, and COUNT is passed on as the number of
        // questions.
        dismissAllowingStateLoss();
        ((BaseExercise) dataPolicy).doCommit(getActivity(), getArguments().getInt("COUNT"));
    }
}
