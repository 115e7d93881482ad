/*
 * Assembles every emotion tab as an OrderedGroup and returns them sorted and keyed by group id.
 * getGroups parses asset configs and then preset configs. It counts those groups, together with
 * the built-in tabs, into the static OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM. It then adds the
 * built-in history tab and, when a mall exists, the collection tab, and finally parses the mall
 * packages from sdcard configs. The groups are sorted by order and creation time and copied into a
 * LinkedHashMap, so iteration follows the sorted order. The shared static count is rewritten on
 * each call, and getSysGroups reads it, so getSysGroups must run after the count is updated.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.parser.IEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.OrderedGroupParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetsConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsFilesStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.PresetFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * 按照配置顺序进行读取组解析
 *
 */
public class OrderedGroupsGetter implements IGroupGetter {

	public OrderedGroupsGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public LinkedHashMap<String, OrderedGroup> getGroups(Context context) {

		// Reset before parsing, so any read of the shared field by the asset and preset parsers
		// below sees 1 rather than a value left by an earlier call.
		OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = 1;// 历史表情、收藏表情

		ArrayList<OrderedGroup> orderedGroups = new ArrayList<OrderedGroup>();

		/**
		 * 解析assets表情
		 */
		final String[] assetsUids = new AssetsConfigsStragedy()
				.getConfigs(context);
		if (null != assetsUids) {
			IEmotionParser parser = null;
			for (String uid : assetsUids) {
				parser = new OrderedGroupParser(new AssetsFileStragedy());
				OrderedGroup orderedGroup = (OrderedGroup) parser.parse(context,
						uid, new AssetConfigFileStragedy(context, uid));
				if (null != orderedGroup) {
					orderedGroups.add(orderedGroup);
				}
			}
		}

		/**
		 * 解析预置表情
		 */
		final String[] presetUids = new PresetConfigsStragedy()
				.getConfigs(context);
		if (null != presetUids) {
			IEmotionParser parser = null;
			for (String uid : presetUids) {
				parser = new OrderedGroupParser(new PresetFileStragedy());
				OrderedGroup orderedGroup = (OrderedGroup) parser.parse(
						context, uid, new PresetConfigFileStragedy(context, uid));
				if (null != orderedGroup) {
					orderedGroups.add(orderedGroup);
				}
			}
		}

		// Counts the parsed asset and preset groups, then adds the built-in tabs: history, plus
		// collection when a mall exists. With 3 parsed groups and a mall, the count is 5.
		OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = orderedGroups.size();

		if (EmotionGlobalParams.hasMall()) {
			OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 2;
		} else {
			OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 1;
		}
		
		/**
		 * 系统表情
		 */
		orderedGroups.addAll(getSysGroups());
		
		/**
		 * 商城表情
		 */
		final String[] groupIds = new SdcardConfigsStragedy()
				.getConfigs(context);
		// The mall packages are parsed after the count is final, so any read of it inside
		// OrderedGroupParser here sees the full built-in total.
		if (null != groupIds) {
			for (String groupId : groupIds) {
				OrderedGroup group = new OrderedGroupParser(new SdcardFileStragedy(context,groupId))
						.parse(context, groupId,
								new SdcardConfigsFilesStragedy(context, groupId));
				if (null != group) {
					orderedGroups.add(group);
				}
			}
		}

		Collections.sort(orderedGroups, new Comparator<OrderedGroup>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int compare(OrderedGroup lhs, OrderedGroup rhs) {
				// Sorts ascending by order, and equal orders put the newer creation time first.
				// For example, with both at order 2, lhs created at 200 and rhs at 100: 100 - 200
				// < 0 gives -1, so lhs comes first.
				if (lhs.getOrder() == rhs.getOrder()) {
					if (0L == rhs.getCreateTime() - lhs.getCreateTime()) {
						return 0;
					}
					return rhs.getCreateTime() - lhs.getCreateTime() < 0 ? -1
							: 1;
				}
				return lhs.getOrder() - rhs.getOrder();
			}
		});

		final LinkedHashMap<String, OrderedGroup> groupLinkedHashMap = new LinkedHashMap<String, OrderedGroup>();
		// A repeated id replaces the earlier group's value but keeps the earlier position, since
		// LinkedHashMap insertion order ignores re-insertion.
		for (OrderedGroup orderedGroup : orderedGroups) {
			groupLinkedHashMap.put(orderedGroup.getId(), orderedGroup);
		}

		return groupLinkedHashMap;

	}

	private ArrayList<OrderedGroup> getSysGroups() {
		ArrayList<OrderedGroup> orderGroups = new ArrayList<OrderedGroup>();


		if (EmotionGlobalParams.hasMall()) {
			/**
			 * 表情收藏
			 */
			OrderedGroup collectionGroup = new OrderedGroup(new CollectionFileStrategy());
			collectionGroup.setSelectedImg("drawable://" + R.drawable.emotion_view_tab_collections);
			collectionGroup.setId("u");
			collectionGroup.setType(8);
			collectionGroup.setThumbExt("png");
			// Takes the slot just below the count; with a count of 5 the collection tab gets order
			// 4.
			collectionGroup.setOrder(OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM - 1);
			orderGroups.add(collectionGroup);
		}

		/**
		 * 表情历史
		 */
		OrderedGroup historyGroup = new OrderedGroup(new AssetsFileStragedy());
		historyGroup.setSelectedImg("drawable://" + R.drawable.smiley_history_select);
		historyGroup.setId(HistoryEmotionGetter.RECENT_TAG);
		historyGroup.setThumbExt("png");
		historyGroup.setDirName("");
		// Order 0 sorts history ahead of any group with a positive order.
		historyGroup.setOrder(0);
		orderGroups.add(historyGroup);
		return orderGroups;
	}

}
