/*
 * Builds the display text for a group-creation system message from its JSON. getContent checks for
 * info and a gid, then reads the members array. With no members, it maps the owner's display name
 * through GroupCreatedMapper. With members, it combines the member names, collected by
 * MemberListCollector, with the owner name through MemberAddedMapper. MemberAddedMapper calls back
 * into this instance for joinNames and allSucceeded.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreatedMessage extends SysMsgItemPresenter {

	public GroupCreatedMessage(Context context, SystemMessageImpl message,
			BaseSysMsgItemPresenter.View view) {
		super(context, message, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public rx.Observable<Pair<Boolean, CharSequence>> getContent() {
		return buildMessage(context, json);
	}

	private rx.Observable<Pair<Boolean, CharSequence>> buildMessage(Context context, JSONObject json) {
		String gid = json.optString("gid");

		final JSONObject info = json.optJSONObject("info");
		if (info == null) {
			// Returns null rather than an empty Observable when info or every gid is missing, so
			// callers of getContent must check for null.
			return null;
		}

		// The top-level gid wins and info.gid is only a fallback. The gid decides only whether any
		// content is produced.
		if (TextUtils.isEmpty(gid)) {
			gid = info.optString("gid");
		}
		if (TextUtils.isEmpty(gid)) {
			return null;
		}

		final ArrayList<String> memberUids = parseMemberUids(json);
		final String ownerUri = info.optString("owner_uri");

		final String groupName = info.optString("gname");
		// In the member branch, combineLatest emits nothing until both the member list and the
		// owner name have each produced a value. After that it emits again whenever either one
		// does.
		if (memberUids.isEmpty()) {
			return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, ownerUri)
					.map(new GroupCreatedMapper(this, ownerUri, context, groupName));
		} else {
			// 这个是群主把其它人拉入群
			return rx.Observable
					.combineLatest(ContactCacheManagerProxy.getInstance()
									.getDisplayNames(ContactCacheType.USER, memberUids.toArray(new String[memberUids.size()]))
									.map(new MemberListCollector(this)),
							ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, ownerUri),
							new MemberAddedMapper(this, ownerUri, context));
		}
	}

	private ArrayList<String> parseMemberUids(JSONObject json) {
		ArrayList<String> memberUids = new ArrayList<>();
		try {
			// getJSONArray throws when "members" is absent or not an array. The catch turns that
			// into an empty list, which selects the creation-only text.
			JSONArray jsonArray = json.getJSONArray("members");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// String.valueOf lets numeric ids through, so [1001, "abc"] becomes "1001" and
					// "abc".
					memberUids.add(String.valueOf(jsonArray.get(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberUids;
	}

	/**
	 * Uses a bare comma with no space, so names A, B, C give "A,B,C". An empty list gives an empty
	 * builder.
	 */
	public CharSequence joinNames(List<DisplayNameResult> names) {
		StringBuilder builder = new StringBuilder();
		int size = names.size();
		for (int i = 0; i < size; i++) {
			builder.append(names.get(i).second);
			if (i != size - 1) {
				builder.append(",");
			}
		}
		return builder;
	}

	/**
	 * An empty list counts as all succeeded.
	 */
	public boolean allSucceeded(List<DisplayNameResult> names) {
		int size = names.size();
		for (int i = 0; i < size; i++) {
			if (!names.get(i).first) {
				return false;
			}
		}
		return true;
	}

}
