/*
 * Holds the count and ids of the questions with notes, both bound from JSON by Jackson.
 */
package com.hy.up91.android.edu.service.model.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The questions the user took notes on.
 */
public class NoteQuestionList implements Serializable {

    /**
     * Set independently of questionIds, so it may differ from the list size.
     */
    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * Only ids are kept here, not question objects; the list is null when the key is missing.
     */
    @JsonProperty("questionIds")
    private List<Integer> questionIds;

    public NoteQuestionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}
