/*
 * Holds the details of one recorded video (file path, thumbnail path, size, duration, and frame
 * width and height) as a plain serializable value with getters and setters. getFullFileName and
 * getCoverFullFileName return the same fields as getVideoFilePath and getVideoThumbImgPath.
 * getLogString flattens every field into one line for logging.
 */
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 *
 * 录制视频信息bean
 *
 */
public class VideoInfo implements Serializable{

    /**
     * This is the explicit version id for Java serialization. It has to change if the field layout
     * changes incompatibly, or saved instances will be read with wrong or default fields.
     */
    private static final long serialVersionUID = 1L;

    /**视频文件路径*/
    private String mVideoFilePath;
    /**视频缩略图路径*/
    private String mVideoThumbImgPath;
    /**视频文件的大小*/
    private long mVideoSize;
    /**视频文件的时长*/
    private int mVideoDuration;
    /**视频的宽*/
    private int mWidth;
    /**视频的高*/
    private int mHeight;

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        mVideoFilePath = videoFilePath;
    }

    public String getVideoThumbImgPath() {
        return mVideoThumbImgPath;
    }

    public void setVideoThumbImgPath(String videoThumbImgPath) {
        mVideoThumbImgPath = videoThumbImgPath;
    }

    /** Path of the video file. */
    public String getFullFileName() {
        return mVideoFilePath;
    }

    /** Path of the video's cover (thumbnail) image. */
    public String getCoverFullFileName() {
        return mVideoThumbImgPath;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public void setVideoSize(long videoSize) {
        mVideoSize = videoSize;
    }

    public int getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Builds one line of bracketed labels, each followed by its value. Null paths print as "null",
     * so a fresh instance gives "[VideoFilePath]=null  [VideoThumbImgPath]=null  [VideoSize]=0
     * ...".
     */
    public String getLogString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[VideoFilePath]=")
                .append(mVideoFilePath)
                .append("  [VideoThumbImgPath]=")
                .append(mVideoThumbImgPath)
                .append("  [VideoSize]=")
                .append(mVideoSize)
                .append("  [VideoDuration]=")
                .append(mVideoDuration)
                .append("  [Width]=")
                .append(mWidth)
                .append("  [Height]=")
                .append(mHeight);
        return builder.toString();
    }
}
