/*
 * Action that loads one page of a category's CourseRecommendedList from
 * RecommendedCourseApi.getRecommendedCourses.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.client.RecommendedCourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取课程列表---课程的星级，点赞数信息
 * 
 */
public class RecommendedCourseListAction implements Action{
	private int categoryId;
	private int pageIndex;
	private int pageSize ;
	public RecommendedCourseListAction(int categoryId,int pageIndex,int pageSize){
		this.categoryId=categoryId;
		this.pageIndex=pageIndex;
		this.pageSize=pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * All three fields stay 0 with this constructor.
	 */
	public RecommendedCourseListAction(){
		
	}
    public CourseRecommendedList loadRecommendedCourseList() throws Exception {
        // The arguments go in constructor order: category, page index, page size.
        return RecommendedCourseApi.getRecommendedCourses(categoryId, pageIndex,pageSize);
    }
	
    @Override
    public Serializable execute() throws Exception {
        return loadRecommendedCourseList();
    }
	  
}
