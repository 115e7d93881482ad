/*
 * Middle level of the address tree. It holds a city's name and code and the districts parsed from
 * "districtList", which Jackson fills through the annotated private fields.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CityModel {
    @JsonProperty("name")
    private String name;
    /**
     * Only toString reads this value; no getter exposes it.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("districtList")
    private List<DistrictModel> districtList;

    public CityModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the parsed list itself, so a caller's changes show in this object; it is null when
     * the JSON had no "districtList".
     */
    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return "CityModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", districtList=" + districtList +
                '}';
    }
}
