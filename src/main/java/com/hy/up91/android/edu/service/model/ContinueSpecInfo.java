/*
 * Plain serializable holder whose fields are read from and written to JSON under keys identical to
 * the field names. Getters and setters copy values straight through with no validation, so
 * negative counts, zero ids or null strings are stored as given.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.SerialMode;

import java.io.Serializable;

public class ContinueSpecInfo implements Serializable {

    @JsonProperty("courseId")
    private int courseId;

    @JsonProperty("bankId")
    private int bankId;

    /**
     * Stored independently of firstCatalogId and secondCatalogId; nothing here keeps the three
     * consistent.
     */
    @JsonProperty("catalogId")
    private int catalogId;

    @JsonProperty("resultMode")
    private int resultMode;

    @JsonProperty("depth")
    private int depth;

    /**
     * Unlike the int mode fields, this is an object whose JSON form is defined by SerialMode.
     */
    @JsonProperty("serialMode")
    private SerialMode serialMode;

    /**
     * Kept as an unparsed string; this class reads nothing from it.
     */
    @JsonProperty("continueInfo")
    private String continueInfo;

    @JsonProperty("firstCatalogId")
    private int firstCatalogId;

    @JsonProperty("secondCatalogId")
    private int secondCatalogId;

    @JsonProperty("firstCatalogTitle")
    private String firstCatalogTitle;

    @JsonProperty("secondCatalogTitle")
    private String secondCatalogTitle;

    /**
     * doneCount and remainCount are separate values; no total is derived from them here.
     */
    @JsonProperty("doneCount")
    private int doneCount;

    @JsonProperty("remainCount")
    private int remainCount;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getResultMode() {
        return resultMode;
    }

    public void setResultMode(int resultMode) {
        this.resultMode = resultMode;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public SerialMode getSerialMode() {
        return serialMode;
    }

    public void setSerialMode(SerialMode serialMode) {
        this.serialMode = serialMode;
    }

    public String getContinueInfo() {
        return continueInfo;
    }

    public void setContinueInfo(String continueInfo) {
        this.continueInfo = continueInfo;
    }

    public int getFirstCatalogId() {
        return firstCatalogId;
    }

    public void setFirstCatalogId(int firstCatalogId) {
        this.firstCatalogId = firstCatalogId;
    }

    public int getSecondCatalogId() {
        return secondCatalogId;
    }

    public void setSecondCatalogId(int secondCatalogId) {
        this.secondCatalogId = secondCatalogId;
    }

    public String getFirstCatalogTitle() {
        return firstCatalogTitle;
    }

    public void setFirstCatalogTitle(String firstCatalogTitle) {
        this.firstCatalogTitle = firstCatalogTitle;
    }

    public String getSecondCatalogTitle() {
        return secondCatalogTitle;
    }

    public void setSecondCatalogTitle(String secondCatalogTitle) {
        this.secondCatalogTitle = secondCatalogTitle;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
