/*
 * Strips the key from each pair that the member display-name lookup emits, leaving a plain list of
 * DisplayNameResult for MemberAddedMapper.
 */
package com.nd.module_im.group.notify.message;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
class MemberListCollector implements Func1 {
	MemberListCollector(GroupCreatedMessage parent) {
		this.parent = parent;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	final GroupCreatedMessage parent;

	@Override
	public Object call(Object t) {
		// Raw Func1, so the cast assumes the lookup emits a List of Pair<String,
		// DisplayNameResult>.
		return collectMembers((List<Pair<String, DisplayNameResult>>) t);
	}

	public List<DisplayNameResult> collectMembers(List<Pair<String, DisplayNameResult>> memberNames) {
		List<DisplayNameResult> results = new ArrayList<DisplayNameResult>();
		// Order is preserved, so the joined names follow the lookup's order. An empty input gives
		// an empty list.
		for (Pair<String, DisplayNameResult> pair : memberNames) {
			results.add(pair.second);
		}
		return results;
	}
}
