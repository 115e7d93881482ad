/*
 * Holds an ability-map response: a list of per-category spreads plus five LongitudeValue metrics
 * read from the JSON keys shown. Each metric getter tags the object with its ValueType before
 * returning it, so the caller gets a value that knows which metric it is; setters store the object
 * untouched.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AbilityMap implements Serializable{

    /**
     * JSON keys here, including CatAbiiltySpread and AnwserSpeed, must stay as spelled; changing a
     * key stops Jackson from filling the field.
     */
    @JsonProperty("CatAbiiltySpread")
    private List<CatAbiiltySpread> catAbiiltySpreads;

    /**
     * 覆盖率的经纬度
     */
    @JsonProperty("CoverRate")
    private LongitudeValue coverRates;

    /**
     * 正确率
     */
    @JsonProperty("CorrectRate")
    private LongitudeValue correctRate;

    /**
     * 掌握率
     */
    @JsonProperty("MasterRate")
    private LongitudeValue masterRates;
    /***
     * 速度的经纬度
     */
    @JsonProperty("AnwserSpeed")
    private LongitudeValue answerSpeeds;

    /***
     * 回答情况的经纬度
     */
    @JsonProperty("AnwserCount")
    private LongitudeValue answerCounts;

    public List<CatAbiiltySpread> getCatAbiiltySpreads() {
        return catAbiiltySpreads;
    }

    public void setCatAbiiltySpreads(List<CatAbiiltySpread> catAbiiltySpreads) {
        this.catAbiiltySpreads = catAbiiltySpreads;
    }

    /**
     * Mutates and returns the stored instance itself; the field must be non-null or this throws
     * NullPointerException.
     */
    public LongitudeValue getCoverRates() {
        coverRates.setValueType(LongitudeValue.ValueType.COVER_RATA);
        return coverRates;
    }

    /**
     * The type is set only on read, so an object passed in here keeps whatever ValueType it came
     * with until getCoverRates is called.
     */
    public void setCoverRates(LongitudeValue coverRates) {
        this.coverRates = coverRates;
    }

    public LongitudeValue getCorrectRate() {
        correctRate.setValueType(LongitudeValue.ValueType.CORRECT_RATE);
        return correctRate;
    }

    public void setCorrectRate(LongitudeValue correctRate) {
        this.correctRate = correctRate;
    }

    public LongitudeValue getMasterRates() {
        masterRates.setValueType(LongitudeValue.ValueType.MASTER_RATE);
        return masterRates;
    }

    public void setMasterRates(LongitudeValue masterRates) {
        this.masterRates = masterRates;
    }

    public LongitudeValue getAnswerSpeeds() {
        answerSpeeds.setValueType(LongitudeValue.ValueType.ANWSER_SPEED);
        return answerSpeeds;
    }

    public void setAnswerSpeeds(LongitudeValue answerSpeeds) {
        this.answerSpeeds = answerSpeeds;
    }

    public LongitudeValue getAnswerCounts() {
        answerCounts.setValueType(LongitudeValue.ValueType.ANWSER_COUNT);
        return answerCounts;
    }

    public void setAnswerCounts(LongitudeValue answerCounts) {
        this.answerCounts = answerCounts;
    }
}
