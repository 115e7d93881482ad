/*
 * Carries one user answer to a question within a serial: the serial id, the question id, the
 * answer strings, the seconds spent and a platform code. The constructor sets all five fields, and
 * each field is bound to a lower-camel JSON key. The setters let callers change any of them
 * afterwards.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class SerialUserAnswer implements Serializable {

	@JsonProperty("serialId")
	private String serialId;

	@JsonProperty("questionId")
	private int questionId;

	/**
	 * The Java field is answerList but the JSON key is answers; the list passed in is stored by
	 * reference, as given.
	 */
	@JsonProperty("answers")
	private List<String> answerList;

	@JsonProperty("costSeconds")
	private int costSeconds;

	@JsonProperty("platCode")
	private String platCode;

	public SerialUserAnswer(String serialId, int questionId, List<String> answerList, int costSeconds,
			String platCode) {
		super();
		this.serialId = serialId;
		this.questionId = questionId;
		this.answerList = answerList;
		this.costSeconds = costSeconds;
		this.platCode = platCode;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public List<String> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<String> answerList) {
		this.answerList = answerList;
	}

	public int getCostSeconds() {
		return costSeconds;
	}

	public void setCostSeconds(int costSeconds) {
		this.costSeconds = costSeconds;
	}

	public String getPlatCode() {
		return platCode;
	}

	public void setPlatCode(String platCode) {
		this.platCode = platCode;
	}

}
