/*
 * Holds the details of the latest session (chapter, race and simulate names and statuses, bank
 * id), read from capitalized JSON keys, and derives a display title in getTitle. Jackson fills the
 * fields through the no-arg constructor and setters. getTitle then picks one name using oprType
 * and the status field of the matching branch, so those fields must be set before the title is
 * read.
 */
package com.up91.android.exercise.service.model.smart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 智能刷题中的最近一次刷题信息
 * 根据类型得到不同的标题
 */
public class RefreshProcessInfo implements Serializable {
    @JsonProperty("ChapterPath")
    private String chapterPath;
    @JsonProperty("ChapterName")
    private String chapterName;
    @JsonProperty("SimulateId")
    private int simulateId;
    /**
     * Boxed Integer, unlike the other numeric fields, so a missing or null SimulateStatus stays
     * null. getTitle compares it with Integer.valueOf(2).equals, which gives false on null instead
     * of throwing.
     */
    @JsonProperty("SimulateStatus")
    private Integer simulateStatus;
    @JsonProperty("SimulateName")
    private String simulateName;
    @JsonProperty("RaceId")
    private int raceId;
    /**
     * Plain int, so a missing RaceStatus becomes 0. getTitle treats 0 like any status other than 2
     * or 10.
     */
    @JsonProperty("RaceStatus")
    private int raceStatus;
    @JsonProperty("RaceName")
    private String raceName;
    /**
     * The JSON key is LatestOprType, so renaming this field leaves the mapping intact.
     */
    @JsonProperty("LatestOprType")
    private int oprType;
    @JsonProperty("BankId")
    private int bankId;

    public RefreshProcessInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getOprType() {
        return oprType;
    }

    public void setOprType(int oprType) {
        this.oprType = oprType;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getSimulateId() {
        return simulateId;
    }

    public void setSimulateId(int simulateId) {
        this.simulateId = simulateId;
    }

    public Integer getSimulateStatus() {
        return simulateStatus;
    }

    public void setSimulateStatus(Integer simulateStatus) {
        this.simulateStatus = simulateStatus;
    }

    public String getSimulateName() {
        return simulateName;
    }

    public void setSimulateName(String simulateName) {
        this.simulateName = simulateName;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getRaceStatus() {
        return raceStatus;
    }

    public void setRaceStatus(int raceStatus) {
        this.raceStatus = raceStatus;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    /**
     * The title depends on oprType. 0 gives chapterName. 1 gives raceName only when raceStatus is
     * 2 or 10, otherwise "". 2 gives "" when simulateStatus is 2, otherwise simulateName (also
     * when simulateStatus is null). Any other value gives "". A returned name may itself be null.
     * For example, oprType 1 with raceStatus 3 gives "".
     */
    public String getTitle() {
        // Each branch reads only its own status field. With oprType 1 and raceStatus 10, the
        // result is raceName even when simulateStatus is 2.
        return oprType == 0 ? chapterName : oprType == 1 ? (raceStatus == 2 || raceStatus == 10 ? raceName : "") : oprType == 2 ? (Integer.valueOf(2).equals(simulateStatus) ? "" : simulateName) : "";
    }
}
