package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;

/**
 * Builds a group from its config file; null when the config cannot be read.
 */
public interface IEmotionParser {
    Group parse(Context context, String groupId, IConfigFileStragedy configFile);
}
