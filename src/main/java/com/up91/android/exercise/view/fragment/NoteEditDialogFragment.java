/*
 * Shows an edit box filled with the note passed in. The save button checks the trimmed text and
 * hands a SaveNoteAction to postAction with a callback. On success, the callback posts two bus
 * events carrying the question id and closes the dialog. The save itself runs in SaveNoteAction,
 * whose execute returns a placeholder value because only success or failure matters to the
 * callback.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.SaveMyNote;

import java.io.Serializable;

/**
 * Writes (or edits) the user's note on a question. Saving posts "UPDATE_NOTE" for the question page
 * and "EDIT_MY_NOTE_SUCCESS" for the notes list.
 */
public class NoteEditDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    /**
     * Bound in initViews and read again on each click of save.
     */
    private EditText contentEdit;

    public NoteEditDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NoteEditDialogFragment newInstance(String content, int courseId, int questionId, boolean isFirstWrite) {
        NoteEditDialogFragment fragment = new NoteEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putInt("COURSE_ID", courseId);
        args.putInt("QUESTION_ID", questionId);
        args.putBoolean("FIRST_WRITE", isFirstWrite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_note_edit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        contentEdit = findView(R.id.et_note_content);
        contentEdit.setText(getArguments().getString("CONTENT"));
        findView(R.id.btn_note_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so a note of only spaces counts as empty and the saved note has no
        // outer blanks. For example, "  ok " is saved as "ok".
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage(R.string.note_empty);
            return;
        }
        // This is final so the success callback can post it after the save returns.
        final int questionId = getArguments().getInt("QUESTION_ID");
        postAction(new SaveNoteAction(questionId, content), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
                EventBus2.post("UPDATE_NOTE", questionId);
                EventBus2.post("EDIT_MY_NOTE_SUCCESS");
                // This uses dismissAllowingStateLoss because the reply may arrive after the host
                // has saved its state. At that point a plain dismiss would throw
                // IllegalStateException.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // On failure the dialog stays open and keeps its text.
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * As a static nested class, it holds no reference to the dialog. Its two fields are fixed at
     * construction.
     */
    private static class SaveNoteAction implements Action {
        private final int questionId;
        private final String content;

        SaveNoteAction(int questionId, String content) {
            this.questionId = questionId;
            this.content = content;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Serializable execute() throws Exception {
            NoteService.saveNote(new SaveMyNote(questionId, content));
            return None.NONE;
        }
    }
}
