/*
 * Holds a course summary read from JSON: ids, title, live and product types, validity settings,
 * enrolment numbers, covers, text and teachers. Each field has a plain getter and setter that
 * store or return the reference as is, so lists are shared with the caller. No method derives one
 * value from another, and nothing enforces ranges or non-null values.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 课程简单信息
 *
 */
public class SimpleCourse implements Serializable {

    /**
     * Built from the class's simple name, so it reads SimpleCourse; getTAG returns this same
     * constant.
     */
    public static final String TAG = SimpleCourse.class.getSimpleName();

    /**
     * 课程id
     */
    @JsonProperty("id")
    private long id;

    /**
     * 组织机构id
     */
    @JsonProperty("unit_id")
    private long unitId;

    /**
     * 项目组id
     */
    @JsonProperty("cloud_unit_id")
    private long cloudUnitId;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 直播类型
     */
    @JsonProperty("live_type")
    private int liveType;

    //课程购买后有效期类型
    @JsonProperty("valid_type")
    private int validType;

    //有效期到
    @JsonProperty("valid_date")
    private String validDate;

    //有效期天数
    @JsonProperty("valid_days")
    private int validDays;

    /**
     * Product type code; it is 0 when the key is absent, and this class defines no named values
     * for it.
     */
    @JsonProperty("product_type")
    private int productType;
    /**
     * APP类型
     */
    @JsonProperty("app_type")
    private int appType;
    /**
     * APP类型名称
     */
    @JsonProperty("app_type_name")
    private String appTypeName;
    /**
     * 报名人数上限
     */
    @JsonProperty("enrolment_count_limit")
    private int enrolmentCountLimit;
    /**
     * 报名追加数
     */
    @JsonProperty("enrolment_count_append")
    private int enrolmentCountAppend;
    /**
     * 课程封面
     */
    @JsonProperty("covers")
    private List<Cover> covers;
    /**
     * 课程详情
     */
    @JsonProperty("details")
    private String details;
    /**
     * 课程介绍
     */
    @JsonProperty("info")
    private String info;
    /**
     * 状态
     */
    @JsonProperty("status")
    private int status;
    /**
     * 排序
     */
    @JsonProperty("sort")
    private int sort;
    /**
     * 学时
     */
    @JsonProperty("hours")
    private int hours;

    /**
     * 报名人数
     */
    @JsonProperty("enrolment_count")
    private int enrolmentCount;

    /**
     * 是否显示活动人数（报名人数）
     */
    @JsonProperty("show_enrolment_count")
    private int showEnrolmentCount;

    /**
     * 教师信息
     */
    @JsonProperty("teachers")
    private List<Teacher> teachers;

    public SimpleCourse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setCloudUnitId(long cloudUnitId) {
        this.cloudUnitId = cloudUnitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Validity type, date and days are independent fields; nothing here picks which one applies or
     * checks that they agree.
     */
    public void setValidType(int validType) {
        this.validType = validType;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    /**
     * Limit, append and actual enrolment counts are separate values; no method adds the append
     * count to the enrolment count or compares either with the limit.
     */
    public void setEnrolmentCountLimit(int enrolmentCountLimit) {
        this.enrolmentCountLimit = enrolmentCountLimit;
    }

    public void setEnrolmentCountAppend(int enrolmentCountAppend) {
        this.enrolmentCountAppend = enrolmentCountAppend;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getCovers.
     */
    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
    }

    /**
     * Takes an int rather than a boolean, so any int is accepted, not just two states.
     */
    public void setShowEnrolmentCount(int showEnrolmentCount) {
        this.showEnrolmentCount = showEnrolmentCount;
    }

    /**
     * Elements are the package-level Teacher with full details, unlike MyCourseItem, whose nested
     * Teacher holds only a logo.
     */
    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public static String getTAG() {
        return TAG;
    }

    public long getId() {
        return id;
    }

    public long getUnitId() {
        return unitId;
    }

    public long getCloudUnitId() {
        return cloudUnitId;
    }

    public String getTitle() {
        return title;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getValidType() {
        return validType;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * An int that reads 0 both when the key is absent and when 0 was sent, so this class cannot
     * tell the two apart.
     */
    public int getValidDays() {
        return validDays;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public int getEnrolmentCountLimit() {
        return enrolmentCountLimit;
    }

    public int getEnrolmentCountAppend() {
        return enrolmentCountAppend;
    }

    public List<Cover> getCovers() {
        return covers;
    }

    public String getDetails() {
        return details;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Status and sort are raw ints; the class names no status values and does not order anything
     * by sort.
     */
    public int getStatus() {
        return status;
    }

    public int getSort() {
        return sort;
    }

    public int getHours() {
        return hours;
    }

    /**
     * The enrolment count from JSON, with the append count not added.
     */
    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no teachers key and setTeachers
     * was never called.
     */
    public List<Teacher> getTeachers() {
        return teachers;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
