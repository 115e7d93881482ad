/*
 * Holds one ranking entry for a paper as parsed from JSON: a nickname, seconds spent, a score and
 * three avatar strings of different sizes. It only stores values through getters and setters and
 * holds no logic.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PaperRank implements Serializable{

    /**
     * Each field is filled from the JSON key named in its annotation, not from the Java field
     * name.
     */
    @JsonProperty("NickName")
    private String nickName;

    /**
     * A whole number of seconds, unlike score, which is a float.
     */
    @JsonProperty("CostSeconds")
    private int costSeconds;

    @JsonProperty("Score")
    private float score;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;      // 大头像

    @JsonProperty("MiddleAvatar")
    private String middleAvatar;     // 中头像

    /**
     * Bound to the JSON key exactly as written in the annotation, whose spelling differs from the
     * field name, so renaming the field does not change parsing.
     */
    @JsonProperty("SmallAvartar")
    private String smallAvatar;      // 小头像

    /**
     * The no-argument constructor lets Jackson create the object before it fills the annotated
     * private fields.
     */
    public PaperRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public float getScore() {
        return score;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    public void setMiddleAvatar(String middleAvatar) {
        this.middleAvatar = middleAvatar;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }
}
