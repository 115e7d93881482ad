/*
 * Takes the same three inputs as the fetch-style note action but sends them to
 * NoteService.loadNoteList. The course, chapter and page index are stored and passed through when
 * execute runs.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.NoteListResult;

public class LoadNoteListAction implements Action<NoteListResult> {

    private int courseId;
    private int chapterId;
    private int pageIndex;

    public LoadNoteListAction(int courseId, int chapterId, int pageIndex){
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The no-arg form leaves course, chapter and page index at 0, and execute sends those zeros.
     */
    public LoadNoteListAction() {
    }

    @Override
    public NoteListResult execute() throws Exception {
        return NoteService.loadNoteList(courseId, chapterId, pageIndex);
    }
}
