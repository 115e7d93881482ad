/*
 * Builds the single collection group, with id "u" and order 5, from the collected-emotion strings
 * the smiley store keeps for the current uid and app environment. Each string that contains a
 * bracketed package:picture token becomes a picture emotion of group type 8, keyed in the group by
 * the full string. Strings without the token are dropped. Both methods build the same group, and
 * getEmotionGroupByGroupId ignores its groupID argument.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.CollectionGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionEmotionGetter implements IEmotionGetter {
    public CollectionEmotionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Group> getEmotionGroups(Context context) {
        List<Group> result = new ArrayList<Group>();
        CollectionGroup group = new CollectionGroup(new CollectionFileStrategy());
        group.setId("u");
        group.setOrder(5);

        List<String> list = EmotionManager2.getInstance().getSmileyStore().getCollectedEmotions(context, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());

        // When the store returns null the group is still returned, but no emotion array is set on
        // it.
        if (list != null) {
            List<Emotion> emotionList = new ArrayList<>();
            for (String str : list) {
                // find() takes the first token anywhere in the string, and \w* allows empty parts:
                // "x[abc:12]y" gives package "abc" and picture "12", while "[:]" gives two empty
                // ids.
                Pattern p = Pattern.compile("\\[(\\w*):(\\w*)\\]");
                Matcher m = p.matcher(str);
                boolean b=m.find();
                if(b) {
                    String pkgId = m.group(1);
                    String picID = m.group(2);
                    Emotion pic = Emotion.create(new CollectionFileStrategy(),PicGroup.class);
                    pic.setGroupType(8);
                    pic.setGroupID(pkgId);
                    pic.setId(picID);
                    // The file name keeps the whole collected string, including the brackets and
                    // any surrounding text, not just the picture id.
                    pic.setFileName(str);
                    String key = str;
                    group.addEmotion(key, pic);
                    emotionList.add(pic);
                }
            }
            // The array holds the parsed emotions in the store's order, leaving out unmatched
            // strings.
            group.setEmotionArrays(emotionList.toArray(new Emotion[emotionList.size()]));
        }

        result.add(group);
        return result;
    }

    @Override
    public Group getEmotionGroupByGroupId(Context context, String groupID) {
        CollectionGroup group = new CollectionGroup(new CollectionFileStrategy());

        List<String> list = EmotionManager2.getInstance().getSmileyStore().getCollectedEmotions(context, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());

        if (list != null) {
            List<Emotion> emotionList = new ArrayList<>();
            for (String str : list) {
                Pattern p = Pattern.compile("\\[(\\w*):(\\w*)\\]");
                Matcher m = p.matcher(str);
                boolean b=m.find();
                if(b) {
                    String pkgId = m.group(1);
                    String picID = m.group(2);
                    Emotion pic = Emotion.create(new CollectionFileStrategy(),PicGroup.class);
                    pic.setGroupType(8);
                    pic.setGroupID(pkgId);
                    pic.setId(picID);
                    pic.setFileName(str);
                    String key = str;
                    group.addEmotion(key, pic);
                    emotionList.add(pic);
                }
            }
            group.setEmotionArrays(emotionList.toArray(new Emotion[emotionList.size()]));
        }

        // Id and order are set after parsing here, unlike in getEmotionGroups, but the resulting
        // values are the same.
        group.setId("u");
        group.setOrder(5);
        return group;
    }
}
