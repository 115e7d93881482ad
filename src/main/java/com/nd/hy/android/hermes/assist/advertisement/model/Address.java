/*
 * Root of the parsed address tree. Jackson fills the "provinces" array into ProvinceModel objects,
 * each of which holds cities and their districts, and toString prints the whole nested tree.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Address {

    @JsonProperty("provinces")
    private List<ProvinceModel> provinces;

    public Address() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the parsed list itself, or null when the JSON had no "provinces" key.
     */
    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public String toString() {
        return "Address{" +
                "provinces=" + provinces +
                '}';
    }
}
