/*
 * Wraps NoteService.fetchNoteList as an Action that yields a NoteListResult. The course, chapter
 * and page index given to the constructor are passed through as they are when execute runs.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.NoteListResult;

public class FetchNoteListAction implements Action<NoteListResult> {

    private int courseId;
    private int chapterId;
    private int pageIndex;

    /**
     * The no-arg form leaves all three values at 0, and execute then sends those zeros.
     */
    public FetchNoteListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchNoteListAction(int courseId, int chapterId, int pageIndex) {
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    @Override
    public NoteListResult execute() throws Exception {
        return NoteService.fetchNoteList(courseId, chapterId, pageIndex);
    }
}
