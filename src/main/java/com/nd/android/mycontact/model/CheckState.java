package com.nd.android.mycontact.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Check state of a tree node: checked, unchecked, or some of its children checked.
 */
public enum CheckState {
	check,
	uncheck,
	soncheck;

	CheckState() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
