package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * How many questions the user has in the wrong-answer book, the collection and the notes.
 */
public class QuestionCountResult implements Serializable {

    @JsonProperty("errorQuestionCount")
    private int errorQuestionCount;

    @JsonProperty("collectQuestionCount")
    private int collectQuestionCount;

    @JsonProperty("noteQuestionCount")
    private int noteQuestionCount;

    public QuestionCountResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getErrorQuestionCount() {
        return errorQuestionCount;
    }

    public void setErrorQuestionCount(int errorQuestionCount) {
        this.errorQuestionCount = errorQuestionCount;
    }

    public int getCollectQuestionCount() {
        return collectQuestionCount;
    }

    public void setCollectQuestionCount(int collectQuestionCount) {
        this.collectQuestionCount = collectQuestionCount;
    }

    public int getNoteQuestionCount() {
        return noteQuestionCount;
    }

    public void setNoteQuestionCount(int noteQuestionCount) {
        this.noteQuestionCount = noteQuestionCount;
    }
}
