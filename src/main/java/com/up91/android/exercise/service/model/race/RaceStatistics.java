/*
 * Summarises one race for the user: how many joined, the user's place, the user's rate of right
 * answers, and one CatalogStat per chapter. Every field is filled from JSON by Jackson and there
 * is no logic. The chapter list is returned as the same list object, so a caller that changes it
 * changes this object.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Statistics of a race: who joined, the user's place and rate, per chapter.
 */
public class RaceStatistics implements Serializable {

    @JsonProperty("raceId")
    private int raceId;

    @JsonProperty("joinCount")
    private int joinCount;

    @JsonProperty("userPosition")
    private int userPosition;

    /**
     * Taken as given; this class does not fix whether it is a fraction or a percentage, so check
     * it against the CatalogStat counts before formatting.
     */
    @JsonProperty("correctRate")
    private float correctRate;

    /**
     * Null when the JSON has no catalogStats key.
     */
    @JsonProperty("catalogStats")
    private List<CatalogStat> catalogStats;

    public RaceStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public void setCatalogStats(List<CatalogStat> catalogStats) {
        this.catalogStats = catalogStats;
    }
}
