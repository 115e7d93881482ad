/*
 * Describes one advertisement entry in an Snmi ad response, with each field bound to the lowercase
 * JSON key of the same name. It is a plain bean: each field has one setter and one getter, and
 * they store or return the value with no conversion or checks. SnmiAdResult holds a list of these
 * entries. Keys missing from the input leave strings and lists null and numbers zero.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Snmi 广告
 */
public class SnmiAd implements Serializable {

    /**
     * The numeric fields action, adtype, aps, em and smarth are kept as raw ints; this class gives
     * them no named constants and no range checks.
     */
    @JsonProperty("action")
    private int action;
    @JsonProperty("admode")
    private String admode;
    @JsonProperty("adtype")
    private int adtype;
    @JsonProperty("apn")
    private String apn;
    @JsonProperty("aps")
    private int aps;
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("em")
    private int em;
    @JsonProperty("extra")
    private String extra;
    @JsonProperty("link")
    private String link;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("page")
    private String page;
    @JsonProperty("restype")
    private String restype;
    /**
     * showtime is the only long field, so values wider than 32 bits are kept intact.
     */
    @JsonProperty("showtime")
    private long showtime;
    @JsonProperty("smarth")
    private int smarth;
    @JsonProperty("src")
    private String src;
    @JsonProperty("title")
    private String title;
    /**
     * width and height are plain ints; no unit or ratio is enforced here.
     */
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    /**
     * clickreport holds plain strings, while displayreport holds structured DisplayReport items;
     * the two lists are independent and may differ in length or be null.
     */
    @JsonProperty("clickreport")
    private List<String> clickreport;
    @JsonProperty("displayreport")
    private List<DisplayReport> displayreport;

    public SnmiAd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The setters come first and store each value as given; the lists are kept by reference, so
     * later changes to the caller's list show through here.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setAdmode(String admode) {
        this.admode = admode;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAps(int aps) {
        this.aps = aps;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEm(int em) {
        this.em = em;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public void setShowtime(long showtime) {
        this.showtime = showtime;
    }

    public void setSmarth(int smarth) {
        this.smarth = smarth;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setClickreport(List<String> clickreport) {
        this.clickreport = clickreport;
    }

    public void setDisplayreport(List<DisplayReport> displayreport) {
        this.displayreport = displayreport;
    }

    /**
     * The getters return the stored values directly, including the list references, so callers can
     * change the lists held by this object.
     */
    public int getAction() {
        return action;
    }

    public String getAdmode() {
        return admode;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getApn() {
        return apn;
    }

    public int getAps() {
        return aps;
    }

    public String getDesc() {
        return desc;
    }

    public int getEm() {
        return em;
    }

    public String getExtra() {
        return extra;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage() {
        return page;
    }

    public String getRestype() {
        return restype;
    }

    public long getShowtime() {
        return showtime;
    }

    public int getSmarth() {
        return smarth;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getClickreport() {
        return clickreport;
    }

    public List<DisplayReport> getDisplayreport() {
        return displayreport;
    }
}
