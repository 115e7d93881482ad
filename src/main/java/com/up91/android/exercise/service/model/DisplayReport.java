/*
 * Carries a report address and an integer report time, bound by Jackson to the lowercase JSON keys
 * reporturl and reporttime, and exposed through plain getters and setters.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DisplayReport implements Serializable {

    @JsonProperty("reporturl")
    private String reporturl;
    @JsonProperty("reporttime")
    private int reporttime;

    public DisplayReport() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getReporturl() {
        return reporturl;
    }

    public int getReporttime() {
        return reporttime;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

    public void setReporttime(int reporttime) {
        this.reporttime = reporttime;
    }
}
