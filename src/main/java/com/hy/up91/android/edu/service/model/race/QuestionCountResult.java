package com.hy.up91.android.edu.service.model.race;

import com.hy.up91.android.edu.model.RefreshInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * How many questions the user has in the wrong-answer book, the collection and the notes: the
 * counts of {@link RefreshInfo}, as the question-count call returns them.
 */
public class QuestionCountResult extends RefreshInfo {

    public QuestionCountResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
