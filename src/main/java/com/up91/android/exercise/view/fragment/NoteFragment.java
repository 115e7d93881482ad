/*
 * Shows the notes on one question in a list. initViews binds an empty list to a NoteListAdapter
 * and requests one page with the question id and PAGE_SIZE. When the page returns, its notes are
 * appended to that same list and the adapter is told to redraw. A failure only shows the error
 * message, and nothing here requests another page.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetNoteListPageAction;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.view.adapter.NoteListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All the notes on a question.
 */
public class NoteFragment extends AssistDialogFragment {

    /**
     * Passed as the page size of the one request this fragment makes.
     */
    private static final int PAGE_SIZE = 50;

    public NoteFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NoteFragment newInstance(int courseId, int questionId) {
        NoteFragment fragment = new NoteFragment();
        Bundle args = new Bundle();
        args.putInt("COURSE_ID", courseId);
        args.putInt("QUESTION_ID", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_question_notes;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter and the success callback share this list. It stays empty while loading and
        // after a failure.
        final List<Note> notes = new ArrayList<>();
        final NoteListAdapter adapter = new NoteListAdapter(getActivity(), notes);
        ListView list = findView(R.id.lv_question_notes);
        list.setAdapter(adapter);
        postAction(new GetNoteListPageAction(getArguments().getInt("QUESTION_ID"), PAGE_SIZE),
                new RequestCallback<NoteListResult>() {
                    @Override
                    public void onSuccess(NoteListResult result) {
                        // A null result or a null note list is ignored, so the list stays as it
                        // was instead of throwing.
                        if (result != null && result.getNoteList() != null) {
                            notes.addAll(result.getNoteList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                        showMessage(error.getMessage());
                    }
                });
    }
}
