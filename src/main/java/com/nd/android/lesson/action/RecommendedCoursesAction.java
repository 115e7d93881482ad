/*
 * Action that fetches a page of CourseRecommendedList through
 * RecommendedListApi.getRecommendedCourseList, keyed by category.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.client.RecommendedListApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取推荐课程列表---课程的星级，点赞数信息
 * 
 */
public class RecommendedCoursesAction implements Action{
	private int categoryId;
	private int pageIndex;
	private int pageSize ;
	public RecommendedCoursesAction(int categoryId,int pageIndex,int pageSize){
		this.categoryId=categoryId;
		this.pageIndex=pageIndex;
		this.pageSize=pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * categoryId, pageIndex and pageSize all stay 0 here.
	 */
	public RecommendedCoursesAction(){
		
	}
    public CourseRecommendedList loadRecommendedCourses() throws Exception {
        // The arguments keep constructor order: category, then page index, then page size.
        return RecommendedListApi.getRecommendedCourseList(categoryId, pageIndex,pageSize);
    }
	
    @Override
    public Serializable execute() throws Exception {
        return loadRecommendedCourses();
    }
	  
}
