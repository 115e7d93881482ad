/*
 * Holds a course's share settings as Jackson reads them from a server reply: four text fields
 * filled by their JSON names, with unknown names skipped, then read only through the getters.
 */
package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * How a course that opens by sharing is shared: the title, text, page url and image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareConfig implements Serializable {

    /**
     * Filled only by Jackson from the JSON key "title"; there is no setter, so a reply without
     * that key leaves it null.
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("url")
    private String url;

    @JsonProperty("image_url")
    private String imageUrl;

    public ShareConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
