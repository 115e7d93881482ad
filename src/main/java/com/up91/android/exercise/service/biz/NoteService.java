/*
 * Static wrappers around the note endpoints of ExerciseApi, each running throwExceptionIfError on
 * the reply before returning its data. getNoteListPage also marks each returned note by comparing
 * its user id with the logged-in user from AssistModule. saveNote returns nothing once the check
 * passes.
 */
package com.up91.android.exercise.service.biz;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.SaveMyNote;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.api.ExerciseApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notes on questions: lists, pages, the noted questions.
 * Each call goes to the exercise server; a reply with an error code throws its message.
 */
public class NoteService {

    public NoteService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ExerciseApi api() {
        return AppClient.INSTANCE.getApi();
    }

    public static NoteListResult fetchNoteList(int courseId, int chapterId, int pageIndex) throws Exception {
        // Uses the same arguments as loadNoteList but a different endpoint.
        BaseEntry<NoteListResult> entry = api().fetchNoteList(courseId, chapterId, pageIndex);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /** The notes on a question; each is marked as the user's own (MY_NOTE_TYPE) or another's (OTHER_NOTE_TYPE). */
    public static NoteListResult getNoteListPage(int questionId, int pageSize) throws Exception {
        BaseEntry<NoteListResult> entry = api().getNoteListPage(questionId, pageSize);
        entry.throwExceptionIfError();
        NoteListResult result = entry.getData();
        // A null result or a null list is returned unchanged, with no marking.
        if (result != null && result.getNoteList() != null) {
            // Read once per call; the notes are changed in place, so the returned result carries
            // the marks. Example: logged-in user 42 with notes by 42 and 7 gives MY_NOTE_TYPE and
            // OTHER_NOTE_TYPE.
            long userId = AssistModule.INSTANCE.getUserState().getUserId();
            for (Note note : result.getNoteList()) {
                note.setNoteType(note.getUserId() == userId ? "MY_NOTE_TYPE" : "OTHER_NOTE_TYPE");
            }
        }
        return result;
    }

    public static Question getQuestion(int questionId) throws Exception {
        BaseEntry<Question> entry = api().getQuestion(questionId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static NoteListResult loadNoteList(int courseId, int chapterId, int pageIndex) throws Exception {
        BaseEntry<NoteListResult> entry = api().loadNoteList(courseId, chapterId, pageIndex);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static ArrayList<Note> loadNotes(int noteType, int userId) throws Exception {
        BaseEntry<ArrayList<Note>> entry = api().loadNotes(noteType, userId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static None removeQuestions(ArrayList<Integer> questionIds, int questionId) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // Both the id list and the single id go into one body,
        // {"questionIds":[...],"questionId":n}.
        body.put("questionIds", questionIds);
        body.put("questionId", questionId);
        BaseEntry<None> entry = api().removeQuestions(body);
        entry.throwExceptionIfError();
        return None.NONE;
    }

    public static RequestIntResult requestInt(int userId, String name) throws Exception {
        // Resolves to the (int, String) overload of ExerciseApi.requestInt, the
        // /exercise/note/requestInt path.
        BaseEntry<RequestIntResult> entry = api().requestInt(userId, name);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * Saves the user's note on a question.
     */
    public static void saveNote(SaveMyNote note) throws Exception {
        // Checked straight on the returned envelope; its Boolean data is ignored, so a false reply
        // that passes the check still returns normally.
        api().saveNote(note).throwExceptionIfError();
    }
}
