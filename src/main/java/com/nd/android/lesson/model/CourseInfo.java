/*
 * Describes one course both as a JSON object read by Jackson and as an ActiveAndroid table row.
 * Fields with @JsonProperty take the named snake_case key, and fields with @Column are stored by
 * Model. Lists and nested objects marked isJsonText are kept as JSON text in a single column.
 * Fields that have only @JsonProperty are filled from JSON but are not written to the table.
 * Besides the accessors, convertCourseInfo adapts a course to PlatformCourseInfo and
 * getRemainPlace derives the remaining enrolment places.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseInfo  extends Model implements Serializable{
	public final static int CAN_OPEN = 1;
	public final static int CANNOT_OPEN = 2;
	/**
	 * Holds the simple class name, "CourseInfo". convertCourseInfo uses it as the key under which
	 * this object is placed in the exData map of PlatformCourseInfo.
	 */
	public final static String TAG=CourseInfo.class.getSimpleName();

	@Column
	private long uid;
	
	// 资源类型
	@Column
	@JsonProperty("type")
	private int type;

	// 课程ID
	@Column
	@JsonProperty("id")
	private long courseId;

	// 单位ID
	@JsonProperty("unit_id")
	private long unitId;
	
	@JsonProperty("cloud_unit_id")
	private long cloudUnitId;

	// 课程标题
	@Column
	@JsonProperty("title")
	private String title;

	// 课程封面
	@Column(collection = ArrayList.class, element = Cover.class, isJsonText =true)
	@JsonProperty("covers")
	private List<Cover> covers;

	// 课程介绍
	@Column
	@JsonProperty("details")
	private String details;

	// 课程信息
	@Column
	@JsonProperty("info")
	private String info;

	// 课程状态
	@Column
	@JsonProperty("status")
	private int status;

	// 次序排在第几
	@Column
	@JsonProperty("sort")
	private int sort;

	// 课程时长
	@Column
	@JsonProperty("hours")
	private int hours;

	// 已报名人数
	@Column
	@JsonProperty("enrolment_count")
	private int enrolmentCount;

	// 展示报名人数
	@Column
	@JsonProperty("show_enrolment_count")
	private int showEnrolmentCount;

	// 讲授老师
	@Column(collection = ArrayList.class, element =Teacher.class, isJsonText = true)
	@JsonProperty("teachers")
	private List<Teacher> teachers;

	// 价格策略
	@Column(element =PriceStrategy.class, isJsonText = true)
	@JsonProperty("price_strategy")
	private PriceStrategy priceStrategy;

	// 是否开放
	@Column
	@JsonProperty("is_open")
	private boolean isOpen;

	// 已购买章节ID
	@Column(collection = ArrayList.class, element = Integer.class,isJsonText = true)
	@JsonProperty("buy_chapter_ids")
	private List<Integer>buyChapterIds;

	// ////////////////课程有效性///////////////////
	// 有效期类型
	@Column
	@JsonProperty("valid_type")
	private int validType;

	// 有效日期
	@Column
	@JsonProperty("valid_date")
	private String validDate;

	// 有效天数
	@Column
	@JsonProperty("valid_days")
	private int validDays;

	// 直播类型
	@Column
	@JsonProperty("live_type")
	private int liveType;
	
	/**
	 * Stored as JSON text in one column, like priceStrategy, so the nested object is written and
	 * read back whole.
	 */
	@Column(element =UserLastView.class,isJsonText = true)
	@JsonProperty("user_last_view")
	private UserLastView userLastView;
	/**是否已经为黑名单课程*/
	@Column
	@JsonProperty("is_blacklist")
	private boolean isBlackList;
	
	//限制报名人数
	@Column
	@JsonProperty("enrolment_count_limit")
	private int enrolmentCountLimit;
	//补充报名人数
	@Column
	@JsonProperty("enrolment_count_append")
	private int enrolmentCountAppend;
	
	//应用类型
	@Column
	@JsonProperty("app_type")
	private int appType;
	
	//应用描述
	@Column
	@JsonProperty("app_type_name")
	private String appTypeName;

	/** 产品类型 */
	@JsonProperty("product_type")
	private int productType;

	/** 班级ID */
	@Column
	@JsonProperty("class_id")
	private String classId;

	/** 副标题 */
	@JsonProperty("sub_title")
	private String subTitle;

	/** 课程标签*/

	@JsonProperty("labels")
	private String labels;

	/** 相关课程List*/

	@JsonProperty("relate_courses")
	private List<CourseRecommended> relateCourses;
	
	/**课程是否有效*/
	@Column
	@JsonProperty("is_valid")
	private boolean isValid;
	
	public CourseInfo() {
		// Boolean.FALSE unboxes to false, so the print never runs. The block only leaves a
		// reference to the Hack class in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getUid() {
		return uid;
	}
	

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {

		return type;
	}

	public long getCourseId() {

		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public long getUnitId() {

		return unitId;
	}

	public void setUnitId(long unitId) {

		this.unitId = unitId;
	}
	
	public long getCloudUnitId() {
		return cloudUnitId;
	}

	public void setCloudUnitId(long cloudUnitId) {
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
	/**
	 * enrolmentCountLimit is the upper bound that getRemainPlace subtracts from.
	 */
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
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<Cover> getCovers() {
		return covers;
	}

	public void setCovers(List<Cover> covers) {
		this.covers = covers;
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

	public List<Teacher> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<Teacher> teachers) {
		this.teachers = teachers;
	}	

	public PriceStrategy getPriceStrategy() {
		return priceStrategy;
	}

	public void setPriceStrategy(PriceStrategy priceStrategy) {
		this.priceStrategy = priceStrategy;
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * The setter is named setIsOpen while the getter is isOpen(). Both use the isOpen field, which
	 * holds the is_open key.
	 */
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public List<Integer> getBuyChapterIds() {
		return buyChapterIds;
	}

	public void setBuyChapterIds(List<Integer> buyChapterIds) {
		this.buyChapterIds = buyChapterIds;
	}

	public UserLastView getUserLastView() {
		return userLastView;
	}

	public void setUserLastView(UserLastView userLastView) {
		this.userLastView = userLastView;
	}

	/**
	 * 将课程转为PlatformCourseInfo
	 */
	public PlatformCourseInfo convertCourseInfo(){
		// Only the title, the id, one cover and the course itself are carried over. Every other
		// field reaches the receiver only through exData.
		PlatformCourseInfo info = new PlatformCourseInfo();
		info.setTitle(getTitle());
		// The courseId becomes its decimal text, so 1024 gives "1024".
		info.setCourseId(String.valueOf(getCourseId()));
		// Takes the last cover, not the first: with covers [a, b, c] the image URL is the one from
		// c. A null or empty list leaves the image URL unset instead of failing.
		if(getCovers() != null && !getCovers().isEmpty()) {
			info.setImageUrl(getCovers().get(getCovers().size()-1).getUrl());
		}
		// Places this whole object under TAG, so code holding only the PlatformCourseInfo can get
		// the full CourseInfo back.
		info.getExData().put(TAG, this);
		return info;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	/**
	 * relateCourses and isValid have no setters, so Jackson fills them through their annotated
	 * fields.
	 */
	public List<CourseRecommended> getRelateCourses() {
		return relateCourses;
	}

	public boolean isValid() {
		return isValid;
	}
	
	/**
	 * 课程报名剩余人数
	 */
	public int getRemainPlace(){
		// Subtracts showEnrolmentCount, not enrolmentCount, and ignores enrolmentCountAppend: a
		// limit of 50 with 38 shown gives 12. Nothing clamps the result, so a shown count above
		// the limit, or a limit of 0, gives a negative number.
		return enrolmentCountLimit-showEnrolmentCount;
	}
	
	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
	public boolean isBlackList() {
		return isBlackList;
	}

	public void setBlackList(boolean isBlackList) {
		this.isBlackList = isBlackList;
	}

}
