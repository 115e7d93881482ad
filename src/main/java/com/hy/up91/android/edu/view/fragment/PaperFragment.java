/*
 * Loads the mock papers of the current course with FetchPapersAction and shows their titles in a
 * plain ListView. papers and titles are kept parallel, index for index, so a tapped row position
 * picks the matching Paper. During loading each paper also takes the status of the user status
 * entry with its id, and that status decides how the paper opens.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hy.up91.android.edu.action.FetchPapersAction;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.Papers;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock papers of the current course; tapping one opens it.
 */
public class PaperFragment extends AssistFragment implements AdapterView.OnItemClickListener {

    /**
     * Parallel to titles: titles.get(i) is papers.get(i).getTitle().
     */
    private final List<Paper> papers = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public PaperFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PaperFragment newInstance() {
        return new PaperFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ListView list = findView(R.id.lv_paper);
        // The adapter wraps titles by reference, so refilling titles and calling
        // notifyDataSetChanged refreshes the rows.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        postAction(new FetchPapersAction(courseId, 0, 0, 0, 0, true, 0), new RequestCallback<Papers>() {
            @Override
            public void onSuccess(Papers result) {
                // Both lists are cleared together to keep them parallel; a null reply leaves both
                // empty.
                papers.clear();
                titles.clear();
                if (result != null && result.getItems() != null) {
                    for (Paper paper : result.getItems()) {
                        papers.add(paper);
                        titles.add(paper.getTitle());
                    }
                    // Matches statuses to papers by id with a nested loop. A paper with no
                    // matching status keeps the status it came with, and when two statuses share
                    // an id the later one wins.
                    for (Papers.UserStatus status : result.getUserStatus() == null
                            ? new ArrayList<Papers.UserStatus>() : result.getUserStatus()) {
                        for (Paper paper : papers) {
                            if (paper.getPaperId() == status.getStatusId()) {
                                paper.setPaperStatus(status.getStatus());
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes papers directly because the ListView has no header rows and
        // papers matches titles index for index.
        Paper paper = papers.get(position);
        // A submitted paper opens with its answers; one not yet done (or not submitted) opens for answering.
        ExerciseLauncher.openPaper(getActivity(), paper, paper.getPaperStatus() == Papers.USER_STATE_FINISH
                ? ExerciseType.PAPER_EXPLAIN : ExerciseType.RACE_NORMAL_RESPONSE);
    }
}
