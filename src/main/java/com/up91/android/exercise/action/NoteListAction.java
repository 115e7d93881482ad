/*
 * Loads the note list of one type for a user by calling NoteService.loadNotes with the stored
 * noteType and userId.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载笔记列表
 */
public class NoteListAction implements Action {

    public NoteListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both values are stored without checks. The no-arg form leaves them at 0.
     */
    public NoteListAction(int noteType, int userId) {
        this.noteType = noteType;
        this.userId = userId;
    }

    private int noteType;

    private int userId;

    @Override
    public Serializable execute() throws Exception {
        return loadNotes();
    }

    /**
     * The argument order is noteType then userId. Both are int, so reversing them would compile
     * and fetch other notes.
     */
    public ArrayList<Note> loadNotes() throws Exception {
        return NoteService.loadNotes(noteType, userId);
    }
}
