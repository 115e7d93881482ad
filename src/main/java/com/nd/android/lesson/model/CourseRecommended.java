/*
 * Holds one recommended course as Jackson reads it from JSON, with each annotated field taking the
 * value under its snake_case key. Most accessors return stored fields unchanged. getOriginalPrice,
 * getDiscountPrice and getLogoImgUrl instead derive display text from the nested price strategy
 * and the cover list, and write that text back into their own backing fields. Prices arrive as
 * integers in hundredths, are divided by 100 and are formatted by nf, so those getters rely on
 * priceStrategy being set first.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 课程
 *
 */
public class CourseRecommended implements Serializable {

    @JsonProperty("app_type")
    private int appType;

    @JsonProperty("app_type_name")
    private String appTypeName;

    @JsonProperty("cloud_unit_id")
    private int cloudUnitId;

    @JsonProperty("covers")
    private List<Cover> coverList;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("details")
    private String details;

    @JsonProperty("enrolment_count")
    private int enrolmentCount;

    @JsonProperty("enrolment_count_append")
    private int enrolmentCountAppend;

    @JsonProperty("enrolment_count_limit")
    private int enrolmentCountLimit;

    @JsonProperty("exam_type")
    private String exam_type;

    @JsonProperty("hours")
    private int hours;

    @JsonProperty("id")
    private long id;

    @JsonProperty("info")
    private String info;

    @JsonProperty("labels")
    private String labels;

    @JsonProperty("live_type")
    private int liveType;

    /**
     * Nested price data in hundredths, read by the price getters through getPriceStrategy.
     */
    @JsonProperty("price_strategy")
    private PriceStrategy priceStrategy;

    /**
     * Separate from enrolment_count; only getRemainPlace reads it.
     */
    @JsonProperty("show_enrolment_count")
    private int showEnrolmentCount;

    @JsonProperty("sort")
    private int sort;

    @JsonProperty("status")
    private int status;

    @JsonProperty("sub_title")
    private String sub_title;

    @JsonProperty("title")
    private String title;

    @JsonProperty("unit_id")
    private int unitId;

    @JsonProperty("valid_date")
    private String validDate;

    @JsonProperty("valid_days")
    private int validDays;

    @JsonProperty("valid_type")
    private int validType;

    /**
     * Not mapped from JSON; stays null until getLogoImgUrl finds a usable first cover or
     * setLogoImgUrl is called.
     */
    private String logoImgUrl = null;
    /**
     * Returned unchanged by getOriginalPrice when there is no price strategy or its original price
     * is -1.
     */
    private String originalPrice = "-1";
    /**
     * Default text kept by getDiscountPrice when the course is not sold out and there is no price
     * strategy or its maximum price is 0.
     */
    private String discountPrice = "免费";

    @JsonProperty("teachers")
    private List<Teacher> teachers;

    /**
     * Prints at most two fraction digits and drops trailing zeros, so 1990 hundredths gives 19.9
     * and 2000 hundredths gives 20.
     */
    NumberFormat nf = new DecimalFormat("##.##");

    public CourseRecommended() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取原价
     */
    public String getOriginalPrice() {
        priceStrategy = getPriceStrategy();

        // -1 marks a missing original price; otherwise 12800 hundredths becomes 128.0 and is shown
        // as 128.
        if(priceStrategy != null && priceStrategy.getOriginalPrice()!=-1){
            originalPrice = nf.format(priceStrategy.getOriginalPrice()*1.0/100);
        }
        // A formatted value stays in the field, so a later call with a null strategy still returns
        // it rather than -1.
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * 获取现价
     */
    public String getDiscountPrice() {

        // Sold out is decided by equality alone and takes priority over any price; when neither
        // count is present in the JSON, both are 0 and this branch is taken.
        if(getEnrolmentCountLimit() == getEnrolmentCount()){
            discountPrice = "已售罄";
        }else{
            priceStrategy = getPriceStrategy();

            if(priceStrategy != null && priceStrategy.getMaxPrice() != 0){
                // Sale type 1 shows the sale price alone and ignores the min and max range.
                if(priceStrategy.getSaleType()==1){//促销
                    discountPrice = nf.format(priceStrategy.getSalePrice()*1.0/100);
                }else{
                    // Equal bounds give a single price; different bounds give min-max, so 5000 and
                    // 9900 hundredths become 50-99.
                    if(priceStrategy.getMaxPrice() == priceStrategy.getMinPrice()) {
                        discountPrice = nf.format(priceStrategy.getMaxPrice()*1.0/100);
                    }else{
                        String maxPriceText = nf.format(priceStrategy.getMaxPrice()*1.0/100);
                        String minPriceText = nf.format(priceStrategy.getMinPrice()*1.0/100);
                        discountPrice = minPriceText + "-" + maxPriceText;
                    }

                }
            }
        }
        // Each branch that assigns overwrites any value from setDiscountPrice; only the
        // no-strategy or zero-maximum case returns the earlier text.
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getLogoImgUrl() {
        coverList = getCoverList();
        // Only a non-empty list with a non-null first element replaces the field, and later covers
        // are never consulted; otherwise the earlier value is returned.
        if (coverList != null && coverList.size() > 0 && coverList.get(0) != null) {
            logoImgUrl = coverList.get(0).getUrl();
        }
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getCloudUnitId() {
        return cloudUnitId;
    }

    public void setCloudUnitId(int cloudUnitId) {
        this.cloudUnitId = cloudUnitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public int getEnrolmentCountLimit() {
        return enrolmentCountLimit;
    }

    public void setEnrolmentCountLimit(int enrolmentCountLimit) {
        this.enrolmentCountLimit = enrolmentCountLimit;
    }

    public int getEnrolmentCountAppend() {
        return enrolmentCountAppend;
    }

    public void setEnrolmentCountAppend(int enrolmentCountAppend) {
        this.enrolmentCountAppend = enrolmentCountAppend;
    }

    public List<Cover> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<Cover> coverList) {
        this.coverList = coverList;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }

    public void setShowEnrolmentCount(int showEnrolmentCount) {
        this.showEnrolmentCount = showEnrolmentCount;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public void setPriceStrategy(PriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    /**
     * Uses showEnrolmentCount, not the enrolmentCount that the sold-out check uses, so the two can
     * disagree; limit 50 with 20 shown gives 30, and the result goes negative if the shown count
     * exceeds the limit.
     */
    public int getRemainPlace(){
        return enrolmentCountLimit- showEnrolmentCount;
    }
}
