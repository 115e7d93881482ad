/*
 * Loads the mall emotion packages named by SdcardConfigsStragedy from sdcard storage, each through
 * a file strategy bound to its own package id. The full list uses DefaultEmotionParser, while the
 * single lookup uses MallEmotionParser, so the same package goes through a different parser
 * depending on which method is called.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.parser.DefaultEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.IEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.MallEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsFilesStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SdcardEmotionGetter implements IEmotionGetter {

	public SdcardEmotionGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<Group> getEmotionGroups(Context context) {
		List<Group> result = new ArrayList<Group>();

		String[] pkgs = new SdcardConfigsStragedy().getConfigs(context);

		if (null != pkgs) {
			for (String pkg : pkgs) {
				// A new parser is made for each package, because each file strategy is tied to one
				// package id.
				IEmotionParser parser = new DefaultEmotionParser(new SdcardFileStragedy(context,pkg));
				Group group = parser.parse(context, pkg,
						new SdcardConfigsFilesStragedy(context, pkg));
				if (null != group) {
					result.add(group);
				}
			}
		}

		return result;
	}

	@Override
	public Group getEmotionGroupByGroupId(Context context, String groupID) {
		Group group = null;

		final String[] uids = new SdcardConfigsStragedy().getConfigs(context);
		if (null != uids) {
			for (String uid : uids) {
				// Every matching uid is parsed and the last one wins. No match or no configs gives
				// null, and a null groupID throws.
				if (groupID.equals(uid)) {
					group = new MallEmotionParser(new SdcardFileStragedy(context,uid)).parse(
							context, uid,
							new SdcardConfigsFilesStragedy(context, uid));
				}
			}
		}

		return group;
	}
}
