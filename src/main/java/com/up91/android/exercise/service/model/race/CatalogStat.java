/*
 * Holds one chapter's tally inside RaceStatistics: its id and name, how many of its questions were
 * asked, and how many the user got right. The values come straight from JSON, and nothing derives
 * or checks them.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Answers of one chapter in a paper or race.
 */
public class CatalogStat implements Serializable {

    @JsonProperty("catalogId")
    private int catalogId;

    @JsonProperty("catalogName")
    private String catalogName;

    @JsonProperty("questionCount")
    private int questionCount;

    /**
     * No rule here keeps correctCount at or below questionCount. A rate such as 3 right of 4 asked
     * (0.75) is left to the caller, and a questionCount of 0 needs guarding before dividing.
     */
    @JsonProperty("correctCount")
    private int correctCount;

    public CatalogStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }
}
