/*
 * Holds one emotion's data and derives from it the text it is sent as and the paths of its images.
 * Fields are filled through setters after construction, as DefaultEmotionParser does. encode()
 * tries, in order, an encoder, the explicit text, a file name already in bracket form, and finally
 * "[groupId:id]". click() hands the emotion to EmotionHandlers, sized to the input's text size.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionHandlers;
import com.nd.android.sdp.im.common.emotion.library.encode.IEncoder;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One emotion of a group: its id within the group, the text it is sent as, and where its images are.
 */
public class Emotion implements Serializable {

    protected IFileStragedy mFileStragedy;
    protected IEncoder mEncoder;
    /**
     * Defaults to Group.class, so an emotion built with the constructor counts as a small,
     * non-picture emotion until create() sets another class.
     */
    private Class<? extends Group> mGroupClass = Group.class;
    private String mId;
    private String mGroupID;
    private int mGroupType;
    private String mFileName;
    private String mText;
    private String mPostfix = "png";

    public Emotion(IFileStragedy fileStragedy, IEncoder encoder) {
        mFileStragedy = fileStragedy;
        mEncoder = encoder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** An emotion of a group of the given kind (Group: small, inline; PicGroup: big picture). */
    public static Emotion create(IFileStragedy fileStragedy, Class<? extends Group> groupClass) {
        // The encoder is null here, so encode() falls through to the text, file or id forms unless
        // setEncoder is called later.
        Emotion emotion = new Emotion(fileStragedy, null);
        emotion.mGroupClass = groupClass;
        return emotion;
    }

    public boolean isPicture() {
        // isAssignableFrom makes any subclass of PicGroup count as a picture too; RecentGroup
        // relies on this to skip picture emotions.
        return PicGroup.class.isAssignableFrom(mGroupClass);
    }

    /** The text this emotion is written as in a message. */
    public String encode() {
        if (mEncoder != null) {
            return mEncoder.encode(mFileName, mId);
        }
        if (mText != null) {
            return mText;
        }
        // A file name such as "[smile]" is returned as it is.
        if (mFileName != null && mFileName.startsWith("[")) {
            return mFileName;
        }
        // For example, group "g1" and id "5" give "[g1:5]"; a null group id or id is printed as
        // "null".
        return "[" + mGroupID + ":" + mId + "]";
    }

    public String getThumbFileName() {
        // The last argument picks the size: 0 here for the thumbnail, 1 in getImageFileName for
        // the full image.
        return mFileStragedy.getImagePath(mGroupID, mId, mPostfix, 0);
    }

    public String getImageFileName() {
        return mFileStragedy.getImagePath(mGroupID, mId, mPostfix, 1);
    }

    /** Writes the emotion into the input at its cursor. */
    public void click(Context context, IInputView inputView) {
        // The text size is truncated to an int and used for both width and height, so the emotion
        // is inserted square at the font size.
        int textSize = (int) inputView.getTextSize();
        EmotionHandlers.addEmotion(inputView, this, textSize, textSize);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getPostfix() {
        return mPostfix;
    }

    public void setPostfix(String postfix) {
        mPostfix = postfix;
    }

    public void setEncoder(IEncoder encoder) {
        mEncoder = encoder;
    }
}
