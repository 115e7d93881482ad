/*
 * Pairs a region's numeric id with its display name, both read by Jackson from the keys areaId and
 * areaName. Nothing checks them, so a key missing from the JSON leaves 0 or null.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A region a paper is for.
 */
public class Area implements Serializable {

    @JsonProperty("areaId")
    private int areaId;

    @JsonProperty("areaName")
    private String areaName;

    public Area() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
}
