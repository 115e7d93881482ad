/*
 * Turns the group creator's display-name lookup result into the notice for a group created without
 * a member list. GroupCreatedMessage applies it with map to the owner-name observable, and the
 * boolean it returns is the lookup's own success flag.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
class GroupCreatedMapper implements Func1 {
	GroupCreatedMapper(GroupCreatedMessage parent, String ownerUri, Context context, String groupName) {
		this.parent = parent;
		this.ownerUri = ownerUri;
		this.context = context;
		this.groupName = groupName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	final GroupCreatedMessage parent;
	final String ownerUri;
	final Context context;
	final String groupName;

	@Override
	public Object call(Object t) {
		// Raw Func1, so the cast throws ClassCastException if the upstream emits anything but a
		// DisplayNameResult.
		return mapCreated((DisplayNameResult) t);
	}

	public Pair<Boolean, CharSequence> mapCreated(final DisplayNameResult result) {
		String creatorName = result.second.toString();

		String text;
		// When the owner is the signed-in user, the first-person string is used and the creator
		// name is ignored. A null ownerUri always takes the other branch.
		if (ownerUri != null && ownerUri.equals(IMGlobalVariable.getCurrentUri())) {
			text = context.getString(R.string.im_chat_group_created_me, groupName);
		} else {
			text = context.getString(R.string.im_chat_group_created, creatorName, groupName);
		}
		return Pair.create(result.first, text);
	}
}
