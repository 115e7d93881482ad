/*
 * Holds a catalog id, a page position and three flags. On execute it passes all six to
 * NoteManager.getNoteWithCat in constructor order and returns the NoteWithCat as is; failures from
 * the manager propagate out of execute.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.NoteManager;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches one page of notes with their category for a catalog. The three flags are forwarded
 * to NoteManager unchanged.
 */
public class FetchNoteWithCatAction implements Action {

    private int catalogId;
    private int pageIndex;
    private int pageSize;
    private boolean reload;
    private boolean isPublic;
    private boolean isCollected;

    @Override
    public Serializable execute() throws Exception {
        return fetchNoteWithCat();
    }

    public FetchNoteWithCatAction(int catalogId, int pageIndex, int pageSize, boolean reload, boolean isPublic, boolean isCollected){
        this.catalogId = catalogId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.reload = reload;
        this.isPublic = isPublic;
        this.isCollected = isCollected;
        // Boolean.FALSE unboxes to false, so this block never runs; here it sits in the argument
        // constructor rather than the empty one.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves every int at 0 and every flag false, and those defaults are what fetchNoteWithCat
     * sends.
     */
    public FetchNoteWithCatAction() {
    }

    public NoteWithCat fetchNoteWithCat() throws Exception{
        return NoteManager.getNoteWithCat(catalogId, pageIndex, pageSize, reload, isPublic, isCollected);
    }
}
