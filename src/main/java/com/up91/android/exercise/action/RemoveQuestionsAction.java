package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;

import java.util.ArrayList;

/**
 * Deletes the given questions through NoteService; execute returns whatever
 * removeQuestions yields.
 */
public class RemoveQuestionsAction implements Action<None> {

    private int questionId;
    private ArrayList<Integer> questionIds;

    public RemoveQuestionsAction(int questionId, ArrayList<Integer> questionIds) {
        this.questionId = questionId;
        this.questionIds = questionIds;
        // Never runs, since Boolean.FALSE unboxes to false; it only keeps a compile-time reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The no-arg form leaves questionId 0 and questionIds null, and execute passes them on unchanged.
     */
    public RemoveQuestionsAction() {
    }

    @Override
    public None execute() throws Exception {
        return NoteService.removeQuestions(questionIds, questionId);
    }
}
