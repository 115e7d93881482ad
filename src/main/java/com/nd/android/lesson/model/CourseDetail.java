/*
 * Bundles one course's info, a Chapter, the overall evaluation summary and the list of evaluations
 * into one Serializable holder with no JSON mapping. The parts are built elsewhere and passed in
 * through the constructor or the setters, and nothing here checks them for null.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CourseDetail implements Serializable{
	private CourseInfo lessonseInfo;
	private Chapter courseChapter;
	private CourseTotalEvaluate courseTotalEvaluate;
	private CourseEvaluates courseEvaluate;
	
	/**
	 * Stores the four parts as given. The summary kept here is a separate reference from the
	 * courseTotalEvaluate field of CourseEvaluates, and nothing keeps the two in step.
	 */
	public CourseDetail(CourseInfo lessonseInfo, Chapter courseChapter,CourseTotalEvaluate courseTotalEvaluate,CourseEvaluates courseEvaluate) {
		super();
		this.lessonseInfo = lessonseInfo;
		this.courseChapter = courseChapter;
		this.courseTotalEvaluate=courseTotalEvaluate;
		this.courseEvaluate=courseEvaluate;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void setCourseTotalEvaluate(CourseTotalEvaluate courseTotalEvaluate) {
		this.courseTotalEvaluate = courseTotalEvaluate;
	}
	public CourseTotalEvaluate getCourseTotalEvaluate() {
		return courseTotalEvaluate;
	}
	public void setLessonseInfo(CourseInfo lessonseInfo) {
		this.lessonseInfo = lessonseInfo;
	}
	public void setCourseChapter(Chapter courseChapter) {
		this.courseChapter = courseChapter;
	}
	public void setCourseEvaluate(CourseEvaluates courseEvaluate) {
		this.courseEvaluate = courseEvaluate;
	}
	public CourseInfo getLessonseInfo() {
		return lessonseInfo;
	}
	public Chapter getCourseChapter() {
		return courseChapter;
	}

	public CourseEvaluates getCourseEvaluate() {
		return courseEvaluate;
	}
}
