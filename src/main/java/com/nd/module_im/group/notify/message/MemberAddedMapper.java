/*
 * Combines the resolved member names and the owner's name into the notice for a group created with
 * members already added. It serves as the combiner in GroupCreatedMessage's combineLatest and
 * relies on that instance's joinNames and allSucceeded.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

@SuppressWarnings({"unchecked", "cast"})
class MemberAddedMapper implements Func2 {
	MemberAddedMapper(GroupCreatedMessage parent, String ownerUri, Context context) {
		this.parent = parent;
		this.ownerUri = ownerUri;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	final GroupCreatedMessage parent;
	final String ownerUri;
	final Context context;

	@Override
	public Object call(Object memberNames, Object creatorNameResult) {
		// The first argument must be the list from MemberListCollector and the second the owner's
		// DisplayNameResult, matching the source order given to combineLatest.
		return mapMemberAdded((List<DisplayNameResult>) memberNames, (DisplayNameResult) creatorNameResult);
	}

	public Pair<Boolean, CharSequence> mapMemberAdded(final List<DisplayNameResult> memberNames,
													  final DisplayNameResult creatorNameResult) {
		CharSequence names = parent.joinNames(memberNames);
		String creatorName = creatorNameResult.second.toString();

		boolean allOk;
		// True only if the owner lookup and every member lookup succeeded, so a single failed
		// member marks the whole notice as failed.
		if (creatorNameResult.first && parent.allSucceeded(memberNames)) {
			allOk = true;
		} else {
			allOk = false;
		}

		String text;
		// If the current user is the owner, the first-person string takes only the member names;
		// otherwise the owner's name comes first.
		if (ownerUri != null && ownerUri.equals(IMGlobalVariable.getCurrentUri())) {
			text = context.getString(R.string.im_chat_group_member_added_invite_me, names.toString());
		} else {
			text = context.getString(R.string.im_chat_group_member_added_invite, creatorName, names.toString());
		}

		return Pair.create(allOk, text);
	}
}
