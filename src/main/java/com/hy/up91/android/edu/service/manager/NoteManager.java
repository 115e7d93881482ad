package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The notes of the current course.
 */
public class NoteManager {

    public NoteManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One page of the notes of a chapter: everyone's public notes or the user's own, or only the
     * notes the user liked. The reload flag tells a first page from a further one.
     */
    public static NoteWithCat getNoteWithCat(int catalogId, int pageIndex, int pageSize, boolean reload,
                                             boolean isPublic, boolean isCollected) throws BizException {
        BaseEntry<NoteWithCat> entry = AppClient.INSTANCE.getApi().searchNotes(
                AssistModule.INSTANCE.getUserState().getCourseId(), catalogId, pageIndex, pageSize, isCollected, isPublic);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
