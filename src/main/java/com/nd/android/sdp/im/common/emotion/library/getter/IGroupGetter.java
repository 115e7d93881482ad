package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;

import java.util.LinkedHashMap;

/**
 * The tabs of the emotion panel in display order, by group id.
 */
public interface IGroupGetter {
	LinkedHashMap<String, OrderedGroup> getGroups(Context context);
}
