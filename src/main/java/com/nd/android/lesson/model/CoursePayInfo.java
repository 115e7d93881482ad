/*
 * Gathers the purchase data of one course in a plain Serializable holder with no JSON or table
 * mapping. This data includes the id, the price strategy, the chapter lists, the bought chapter
 * ids and several flags. The caller fills it through the setters. getTotalChapterPrice is the only
 * method that computes anything, and it sums the prices from the full chapter list.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

//课程交易信息
public class CoursePayInfo implements Serializable{
	private long courseId;
	private int type;
	/**
	 * A list kept apart from chapters. Nothing here derives one from the other or keeps them in
	 * step.
	 */
	private List<Chapter> mFreeChpters;
	private boolean isOpenBank;
	private boolean hasPackage;//是否打包购买
	private List<Integer> buyChapterIds;
	
	// 价格策略
	private PriceStrategy priceStrategy;
	//章节列表
	private List<Chapter> chapters;
	
	private long currentBuyId;
	
	private int productType;
	
	private String courseUrl;
	
	private String courseTitle;
	
	public CoursePayInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setPriceStrategy(PriceStrategy priceStrategy){
		this.priceStrategy = priceStrategy;
	}

	public void setBuyChapterIds(List<Integer> buyChapterIds){
		this.buyChapterIds = buyChapterIds;
	}
	
	/**
	 * 是否试听课
	 */
	private boolean mIsAuditionCourse;

	public void setCurrentBuyId(long currentBuyId) {
		this.currentBuyId = currentBuyId;
	}

	public void setCourseId(long courseId){
		this.courseId = courseId;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setChapters(List<Chapter> chapters){
		this.chapters = chapters;
	}
	
	public PriceStrategy getPriceStrategy() {
		return priceStrategy;
	}
	
	public List<Integer> getBuyChapterIds() {
		return buyChapterIds;
	}

	public long getCurrentBuyId(){
		return currentBuyId;
	}
	
	public long getCourseId(){
		return courseId;
	}
	
	public int getType(){
		return type;
	}
	
	public List<Chapter> getChapters(){
		return chapters;
	}
	
	public List<Chapter> getFreeChpters() {
		return mFreeChpters;
	}

	public void setFreeChpters(List<Chapter> mFreeChpters) {
		this.mFreeChpters = mFreeChpters;
	}
	/**
	 * Holds only the last result of getTotalChapterPrice, since each call resets and refills it.
	 */
	private int totalChapterPrice;
	
	// 获取单章课程总价
	public int getTotalChapterPrice(){
		totalChapterPrice = 0;
		// A null or empty chapter list yields 0 without iterating.
		if(getChapters() == null || getChapters().size() <= 0){
			return totalChapterPrice;
		}
		
		// Elements must not be null, because each one is dereferenced.
		for(Chapter item : getChapters()){
			// Chapters whose isAll() is true are skipped. Prices of 10 and 20 on ordinary chapters
			// plus 100 on a chapter where isAll() is true give 30.
			if (!item.isAll()){
				totalChapterPrice += item.getPrice();
			}
		}
		return totalChapterPrice;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
	
	public boolean isAuditionCourse() {
		return mIsAuditionCourse;
	}

	public void setAuditionCourse(boolean mIsAuditionCourse) {
		this.mIsAuditionCourse = mIsAuditionCourse;
	}

	public boolean isOpenBank() {
		return isOpenBank;
	}

	public void setOpenBank(boolean isOpenBank) {
		this.isOpenBank = isOpenBank;
	}

	public boolean isHasPackage() {
		return hasPackage;
	}

	public void setHasPackage(boolean hasPackage) {
		this.hasPackage = hasPackage;
	}

	public String getCourseUrl() {
		return courseUrl;
	}

	public void setCourseUrl(String courseUrl) {
		this.courseUrl = courseUrl;
	}
}
