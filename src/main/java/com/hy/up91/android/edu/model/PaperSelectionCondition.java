/*
 * Holds the filter for listing papers: paper type, year, area and status as numbers, with display
 * names for area, status and paper type. Each filter also has a position field that is set
 * independently of its value. Nothing in the class keeps value, name and position in step, because
 * each setter changes only its own field.
 */
package com.hy.up91.android.edu.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PaperSelectionCondition implements Serializable{
    private int paperType;
    /**
     * Unlike area, status and paper type, year has no matching name field.
     */
    private int year;
    private int areaId;
    private String areaName;
    private int status;

    private String statusName;
    private String paperTypeName;

    /**
     * Positions default to 0 like the values, so an untouched condition reports position 0 and
     * value 0 for every filter.
     */
    private int paperTypePosition;
    private int yearPosition;
    private int areaIdPosition;
    private int statusPosition;



    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public int getPaperTypePosition() {
        return paperTypePosition;
    }

    public void setPaperTypePosition(int paperTypePosition) {
        this.paperTypePosition = paperTypePosition;
    }

    public int getYearPosition() {
        return yearPosition;
    }

    public void setYearPosition(int yearPosition) {
        this.yearPosition = yearPosition;
    }

    public int getAreaIdPosition() {
        return areaIdPosition;
    }

    public void setAreaIdPosition(int areaIdPosition) {
        this.areaIdPosition = areaIdPosition;
    }

    public int getStatusPosition() {
        return statusPosition;
    }

    public void setStatusPosition(int statusPosition) {
        this.statusPosition = statusPosition;
    }

    public PaperSelectionCondition() {
        // Boolean.FALSE unboxes to false, so the body never runs; all ints start at 0 and the name
        // strings at null.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
