package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reads only the tab data of a group (id, order, icons) for ordering the tabs. Groups from the
 * mall come after the system groups: their order is shifted by SYSTEM_EMOTION_GROUP_NUM.
 */
public class OrderedGroupParser implements IEmotionParser {

    /** Count of the system tabs (assets, presets, history, collection). */
    public static int SYSTEM_EMOTION_GROUP_NUM = 1;

    private final DefaultEmotionParser mParser;
    private final boolean mMall;

    public OrderedGroupParser(IFileStragedy fileStragedy) {
        mParser = new DefaultEmotionParser(fileStragedy);
        mMall = fileStragedy instanceof com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderedGroup parse(Context context, String groupId, IConfigFileStragedy configFile) {
        Group group = mParser.parse(context, groupId, configFile);
        if (group == null) {
            return null;
        }
        OrderedGroup ordered = new OrderedGroup(group.getFileStragedy());
        ordered.setId(groupId);
        ordered.setType(group.getType());
        ordered.setThumbExt(group.getThumbExt());
        ordered.setDirName(groupId);
        ordered.setOrder(mMall ? SYSTEM_EMOTION_GROUP_NUM + group.getOrder() : group.getOrder());
        return ordered;
    }
}
