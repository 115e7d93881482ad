/*
 * Reads the live id, title and nick name of a live lesson from JSON; only the nick name can be
 * changed after parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A live lesson: its room and state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCourseDetail implements Serializable {

    /**
     * Kept as a string here, while LiveCourseSchedules holds live_id as a long.
     */
    @JsonProperty("live_id")
    private String liveId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("nick_name")
    private String nickName;

    public LiveCourseDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }
    public String getNickName() {
        return nickName;
    }

    /**
     * Overwrites whatever nick_name the server sent.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
