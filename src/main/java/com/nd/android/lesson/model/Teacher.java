/*
 * Holds one teacher's profile as read from JSON: an int id, then name, introduction, logo URL and
 * organisation, trade, subject and sign fields, all kept as strings. Each field has a plain getter
 * and setter with no checks, and values missing from JSON stay null, or 0 for the id. Inside
 * MyCourseItem the name Teacher means that class's nested type instead, so its lists do not use
 * this one.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Teacher implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("introduce")
    private String introduce;

    /**
     * The field is logo but its JSON key is logo_url, the same key the logo-only nested Teacher in
     * MyCourseItem reads.
     */
    @JsonProperty("logo_url")
    private String logo;

    @JsonProperty("organization_id")
    private String organizationId;

    @JsonProperty("trade_id")
    private String tradeId;

    @JsonProperty("subject_id")
    private String subjectId;

    /**
     * Sign time and limit are strings, not dates or numbers; this class neither parses nor
     * compares them.
     */
    @JsonProperty("sign_time")
    private String signTime;

    @JsonProperty("sign_limit")
    private String signLimit;

    public Teacher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setSignLimit(String signLimit) {
        this.signLimit = signLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignLimit() {
        return signLimit;
    }
}
