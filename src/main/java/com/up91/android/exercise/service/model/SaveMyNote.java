/*
 * Carries a note for one question, to be written as JSON with the keys questionId and content; the
 * constructor fixes both values, and with no accessors they reach output only through the
 * annotated fields.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SaveMyNote implements Serializable{

	@JsonProperty("questionId")
	private int questionId;
	
	@JsonProperty("content")
	private String content;

	public SaveMyNote(int questionId, String content) {
		super();
		this.questionId = questionId;
		this.content = content;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
