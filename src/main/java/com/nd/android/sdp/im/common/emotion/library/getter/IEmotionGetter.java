/*
 * Supplies the emotion groups of one source as a list, and looks up a single group by its id.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;

import java.util.List;

/**
 * One source of emotion groups.
 */
public interface IEmotionGetter {
	List<Group> getEmotionGroups(Context context);

	Group getEmotionGroupByGroupId(Context context, String groupID);
}
