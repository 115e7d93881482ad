package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One axis of the ability map: the user's value and the axis end, and which axis it is.
 */
public class LongitudeValue implements Serializable {

    @JsonProperty("value")
    private float value;

    @JsonProperty("end")
    private float end;

    @JsonProperty("valueType")
    private ValueType valueType;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    public enum ValueType {
        COVER_RATA, CORRECT_RATE, MASTER_RATE, ANWSER_SPEED, ANWSER_COUNT;
    }
}
