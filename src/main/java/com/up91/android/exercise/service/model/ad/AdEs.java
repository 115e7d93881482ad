/*
 * Holds one list of strings that Jackson fills from the JSON key "0". AdInfo carries it under
 * "es", where it is described as the exposure-monitoring addresses.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class AdEs implements Serializable{

    @JsonProperty("0")
    private ArrayList<String> adDisplayUrlList;

    public AdEs() {
        // Boolean.FALSE unboxes to false, so the print never runs and the branch only makes the
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<String> getAdDisplayUrlList() {
        return adDisplayUrlList;
    }

    public void setAdDisplayUrlList(ArrayList<String> adDisplayUrlList) {
        this.adDisplayUrlList = adDisplayUrlList;
    }
}
