package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.NoteListResult;

/**
 * Loads one note page for a whole course, with no chapter filter, via NoteService.getNoteListPage.
 */
public class GetNoteListPageAction implements Action<NoteListResult> {

    private int courseId;
    private int pageIndex;

    public GetNoteListPageAction(int courseId, int pageIndex) {
        this.courseId = courseId;
        this.pageIndex = pageIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves courseId and pageIndex at 0.
     */
    public GetNoteListPageAction() {
    }

    @Override
    public NoteListResult execute() throws Exception {
        return NoteService.getNoteListPage(courseId, pageIndex);
    }
}
