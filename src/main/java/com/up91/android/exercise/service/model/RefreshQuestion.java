/*
 * Holds one refresh response of the exercise service: Bank entries, integer correct and master
 * rates, an AnswerSpreadData block, prediction score fields, and course, live-schedule and
 * advertisement objects. Jackson binds the first seven fields from capitalised JSON keys through
 * their @JsonProperty names. Every field has a plain getter and setter pair that stores or returns
 * the reference as given, with no checks. Fields absent from the input stay null, zero or false.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lesson.model.CourseBuyInfo;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class RefreshQuestion implements Serializable{
	/**
	 * The server key is capitalised (BankList), so the annotation, not the field name, decides
	 * which JSON property fills this list.
	 */
	@JsonProperty("BankList")
	private List<Bank> bankList;
	@JsonProperty("CorrectRate")
	private int correctRate;
	@JsonProperty("MasterRate")
	private int masterRate;
	
	@JsonProperty("AnswerSpreadData")
	private AnswerSpreadData answerSpreadData;
	
	/**
	 * PredictScore and PredictTotalScore are floats, so fractional scores are kept; showPredict is
	 * a separate flag, and nothing here ties it to whether the scores are set.
	 */
	@JsonProperty("PredictScore")
	private float predictScore;
	@JsonProperty("ShowPredict")
	private boolean showPredict;
	@JsonProperty("PredictTotalScore")
	private float predictTotalScore;
	
	private List<LiveCourseSchedules> liveCourseSchedules ;
	
	private Advertisement advertisement;

    private CourseInfo courseInfo;
    private CourseBuyInfo courseBuyInfo;

	public RefreshQuestion() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public Advertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

	public List<LiveCourseSchedules> getLiveCourseSchedules() {
		return liveCourseSchedules;
	}

	public void setLiveCourseSchedules(List<LiveCourseSchedules> liveCourseSchedules) {
		this.liveCourseSchedules = liveCourseSchedules;
	}

	public float getPredictTotalScore() {
		return predictTotalScore;
	}

	public void setPredictTotalScore(float predictTotalScore) {
		this.predictTotalScore = predictTotalScore;
	}

	public boolean isShowPredict() {
		return showPredict;
	}

	public void setShowPredict(boolean showPredict) {
		this.showPredict = showPredict;
	}

	public float getPredictScore() {
		return predictScore;
	}

	public void setPredictScore(float predictScore) {
		this.predictScore = predictScore;
	}

	public List<Bank> getBankList() {
		return bankList;
	}

	public void setBankList(List<Bank> bankList) {
		this.bankList = bankList;
	}

	public AnswerSpreadData getAnswerSpreadData() {
		return answerSpreadData;
	}

	public void setAnswerSpreadData(AnswerSpreadData answerSpreadData) {
		this.answerSpreadData = answerSpreadData;
	}

	public int getCorrectRate() {
		return correctRate;
	}

	public void setCorrectRate(int correctRate) {
		this.correctRate = correctRate;
	}

	public int getMasterRate() {
		return masterRate;
	}

	public void setMasterRate(int masterRate) {
		this.masterRate = masterRate;
	}

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseBuyInfo(CourseBuyInfo courseBuyInfo) {
        this.courseBuyInfo = courseBuyInfo;
    }

    public CourseBuyInfo getCourseBuyInfo() {
        return courseBuyInfo;
    }
}
