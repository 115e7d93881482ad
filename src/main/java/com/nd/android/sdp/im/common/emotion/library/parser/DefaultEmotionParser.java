/*
 * Streams a group config with an XmlPullParser. It builds the group from the first group tag and
 * one emotion for each emotion tag after it, in document order. Each emotion is keyed in the group
 * by its encoded text and also collected in a list that becomes the group's emotion array, so
 * pages keep config order even when keys repeat. newGroup chooses the group class and is the hook
 * subclasses override. Any exception logs the failure and returns null, and an opened stream is
 * closed in every case.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.util.Xml;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.encode.EmojiEncoder;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a group config:
 * &lt;group name="" type="0|1" order="" ext="png" column="" row="" encode="emoji"&gt;
 * &lt;emotion id="" text="" file=""/&gt;...&lt;/group&gt;.
 * Type 1 is a group of big pictures; with encode="emoji" the id is a code point sent as that
 * character.
 */
public class DefaultEmotionParser implements IEmotionParser {

    public static final int TYPE_PIC = 1;

    protected final IFileStragedy mFileStragedy;

    public DefaultEmotionParser(IFileStragedy fileStragedy) {
        mFileStragedy = fileStragedy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The group object for a config of the given type. */
    protected Group newGroup(int type) {
        // Only type 1 gives a PicGroup; any other value, including the default 0, gives a plain
        // Group.
        return type == TYPE_PIC ? new PicGroup(mFileStragedy) : new Group(mFileStragedy);
    }

    @Override
    public Group parse(Context context, String groupId, IConfigFileStragedy configFile) {
        InputStream in = null;
        try {
            in = configFile.getConfigInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Group group = null;
            boolean emoji = false;
            List<Emotion> emotions = new ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags matter; text and end tags are skipped.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // A second group tag is ignored, and emotion tags before the first group tag are
                // skipped because group is still null.
                if ("group".equals(parser.getName()) && group == null) {
                    int type = parseInt(parser.getAttributeValue(null, "type"), 0);
                    group = newGroup(type);
                    group.setId(groupId);
                    group.setType(type);
                    group.setName(parser.getAttributeValue(null, "name"));
                    group.setOrder(parseInt(parser.getAttributeValue(null, "order"), 0));
                    String ext = parser.getAttributeValue(null, "ext");
                    if (ext != null) {
                        group.setThumbExt(ext);
                    }
                    // Zero, negative or unparsable values keep the class defaults: 7 x 3 for
                    // Group, 4 x 2 for PicGroup.
                    int column = parseInt(parser.getAttributeValue(null, "column"), 0);
                    int row = parseInt(parser.getAttributeValue(null, "row"), 0);
                    if (column > 0) {
                        group.setColumn(column);
                    }
                    if (row > 0) {
                        group.setRow(row);
                    }
                    // The flag applies to every emotion read after this tag.
                    emoji = "emoji".equals(parser.getAttributeValue(null, "encode"));
                } else if ("emotion".equals(parser.getName()) && group != null) {
                    // The class comes from the group object actually built, so isPicture agrees
                    // with it even when a subclass overrides newGroup.
                    Emotion emotion = Emotion.create(mFileStragedy, group.getClass());
                    emotion.setId(parser.getAttributeValue(null, "id"));
                    emotion.setGroupID(groupId);
                    emotion.setGroupType(group.getType());
                    emotion.setText(parser.getAttributeValue(null, "text"));
                    emotion.setFileName(parser.getAttributeValue(null, "file"));
                    // The extension is copied when the emotion is read, so it comes from the group
                    // tag's ext or the "png" default.
                    emotion.setPostfix(group.getThumbExt());
                    if (emoji) {
                        // The encoder is set before encode() runs below, so the map key is the
                        // emoji form.
                        emotion.setEncoder(new EmojiEncoder());
                    }
                    // When two emotions encode alike, the map keeps only the later one, while the
                    // list keeps both.
                    group.addEmotion(emotion.encode(), emotion);
                    emotions.add(emotion);
                }
            }
            if (group != null) {
                // This replaces the array that would otherwise be built from the map, so pages
                // follow the list, including any duplicates.
                group.setEmotionArrays(emotions.toArray(new Emotion[emotions.size()]));
            }
            return group;
        } catch (Exception e) {
            EmotionErrorLogger.log("emotion", "parse group " + groupId + " failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    EmotionErrorLogger.log("emotion", "close group " + groupId + " failed: " + e);
                }
            }
        }
    }

    private static int parseInt(String value, int def) {
        try {
            // Trimming lets a value such as " 3 " parse as 3.
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // an attribute that is no number takes its default
            return def;
        }
    }
}
