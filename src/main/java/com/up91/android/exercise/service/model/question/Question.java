/*
 * Stores a question fetched as JSON through ActiveAndroid columns, with its sub-questions kept as
 * a JSON text column, and lazily attaches the user's answer and a built correct answer.
 * getUserAnswer loads the answer on first use and caches it in mUserAnswer. checkAnswer,
 * parseAnswers and isSubTimeOut all reach the answer through getUserAnswer, so they work on that
 * one cached object per instance. getCorrectAnswer builds and caches a separate answer from each
 * sub-question's answer text. The favour state lives only in memory in mFavorResult, while the
 * note, collection, uid and answer-change flags are stored columns with no JsonProperty name.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.util.Log;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.UserAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question extends Model implements Serializable{
    @Column
    @JsonProperty("Id")
    private int questionId;

    @Column
    @JsonProperty("SerialId")
    private String serialId;

    @Column
    @JsonProperty("BaseQuestionType")
    private int type;

    @Column
    private boolean hasGetNoteData;

    @Column
    @JsonProperty("SubjectQuestionTypeTitle")
    private String subjectQuestionTypeTitle;

    @Column
    @JsonProperty("ComplexBody")
    private String complexBody;

    @Column
    @JsonProperty("CompletionSeconds")
    private int completionSeconds;

    @Column
    @JsonProperty("ComplexExplanation")
    private String complexExplanation;

    /**
     * Saved as JSON text and read back as an ArrayList of SubQuestion; the position of each entry
     * is the position of its sub-answer in the answer objects below.
     */
    @Column(isJsonText = true, collection = ArrayList.class, element = SubQuestion.class)
    @JsonProperty("SubQuestions")
    private List<SubQuestion> subQuestions;

    @Column
    @JsonProperty("HasRight")
    private boolean hasRight;//对错标识

    @Column
    @JsonProperty("HasDone")
    private boolean hasDone;//作答标识

    /**
     * Starts at -1. hasFavorResult treats only -2 as having no result, and hasFavor treats 0 or
     * above as favoured, so the default means a result exists but is not a favour. It has no
     * Column annotation, so it is not saved with the row.
     */
    private int mFavorResult = -1;

    @Column
    private int collectResult;

    @Column
    private String uid;

    @Column
    private boolean isCollectType;//是否是收藏题目

    @Column
    private boolean isNewAnswerDone;

    @Column
    private boolean isAnswerChange; //作答是否被修改

    @Column
    private int ErrorQuestionType;//错题原因

    @Column
    @JsonProperty("CatalogName")
    private String catalogName;

    public Question() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack from
        // the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public boolean isHasGetNoteData() {
        return hasGetNoteData;
    }

    public void setHasGetNoteData(boolean hasGetNoteData) {
        this.hasGetNoteData = hasGetNoteData;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }

    public int getCollectResult() {
        return collectResult;
    }

    public void setCollectResult(int collectResult) {
        this.collectResult = collectResult;
    }

    /**
     * Decides by the first sub-question alone: true when its type is not objective, that is
     * completion (20) or brief (25); a null or empty list gives false.
     */
    public boolean isSubjectQuestion() {
        if (getSubQuestions() != null && getSubQuestions().size() > 0) {
            return !getSubQuestions().get(0).isObjective();
        }
        return false;
    }

    public boolean isNewAnswerDone() {
        return isNewAnswerDone;
    }

    public void setNewAnswerDone(boolean isNewAnswerDone) {
        this.isNewAnswerDone = isNewAnswerDone;
    }

    public void setIsAnswerChange(boolean isAnswerChange) {
        this.isAnswerChange = isAnswerChange;
    }

    public boolean isAnswerChange() {
        return this.isAnswerChange;
    }

    public boolean isCollectType() {
        return isCollectType;
    }

    public void setIsCollectType(boolean isCollectType) {
        this.isCollectType = isCollectType;
    }

    public boolean isHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    public int getErrorQuestionType() {
        return ErrorQuestionType;
    }

    public void setErrorQuestionType(int errorQuestionType) {
        ErrorQuestionType = errorQuestionType;
    }

    /**
     * Shared by every answer-reading method here; getCurrentUserAnswer returns it without loading,
     * so it can still be null.
     */
    private UserAnswer mUserAnswer;

    public UserAnswer getCurrentUserAnswer() {
        return mUserAnswer;
    }

    /**
     * 懒加载，根据题目的questionId，serialId 及子题的个数获取作答
     */
    public UserAnswer getUserAnswer() {
        // The sub-question count sizes the loaded answer. Without a sub-question list nothing is
        // loaded and null is returned. Once set, the cached answer is reused even if subQuestions
        // changes later.
        if (mUserAnswer == null && subQuestions != null) {
            mUserAnswer = UserAnswer.getUserAnswer(questionId, serialId, subQuestions.size());
        }

        return mUserAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.mUserAnswer = userAnswer;
    }

    private UserAnswer mCorrectUserAnswer;

    /**
     * Built once and then cached; subQuestions must be non-null here, since its size sizes the new
     * answer.
     */
    public UserAnswer getCorrectAnswer() {
        if (mCorrectUserAnswer == null) {
            mCorrectUserAnswer = UserAnswer.newInstance(questionId, serialId, subQuestions.size());

            List<UserAnswer.SubUserAnswer> subUserAnswerList = mCorrectUserAnswer.getSubUserAnswers();
            // Walks from the last index down, pairing sub-answer i with sub-question i; this
            // relies on newInstance creating one sub-answer per sub-question.
            for (int i = subUserAnswerList.size() - 1; i >= 0; --i) {
                SubQuestion subQuestion = subQuestions.get(i);
                subUserAnswerList.get(i).resetAnswer(subQuestion.getAnswer(), subQuestion.getType());
            }

            mCorrectUserAnswer.setCommitStatus(2);
        }

        return mCorrectUserAnswer;
    }

    /**
     * Loads the answer through getUserAnswer, then has each sub-answer parse itself by the type of
     * the sub-question at the same list position.
     */
    public void parseAnswers() {
        UserAnswer userAnswer = getUserAnswer();
        List<UserAnswer.SubUserAnswer> subUserAnswerList = userAnswer.getSubUserAnswers();
        for (int i = subQuestions.size() - 1; i >= 0; --i) {
            SubQuestion subQuestion = subQuestions.get(i);
            subUserAnswerList.get(i).parseAnswers(subQuestion.getType());
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public String getSubjectQuestionTypeTitle() {
        return subjectQuestionTypeTitle;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getBaseQuestionType() {
        return type;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public boolean hasFavorResult() {
        return mFavorResult != -2;
    }

    /**
     * 是否是收藏结果
     */
    public boolean hasFavor() {
        return mFavorResult > -1;
    }

    public int getFavorResult() {
        return mFavorResult;
    }

    public void setFavorResult(int favorResult) {
        this.mFavorResult = favorResult;
    }

    /**
     * Updates the sub-answer at the sub-question's own indexPosition, not at its place in
     * subQuestions. A negative option index or a negative indexPosition leaves the answer
     * unchanged.
     */
    public void checkAnswer(SubQuestion subQuestion, int index, boolean selected) {
        if (index >= 0) {
            int indexPosition = subQuestion.getIndexPosition();
            if (indexPosition >= 0) {
                UserAnswer userAnswer = getUserAnswer();
                List<UserAnswer.SubUserAnswer> subUserAnswerList = userAnswer.getSubUserAnswers();
                subUserAnswerList.get(indexPosition).check(subQuestion.getType(), index, selected);
            }
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * True once the answer's cost seconds reach completionSeconds; for example, 60 seconds spent
     * against a limit of 60 gives true. The Log.i call only logs both values under the tag LLL.
     */
    public boolean isSubTimeOut() {
        Log.i("LLL", getUserAnswer().getCostSeconds() + " " + completionSeconds);
        return getUserAnswer().getCostSeconds() >= completionSeconds;
    }

    /**
     * Compares the stored base type with QuestionType.GROUP, code 50.
     */
    public boolean isGroup() {
        return type == QuestionType.GROUP;
    }

}
