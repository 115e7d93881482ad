/*
 * The profile as parsed from JSON and kept by PersonalInfoStore; only uid can be set by the app,
 * and the other fields come from the server.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The user's profile (POST /user/getinformation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInfo implements Serializable {

    /**
     * There is a setter for uid but no getter, while the other fields have getters but no setters.
     */
    @JsonProperty("uid")
    private int uid;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("nick_name")
    private String nickName;

    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * Uses the same exam_type key as the field in EditPersonalInfo.
     */
    @JsonProperty("exam_type")
    private String examType;

    public PersonalInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExamType() {
        return examType;
    }
}
