/*
 * Holds a question id and a page size, and when executed asks NoteService.getNoteListPage for that
 * page of notes, returning its NoteListResult unchanged.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.NoteListResult;

/**
 * Loads one page of the notes on a question, via NoteService.getNoteListPage.
 */
public class GetNoteListPageAction implements Action<NoteListResult> {

    private int questionId;
    private int pageSize;

    public GetNoteListPageAction(int questionId, int pageSize) {
        this.questionId = questionId;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves questionId and pageSize at 0.
     */
    public GetNoteListPageAction() {
    }

    @Override
    public NoteListResult execute() throws Exception {
        // Nothing is caught here, so any exception from the service leaves execute and reaches the
        // action framework.
        return NoteService.getNoteListPage(questionId, pageSize);
    }
}
