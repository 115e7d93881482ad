/*
 * Wraps a single integer sent under the JSON key Result; Jackson fills it through the annotated
 * field, and it reads 0 when the key is absent.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RequestIntResult implements Serializable {
	@JsonProperty("Result")
	private int result;

	public RequestIntResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setResult(int result){
		this.result = result;
	}
	
	public int getResult(){
		return result;
	}
}
