/*
 * Holds one row of a race ranking as read from JSON: the place, the user's id and name, the number
 * of right answers and the seconds spent. It only carries values; the order of rows and any
 * tie-break come from the list it arrived in.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One row of a race ranking.
 */
public class Rank implements Serializable {

    @JsonProperty("position")
    private int position;

    /**
     * This is a long, unlike the String uid of ExerciseSerial and FinishRace, so convert one side
     * before comparing them.
     */
    @JsonProperty("userId")
    private long userId;

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("correctCount")
    private int correctCount;

    /**
     * Whole seconds as an int, so showing minutes needs dividing; for example, 125 becomes 2 min 5
     * s.
     */
    @JsonProperty("costSeconds")
    private int costSeconds;

    public Rank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }
}
