/*
 * Holds overall smart-training statistics: done, correct and total counts, their sub variants, a
 * correct rate, the cost in seconds and a per-chapter breakdown as a list of SmartCatalogs. It
 * extends the ActiveAndroid Model base class, and Jackson fills it from JSON keys such as
 * DoneCount and Catalogs through the @JsonProperty names. Each count is a primitive int, so a key
 * missing from the JSON leaves that value at 0.
 */
package com.up91.android.exercise.service.model.smart;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 智能训练统计的Model
 *
 */
public class SmartStatistics extends Model implements Serializable {
    @JsonProperty("DoneCount")
    private int doneCount;
    /**
     * SubDoneCount and SubCorrectCount are separate keys from DoneCount and CorrectCount. Nothing
     * here links one pair to the other.
     */
    @JsonProperty("SubDoneCount")
    private int subDoneCount;
    @JsonProperty("SubCorrectCount")
    private int subCorrectCount;
    @JsonProperty("CorrectCount")
    private int correctCount;
    @JsonProperty("TotalCount")
    private int totalCount;
    /**
     * Received as an int and not computed here from correctCount and totalCount.
     */
    @JsonProperty("CorrectRate")
    private int correctRate;
    @JsonProperty("CostSeconds")
    private int costSeconds;

    /**
     * Mapped from the Catalogs key. It stays null when the JSON lacks that key, so callers of
     * getCatalogses must handle null as well as an empty list.
     */
    @JsonProperty("Catalogs")
    private List<SmartCatalogs> catalogses;

    public SmartStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getSubDoneCount() {
        return subDoneCount;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public List<SmartCatalogs> getCatalogses() {
        return catalogses;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setSubDoneCount(int subDoneCount) {
        this.subDoneCount = subDoneCount;
    }

    public void setSubCorrectCount(int subCorrectCount) {
        this.subCorrectCount = subCorrectCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setCatalogses(List<SmartCatalogs> catalogses) {
        this.catalogses = catalogses;
    }
}
