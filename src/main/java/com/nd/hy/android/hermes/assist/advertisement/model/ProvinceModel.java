/*
 * One entry in the province list. Jackson fills name, code and "cityList" through the annotated
 * fields, and getCityList hands out the nested cities so callers can walk province, then city,
 * then district.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ProvinceModel {
    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;
    @JsonProperty("cityList")
    private List<CityModel> cityList;

    public ProvinceModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the JSON had no "cityList", so callers walking the tree should check for it.
     */
    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
