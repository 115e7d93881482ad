/*
 * Maps one catalog node from JSON, nesting further Chapter objects for sub-chapters and for the
 * three purchase lists, so one parse builds the whole tree. Only level and allowPreview have
 * setters: the app can change those two after parsing, while everything else stays as the server
 * sent it.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * A node of a course catalog: a chapter with its sub-chapters and lessons, price (cents) and state. The catalog root also carries the chapter lists the purchase screens offer (free to preview, sold one by one, sold as the whole course).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chapter implements Serializable {

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("level")
    private int level;

    @JsonProperty("price")
    private int price;

    /**
     * Kept as the raw int from has_buy, not a boolean, so callers compare the number themselves.
     */
    @JsonProperty("has_buy")
    private int hasBuy;

    @JsonProperty("is_all")
    private boolean all;

    @JsonProperty("allow_preview")
    private boolean allowPreview;

    @JsonProperty("has_package")
    private boolean hasPackage;

    /**
     * Null, not empty, when the JSON has no chapters key, so code that walks the tree must check
     * before recursing.
     */
    @JsonProperty("chapters")
    private List<Chapter> chapters;

    @JsonProperty("lesson_resources")
    private List<LessonResource> lessonResources;

    /**
     * Each of these three lists stays null when the JSON lacks its key.
     */
    @JsonProperty("free_chapter_list")
    private List<Chapter> freeChapterList;

    @JsonProperty("fee_collect_chapter_list")
    private List<Chapter> feeCollectChapterList;

    @JsonProperty("simplize_chapter_list")
    private List<Chapter> simplizeChapterList;

    public Chapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Lets the app set a node's depth after parsing, overwriting the server's level value.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getPrice() {
        return price;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    /**
     * Overwrites the server's allow_preview value for this node only; nested chapters keep their
     * own.
     */
    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<LessonResource> getLessonResources() {
        return lessonResources;
    }

    public List<Chapter> getFreeChapterList() {
        return freeChapterList;
    }

    public List<Chapter> getFeeCollectChapterList() {
        return feeCollectChapterList;
    }

    public List<Chapter> getSimplizeChapterList() {
        return simplizeChapterList;
    }
}
