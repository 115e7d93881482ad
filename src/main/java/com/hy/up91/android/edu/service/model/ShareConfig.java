/*
 * Holds the four strings a share needs: title, content, url and imageUrl. Jackson reads them from
 * JSON, and each is null when its key is missing. The setters let code fill or override them after
 * parsing.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the app shares: title, text, link and picture.
 */
public class ShareConfig implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("url")
    private String url;

    /**
     * A picture address kept as a string; nothing here loads or checks it.
     */
    @JsonProperty("imageUrl")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
