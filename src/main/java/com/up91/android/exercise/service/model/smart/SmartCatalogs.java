/*
 * Holds statistics for one chapter (id, title, total count, right-answer count and correct rate),
 * read from JSON keys such as ID and CorrectRate, and extends the ActiveAndroid Model base class.
 * SmartStatistics uses it as the element type of its Catalogs list.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 智能训练统计中的章节信息
 */
public class SmartCatalogs extends Model implements Serializable {

    @JsonProperty("ID")
    private int catalogId;
    @JsonProperty("Title")
    private String catalogTitle;
    @JsonProperty("TotalCount")
    private int totalCount;
    @JsonProperty("AnswerRightCount")
    private int answerRightCount;
    /**
     * Stored as an int exactly as received. Nothing here derives it from answerRightCount and
     * totalCount, so the three values can disagree if set separately.
     */
    @JsonProperty("CorrectRate")
    private int correctRate;

    /**
     * The no-arg constructor lets Jackson create an instance before it fills the fields.
     */
    public SmartCatalogs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }
}
