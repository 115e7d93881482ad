/*
 * Jackson model for a question batch: "QuestionIds" gives the list of question ids and "SerialId"
 * gives a string tag. Both are read-only from Java, since only getters exist. The nested
 * BrushUnusualState is a separate serializable holder of a catalog id, a current position and an
 * id list, filled through setters rather than from JSON.
 */
package com.up91.android.exercise.service.model.brush;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class BrushQuestion {
    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;

    @JsonProperty("SerialId")
    private String serialId;

    public BrushQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public String getSerialId() {
        return serialId;
    }

    public static class BrushUnusualState implements Serializable {
        private int catalogId;

        /**
         * Nothing here keeps curQuestionPosition inside the bounds of questionIds, so callers must
         * check it before indexing.
         */
        private int curQuestionPosition;

        private ArrayList<Integer> questionIds;

        public BrushUnusualState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCurQuestionPosition() {
            return curQuestionPosition;
        }

        public void setCurQuestionPosition(int curQuestionPosition) {
            this.curQuestionPosition = curQuestionPosition;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public ArrayList<Integer> getQuestionIds() {
            return questionIds;
        }

        public void setQuestionIds(ArrayList<Integer> questionIds) {
            this.questionIds = questionIds;
        }
    }
}
