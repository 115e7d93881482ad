/*
 * Models one sub-question inside a Question; it is mapped from JSON and saved inside the parent's
 * JSON text column. Its type code drives getOptions, isObjective and isSingleChoice through
 * QuestionType. indexPosition, optionSelects and optionResult have no JsonProperty or Column
 * annotation and are set by callers. indexPosition chooses which of the parent's sub-answers
 * Question.checkAnswer updates.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.AnswerState;

import java.io.Serializable;
import java.util.List;

public class SubQuestion implements Serializable {
    /**
     * Index into the parent answer's sub-answer list, 0 by default; Question.checkAnswer skips the
     * update when it is negative.
     */
    private int indexPosition;
    @Column
    @JsonProperty("BaseQuestionType")
    private int type;
    @Column
    @JsonProperty("SubjectQuestionTypeTitle")
    private String typeName;//题型
    @Column
    @JsonProperty("Body")
    private String body;
    @Column
    @JsonProperty("Explanation")
    private String explanation;
    @Column
    @JsonProperty("Answer")
    private String answer;
    private List<Boolean> optionSelects;
    @Column
    @JsonProperty("Options")
    private List<String> options;
    private List<AnswerState> optionResult;

    public SubQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public String getBody() {
        return body;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Non-objective types get the shared one-entry OBJECTIVE_OPTIONS list, and TRUE_OR_FALSE gets
     * the shared two-entry judge list; both cases ignore the parsed options. Every other type
     * returns the parsed list, which may be null.
     */
    public List<String> getOptions() {
        if (!isObjective()) {
            return QuestionType.OBJECTIVE_OPTIONS;

        } else if (type == QuestionType.TRUE_OR_FALSE) {
            return QuestionType.TRUE_OR_FALSE_OPTIONS;
        }

        return options;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSingleChoice() {
        return QuestionType.isSingleChoice(type);
    }

    public boolean isObjective() {
        return QuestionType.isObjective(type);
    }

    public List<Boolean> getOptionSelects() {
        return optionSelects;
    }

    public void setOptionSelects(List<Boolean> selectIds) {
        optionSelects = selectIds;
    }

    /**
     * 更新选择项
     */
    public void updateOptionSelects(List<Boolean> optionSelected) {
        // Replaces the contents in place, so anyone holding the same list sees the change. Nothing
        // happens while optionSelects is null, so setOptionSelects must be called first.
        if (optionSelects != null) {
            optionSelects.clear();
            optionSelects.addAll(optionSelected);
        }
    }

    public List<AnswerState> getOptionResult() {
        return optionResult;
    }

    public void setOptionResult(List<AnswerState> optionResult) {
        this.optionResult = optionResult;
    }

}
