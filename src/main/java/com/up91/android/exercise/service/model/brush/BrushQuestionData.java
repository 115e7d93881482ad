/*
 * Holds the totals of one brushing session: the number of questions, how many were answered and
 * how many were right, the running added counts, the catalog title, the time spent and the ids of
 * wrong answers. Two derived getters turn the answered and right counts into whole-number
 * percentages. Every other field is a plain value set by callers, and the class enforces no
 * relation between them.
 */
package com.up91.android.exercise.service.model.brush;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * BrushQuestionData封装每次刷题的基本情况(基本信息等)
 */
public class BrushQuestionData implements Serializable {

    /**
     * 当次刷题的总题数
     */
    private int totalCount;

    /**
     * 用户做过的题目数量
     */
    private int hasAnswerQuestionCount;

    /**
     * 用户做正确的题目数量
     */
    private int hasAnswerQuestionRightCount;

    /**
     * 当前题目在刷题总题数中所占的位置
     */
    private int curQuestionPosition;

    /**
     * Kept apart from hasAnswerQuestionCount; neither percentage getter reads it or its
     * right-answer partner.
     */
    private int addHasAnswerQuestion;

    private int addHasAnswerQuestionRight;
    /**
     * 题库名
     */
    private String catalogTitle;

    /**
     * 本次刷题时间
     */
    private long costTime;

    /**
     * Starts as an empty list, so the getter returns non-null unless a caller passes null to the
     * setter.
     */
    private List<Integer> mErrorQuestionIds = new ArrayList<>();

    /**
     * Independent of hasAnswerQuestionRightCount; nothing here derives one from the other.
     */
    private int correctSubjectCount;

    /**
     * The branch is never taken, since Boolean.FALSE unboxes to false.
     */
    public BrushQuestionData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 总题数
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 添加刷题记录(之前做过的题+现在刷题中做过的题)正确数
     */
    public int getAddHasAnswerQuestionRight() {
        return addHasAnswerQuestionRight;
    }

    public void setAddHasAnswerQuestionRight(int addHasAnswerQuestionRight) {
        this.addHasAnswerQuestionRight = addHasAnswerQuestionRight;
    }

    /**
     * 添加刷题记录(之前做过的题+现在刷题中做过的题)数
     */
    public int getAddHasAnswerQuestion() {
        return addHasAnswerQuestion;
    }

    public void setAddHasAnswerQuestion(int addHasAnswerQuestion) {
        this.addHasAnswerQuestion = addHasAnswerQuestion;
    }

    /**
     * 本次刷题数中做对的题个数
     */
    public int getHasAnswerQuestionRightCount() {
        return hasAnswerQuestionRightCount;
    }

    public void setHasAnswerQuestionRightCount(int hasAnswerQuestionRightCount) {
        this.hasAnswerQuestionRightCount = hasAnswerQuestionRightCount;
    }

    /**
     * 本次刷题数
     */
    public int getHasAnswerQuestionCount() {
        return hasAnswerQuestionCount;
    }

    public void setHasAnswerQuestionCount(int hasAnswerQuestionCount) {
        this.hasAnswerQuestionCount = hasAnswerQuestionCount;
    }

    public int getHasAnswerQuestionProgress() {
        // Uses float math, then truncates. For example, 7 answered of 30 gives 23.33, returned as
        // 23. A totalCount of 0 is not guarded: with 0 answered the result is NaN, cast to 0, and
        // with any answered count it is Infinity, cast to Integer.MAX_VALUE.
        return (int) (100.0f * hasAnswerQuestionCount / totalCount);
    }

    public int getHasAnswerQuestionRightProgress() {
        // Returns 0 when nothing has been answered, so the division never sees zero. For example,
        // 5 right of 7 answered gives 71.43, truncated to 71. The divisor is the answered count,
        // not totalCount.
        return hasAnswerQuestionCount <= 0 ? 0 : (int) (100.0f * hasAnswerQuestionRightCount / hasAnswerQuestionCount);
    }

    /**
     * 题库名称
     */
    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    /**
     * 题库刷子用时
     */
    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    /**
     * 刷题错题id
     */
    public List<Integer> getmErrorQuestionIds() {
        return mErrorQuestionIds;
    }

    public void setmErrorQuestionIds(List<Integer> mErrorQuestionIds) {
        this.mErrorQuestionIds = mErrorQuestionIds;
    }

    public int getCurQuestionPosition() {
        return curQuestionPosition;
    }

    public void setCurQuestionPosition(int curQuestionPosition) {
        this.curQuestionPosition = curQuestionPosition;
    }

    public int getCorrectSubjectCount() {
        return correctSubjectCount;
    }

    public void setCorrectSubjectCount(int correctSubjectCount) {
        this.correctSubjectCount = correctSubjectCount;
    }
}
