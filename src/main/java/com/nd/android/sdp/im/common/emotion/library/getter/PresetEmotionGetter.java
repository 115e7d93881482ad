/*
 * Loads the preset emotion groups named by PresetConfigsStragedy, parsing each config with
 * PresetEmotionParser over the preset file strategy. getEmotionGroups returns every group that
 * parses, in config order. It skips nulls and returns an empty list when there are no configs.
 * getEmotionGroupByGroupId parses only the config whose uid equals groupID.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.parser.IEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.PresetEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.PresetFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PresetEmotionGetter implements IEmotionGetter {
	public PresetEmotionGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<Group> getEmotionGroups(Context context) {
		List<Group> result = new ArrayList<Group>();

		// 系统自带图库，按读取配置顺序加载，读取组间无优先级
		System.currentTimeMillis();
		IEmotionParser parser = new PresetEmotionParser(
				new PresetFileStragedy());
		String[] configs = new PresetConfigsStragedy().getConfigs(context);
		if (null != configs) {
			for (String uid : configs) {
				Group group = parser.parse(context, uid,
						new PresetConfigFileStragedy(context, uid));
				if (group != null) {
					result.add(group);
				}
			}
		}
		return result;
	}

	@Override
	public Group getEmotionGroupByGroupId(Context context, String groupID) {
		Group group = null;
		String[] uids = new PresetConfigsStragedy().getConfigs(context);
		if (null != uids) {
			for (String uid : uids) {
				// The loop does not stop on a match, so if a uid repeats, the last one parsed
				// wins. No match or no configs returns null, and a null groupID throws.
				if (groupID.equals(uid)) {
					IEmotionParser parser = new PresetEmotionParser(
							new PresetFileStragedy());
					group = parser.parse(context, uid,
							new PresetConfigFileStragedy(context, uid));
				}
			}
		}
		return group;
	}
}
