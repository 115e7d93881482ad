/*
 * Holds statistics for one paper as parsed from JSON. It covers the user's own result (score,
 * seconds spent, rank position, nickname, avatars), figures across all takers (joined count,
 * average score, average seconds) and per-area and per-catalog lists. Every field is filled from
 * the JSON key in its annotation and exposed through getters and setters, with no computation.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷统计<br>
 */
public class PaperStatistics implements Serializable{

    /**
     * Parsing uses the annotated keys, so the Java names (nickName for UserNickName, for example)
     * can change without affecting input.
     */
    @JsonProperty("PaperId")
    private int paperId;

    @JsonProperty("AreaList")
    private List<Area> areaList;

    @JsonProperty("CatalogStats")
    private List<CatalogStat> catalogStats;

    @JsonProperty("UserScore")
    private float userScore;

    /**
     * Declared long while avgCostSeconds is int, so comparing the user's time with the average
     * widens the average to long.
     */
    @JsonProperty("UserCostSeconds")
    private long userCostSeconds;

    @JsonProperty("UserPosition")
    private int userPosition;

    @JsonProperty("UserNickName")
    private String nickName;

    /**
     * Filled from the same JoinedCount key that Paper maps to joinCount, but held here as a
     * separate value.
     */
    @JsonProperty("JoinedCount")
    private int joinedCount;

    /**
     * A float average, while avgCostSeconds below is a whole number of seconds.
     */
    @JsonProperty("AvgScore")
    private float avgScore;

    @JsonProperty("AvgCostSeconds")
    private int avgCostSeconds;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;      // 大头像

    @JsonProperty("MiddleAvatar")
    private String middleAvatar;     // 中头像

    /**
     * Bound to the JSON key exactly as written in the annotation, whose spelling differs from the
     * field name.
     */
    @JsonProperty("SmallAvartar")
    private String smallAvatar;      // 小头像

    /**
     * The no-argument constructor lets Jackson create the object before it fills the private
     * fields.
     */
    public PaperStatistics() {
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public long getUserCostSeconds() {
        return userCostSeconds;
    }

    public void setUserCostSeconds(long userCostSeconds) {
        this.userCostSeconds = userCostSeconds;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getAvgCostSeconds() {
        return avgCostSeconds;
    }

    public void setAvgCostSeconds(int avgCostSeconds) {
        this.avgCostSeconds = avgCostSeconds;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object; the
     * same holds for getAreaList.
     */
    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    public void setCatalogStats(List<CatalogStat> catalogStats) {
        this.catalogStats = catalogStats;
    }
}
