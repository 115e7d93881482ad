/*
 * Reads the bundled emotions/emotions.xml asset and returns the groupId attribute of every group
 * element, in document order, as the names of the preset emotion groups. getConfigs first stores
 * the given Context in a field, because the asset is opened through that field, so the private
 * readers depend on getConfigs having run.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PresetConfigsStragedy implements IConfigsStragedy {

    private Context context;

    public PresetConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getConfigs(Context context) {
        this.context = context;
        return getPresetEmotionFolderNames();
    }

    /**
     * 获取资源配置文件
     */
    private InputStream getPresetConfigInputStream() throws IOException {
        return context.getAssets().open("emotions/emotions.xml");
    }

    /**
     * 获取表情分组名
     */
    private String[] getPresetEmotionFolderNames() {
        String[] folderNames = null;
        List<String> folderList = new ArrayList<String>();
        String groupIdKey = "groupId";
        String groupTag = "group";
        try {
            InputStream inputStream = getPresetConfigInputStream();
            if (null == inputStream) {
                // This path yields null, whereas a read or parse error still yields an array.
                return folderNames;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // Walks every parse event in turn. A group tag without groupId is skipped, and a
            // groupId that appears twice is added twice.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == parser.getEventType()
                        && parser.getName().equals(groupTag)) {
                    String groupId = parser.getAttributeValue(null, groupIdKey);
                    if (groupId != null) {
						folderList.add(groupId);
                    }
                }
                parser.next();
            }
            if (inputStream != null) {
				inputStream.close();
			}
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // After an IOException or parse error, the groups collected before the failure are still
        // returned. If none were collected, the result is an empty array rather than null.
        int len = folderList.size();
		folderNames = new String[len];
		folderNames = folderList.toArray(new String[len]);
        return folderNames;
    }

}
