/*
 * JSON model for the parent-id list: Jackson fills ids from the "ids" array as Long values.
 */
package com.nd.android.mycontact.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Unknown JSON fields are ignored, so only "ids" is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentIds {
	@JsonProperty("ids")
    @JsonDeserialize(contentAs = Long.class)
	public  List<Long> ids;
	
	public ParentIds() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String toString() {
		StringBuilder _sb = new StringBuilder();
		// Each id is followed by a comma, so ids 3 and 7 give "3,7,".
		for(Long id:ids) {
			_sb.append(id).append(",");
		}
		return _sb.toString();
	}
	
}
