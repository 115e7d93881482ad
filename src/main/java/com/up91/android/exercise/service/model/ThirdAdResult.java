/*
 * Holds a list of ad URL strings behind a getter and a setter; the getter returns null until
 * setAdUrl has been called.
 */
package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class ThirdAdResult implements Serializable {

    private ArrayList<String> adUrl;

    public ThirdAdResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<String> getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(ArrayList<String> adUrl) {
        this.adUrl = adUrl;
    }

}
