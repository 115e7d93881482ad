/*
 * Bundles the input of a smart practice screen: a bank id, a serial string, the question ids and
 * an ExerciseType. BrushExerciseActivity fills it in two ways: with only a bank id and a type, or
 * with a serial, ids and a type. It then passes the object in a Bundle as a Serializable, so every
 * field must stay serializable.
 */
package com.up91.android.exercise.service.model.smart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a smart practice works on: bank, serial, questions and the kind of exercise.
 */
public class SmartExerciseData implements Serializable {

    @JsonProperty("bankId")
    private int bankId;

    @JsonProperty("serial")
    private String serial;

    /**
     * Declared as ArrayList rather than List, so a caller holding another kind of List has to copy
     * it first, as BrushExerciseActivity does with new ArrayList<>(...).
     */
    @JsonProperty("questionIds")
    private ArrayList<Integer> questionIds;

    @JsonProperty("exerciseType")
    private com.up91.android.exercise.view.exercise.ExerciseType exerciseType;

    public SmartExerciseData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public com.up91.android.exercise.view.exercise.ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(com.up91.android.exercise.view.exercise.ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }
}
