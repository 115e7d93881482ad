/*
 * Describes one mock paper as Jackson reads it from seven JSON keys, from paperId and title to the
 * per-question score list. The object only stores the values it is given and computes nothing from
 * them.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * A mock paper: title, score, duration and the score of each question.
 */
public class PaperInfo implements Serializable {

    @JsonProperty("paperId")
    private int paperId;

    @JsonProperty("title")
    private String title;

    /**
     * totalScore is an int while each QuestionScore score is a float, and nothing here checks that
     * the list's scores add up to it.
     */
    @JsonProperty("totalScore")
    private int totalScore;

    /**
     * questionCount is a separate field, not the size of questionScoreList, so the two values can
     * differ.
     */
    @JsonProperty("questionCount")
    private int questionCount;

    @JsonProperty("duration")
    private int duration;

    /**
     * finished is false by default when the key is absent.
     */
    @JsonProperty("finished")
    private boolean finished;

    /**
     * The list is null when the key is missing; the setter keeps the given list itself, so later
     * changes to that list show here.
     */
    @JsonProperty("questionScoreList")
    private List<QuestionScore> questionScoreList;

    public PaperInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }
}
