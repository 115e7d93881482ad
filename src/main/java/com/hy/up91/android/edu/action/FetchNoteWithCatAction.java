package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.NoteManager;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches notes with their category for a user, course and category. The three flags are forwarded
 * to NoteManager unchanged.
 */
public class FetchNoteWithCatAction implements Action {

    private int userId;
    private int courseId;
    private int categoryId;
    private boolean isPublic;
    private boolean isDeleted;
    private boolean isCollected;

    @Override
    public Serializable execute() throws Exception {
        return fetchNoteWithCat();
    }

    public FetchNoteWithCatAction(int userId, int courseId, int categoryId, boolean isPublic, boolean isDeleted, boolean isCollected){
        this.userId = userId;
        this.courseId = courseId;
        this.categoryId = categoryId;
        this.isPublic = isPublic;
        this.isDeleted = isDeleted;
        this.isCollected = isCollected;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates an action whose ids are 0 and whose flags are false. Only the other constructor
     * references Hack.
     */
    public FetchNoteWithCatAction() {
    }

    public NoteWithCat fetchNoteWithCat() throws Exception{
        return NoteManager.getNoteWithCat(userId, courseId, categoryId, isPublic, isDeleted, isCollected);
    }
}
