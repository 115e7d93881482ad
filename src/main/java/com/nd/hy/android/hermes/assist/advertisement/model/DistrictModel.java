/*
 * Leaf of the address tree, holding a district's name, code and zip code. Jackson fills name and
 * code from their annotated keys, while the three-argument constructor builds a district directly
 * from values.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class DistrictModel {
    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;
    /**
     * Unlike name and code, this field is not bound to a JSON key by an annotation; the
     * three-argument constructor sets it.
     */
    private String zipcode;

    public DistrictModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Builds a district in code without parsing, for example new DistrictModel(name, code, zip)
     * when filling a list by hand.
     */
    public DistrictModel(String name, String code, String zipcode) {
        this.name = name;
        this.code = code;
        this.zipcode = zipcode;
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", zipcode='" + zipcode + '\'' +
                '}';
    }
}
