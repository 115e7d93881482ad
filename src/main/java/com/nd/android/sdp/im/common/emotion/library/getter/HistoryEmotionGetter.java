/*
 * Supplies the recent-emotions group as a RecentGroup with id "recent", order 0 and an assets file
 * strategy. No emotions are loaded here. The lookup by id ignores its groupID and always returns a
 * new group.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.RecentGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class HistoryEmotionGetter implements IEmotionGetter {
	/**
	 * OrderedGroupsGetter reuses this id for the history tab, so both places must keep the same
	 * value.
	 */
	public static final String RECENT_TAG = "recent";

	public HistoryEmotionGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<Group> getEmotionGroups(Context context) {
		List<Group> result = new ArrayList<Group>();

		Group group = new RecentGroup(new AssetsFileStragedy());

		group.setId(RECENT_TAG);
		group.setOrder(0);
		result.add(group);
		return result;
	}

	@Override
	public Group getEmotionGroupByGroupId(Context context, String groupID) {
		Group group = new RecentGroup(new AssetsFileStragedy());
		group.setId(RECENT_TAG);
		group.setOrder(0);
		return group;
	}
}
