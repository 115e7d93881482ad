/*
 * Course record that Jackson fills from capitalized JSON keys and that ActiveAndroid @Column
 * annotations mark for storage through its UserModel base. Identity rests on courseId and
 * packageId together with the base-class equality, so equals and hashCode ignore titles, prices
 * and counts. The static isOpenOfCurrentCourse reads the current course from UserStudyRecord and
 * decides access from its statu field using the join-state constants.
 */
package com.hy.up91.android.edu.service.model;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.nd.hy.android.hermes.assist.data.UserModel;

import java.io.Serializable;

public class Course extends UserModel implements Serializable {

    /**
     * isOpenOfCurrentCourse compares these codes against statu, not courseStatus; only NO_JOIN_FEE
     * and HAS_PAST_DUE_FEE count as not open.
     */
    public static final int HAS_JOINED_FREE = 0;  //免费，报过名
    public static final int NO_JOIN_FREE = 1;     //免费，没报过名
    public static final int NO_JOIN_FEE = 2;      //收费，没有报过名
    public static final int HAS_PAST_DUE_FEE = 3; //收费，过期了
    public static final int HAS_JOINED_FEE = 4;   //收费，报过并且没过期的名

    /** The user the course's join status was checked for (CourseRepository). */
    @JsonIgnore
    private String userId;

    /**
     * Maps JSON key Id; together with packageId it forms the part of equals and hashCode owned by
     * this class.
     */
    @Column
    @JsonProperty("Id")
    private int courseId;

    @Column
    @JsonProperty("Title")
    private String title;

    @Column
    @JsonProperty("Logo")
    private String logoUrl;

    @Column
    @JsonProperty("Summary")
    private String summary;

    @Column
    @JsonProperty("OrganId")
    private int organId;

    @Column
    @JsonProperty("OrganTitle")
    private String organTitle;

    @Column
    @JsonProperty("SubjectId")
    private int subjectId;

    @Column
    @JsonProperty("SubjectName")
    private String subjectName;

    @Column
    @JsonProperty("UnitId")
    private int unitId;

    /**
     * A separate value from statu; nothing in this class reads it.
     */
    @Column
    @JsonProperty("CourseStatus")
    private int courseStatus;

    /**
     * Accessors are isRecommended and setRecommended; the JSON key is fixed by the annotation, not
     * derived from those names.
     */
    @Column
    @JsonProperty("IsRecommended")
    private boolean isRecommended;

    /**
     * Prices and the average score are floats, so decimal amounts are held approximately.
     */
    @Column
    @JsonProperty("SourcePrice")
    private float sourcePrice;

    @Column
    @JsonProperty("DisPrice")
    private float disPrice;

    @Column
    @JsonProperty("AvgEvaluateScore")
    private float avgEvaluateScore;

    @Column
    @JsonProperty("EnrolmentCount")
    private int enrolmentCount;

    @Column
    @JsonProperty("EvaluateCount")
    private int evaluateCount;

    @Column
    @JsonProperty("Forgroups")
    private String forgroups;

    @Column
    @JsonProperty("QQ")
    private String qq;

    @Column
    @JsonProperty("CourseTarget")
    private String courseTarget;

    @Column
    @JsonProperty("PriceUnit")
    private String priceUnit;

    @Column
    @JsonProperty("CourseType")
    private int courseType;

    /**
     * Holds one of the join-state constants above, as isOpenOfCurrentCourse reads it; its JSON key
     * is lowercase, unlike most others here.
     */
    @Column
    @JsonProperty("statu")
    private int statu;

    /**
     * Second half of the identity: the same courseId under two packageIds gives two unequal
     * courses.
     */
    @Column
    @JsonProperty("packageId")
    private int packageId;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public String getOrganTitle() {
        return organTitle;
    }

    public void setOrganTitle(String organTitle) {
        this.organTitle = organTitle;
    }

    public String getCourseTarget() {
        return courseTarget;
    }

    public void setCourseTarget(String courseTarget) {
        this.courseTarget = courseTarget;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getForgroups() {
        return forgroups;
    }

    public void setForgroups(String forgroups) {
        this.forgroups = forgroups;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public float getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(float sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public float getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(float disPrice) {
        this.disPrice = disPrice;
    }

    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }

    public void setAvgEvaluateScore(float avgEvaluateScore) {
        this.avgEvaluateScore = avgEvaluateScore;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Both an exact class match and base-class equality are required, so a subclass instance
        // never equals a plain Course.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

        Course course = (Course) o;

        // Example: two courses with courseId 7 and packageId 3 are equal even if titles or prices
        // differ, provided super.equals agrees.
        if (courseId != course.courseId) return false;
        return packageId == course.packageId;

    }

    @Override
    public int hashCode() {
        // Folds in the same fields equals compares. With base hash h, courseId 5 and packageId 2:
        // 31*(31*h+5)+2 = 961h+157.
        int result = super.hashCode();
        result = 31 * result + courseId;
        result = 31 * result + packageId;
        return result;
    }

    /**
     * 当前课程是否开通
     *
     * @return 开通为true
     */
    public static boolean isOpenOfCurrentCourse() {
        // Reads whatever UserStudyRecord reports as the current course.
        Course course = UserStudyRecord.getCurrentCourse();
        if (course != null) {
            int statu = course.getStatu();
            // Example: statu 4 (HAS_JOINED_FEE) or 0 gives true, statu 2 or 3 gives false; any
            // other number, such as 9, also gives true.
            return statu != Course.HAS_PAST_DUE_FEE && statu != Course.NO_JOIN_FEE;
        }
        // No current course counts as open rather than blocked.
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
