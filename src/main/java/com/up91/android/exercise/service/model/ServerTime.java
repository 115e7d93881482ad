/*
 * Receives the server's current time as the raw string under the JSON key Now; with no setter,
 * Jackson fills the annotated field directly, and the text is left unparsed.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 系统时间model
 * {
	"Now": "string"
 	}
 * 
 */
public class ServerTime implements Serializable{
	@JsonProperty("Now")
	private String time;

	public ServerTime() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getTime() {
		return time;
	}
}
