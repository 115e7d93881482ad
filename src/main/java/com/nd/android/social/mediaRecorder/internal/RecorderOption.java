/*
 * Carries the settings for one recording as a serializable value with chainable setters: frame
 * size, bit rate, min and max duration, output and thumbnail paths, and a front-camera mirror
 * flag. The path and duration getters fill in defaults lazily and store them, so the first call
 * fixes the value that later calls return. getDefaultRecorderOption seeds a 480p option from the
 * device's camcorder profile.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.media.CamcorderProfile;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.util.RecorderStorage;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

/**
 * 视频录制需要的参数
 *
 */
public class RecorderOption implements Serializable {
	/**
	 * These are the defaults the duration getters substitute when the stored value is out of
	 * range.
	 */
	public static final int DEFAULT_MAX_DURATION = 30;
	public static final int DEFAULT_MIN_DURATION = 1;
	public static final int MIN_VIDEO_BIT_RATE = 192000;
	public static final int MAX_VIDEO_BIT_RATE = 720000;

	private static final long serialVersionUID = 1L;

	private int mVideoWidth;

	private int mVideoHeight;

	private boolean mIsExactly = false;

	private String mVideoThumbPath;

	private String mVideoOutputPath;

	private int mMaxVideoDuration;

	private int mMinVideoDuration;

	private boolean mNeedVideoMirror = false;

	private int mVideoBitRate;

	public RecorderOption(int videoWidth, int videoHeight) {
		mVideoWidth = videoWidth;
		mVideoHeight = videoHeight;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public RecorderOption setVideoWidth(int videoWidth) {
		mVideoWidth = videoWidth;
		return this;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public RecorderOption setVideoHeight(int videoHeight) {
		mVideoHeight = videoHeight;
		return this;
	}

	public RecorderOption setIsExactly(boolean isExactly) {
		mIsExactly = isExactly;
		return this;
	}

	public boolean isExactly() {
		return mIsExactly;
	}

	/**
	 * The first call with no path set creates a default file and stores its path, so repeated
	 * calls return that same file rather than a new one.
	 */
	public String getVideoOutputPath(Context context) {
		if (TextUtils.isEmpty(mVideoOutputPath)) {
			mVideoOutputPath = getDefaultOutputPath(context);
		}
		return mVideoOutputPath;
	}

	public RecorderOption setVideoOutputPath(String videoOutputPath) {
		mVideoOutputPath = videoOutputPath;
		return this;
	}

	/**
	 * Picks a random name under the recorder's storage directory. If a file already exists there
	 * it is deleted; otherwise an empty one is created. On IOException the empty path is returned,
	 * and the caller builds a new one on its next call.
	 */
	private static String getDefaultOutputPath(Context context) {
		String path = "";
		try {
			File dirFile = RecorderStorage.getDirectory(context, "MediaRecorder");
			File videoFile = new File(dirFile, "Video"
					+ UUID.randomUUID().toString() + ".mp4");
			if (videoFile.exists()) {
				videoFile.delete();
			} else {
				videoFile.createNewFile();
			}
			path = videoFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Unlike the video path, no file is created here. The thumbnail path is only chosen and
	 * remembered.
	 */
	public String getVideoThumbPath(Context context) {
		if (TextUtils.isEmpty(mVideoThumbPath)) {
			File dirFile = RecorderStorage.getDirectory(context, "MediaRecorder");
			UUID.randomUUID().toString();
			File thumbFile = new File(dirFile, UUID.randomUUID().toString() + ".jpg");
			if (thumbFile.exists()) {
				thumbFile.delete();
			}
			mVideoThumbPath = thumbFile.getAbsolutePath();
		}
		return mVideoThumbPath;
	}

	public void setVideoThumbPath(String thumbPath) {
		mVideoThumbPath = thumbPath;
	}

	public int getMaxVideoDuration() {
		// Any value up to 1 counts as unset, so 0 and 1 both become 30. The replacement is written
		// back to the field.
		if (mMaxVideoDuration <= 1) {
			mMaxVideoDuration = DEFAULT_MAX_DURATION;
		}
		return mMaxVideoDuration;
	}

	public RecorderOption setMaxVideoDuration(int maxVideoDuration) {
		mMaxVideoDuration = maxVideoDuration;
		return this;
	}

	public int getMinVideoDuration() {
		// A zero or negative value is replaced by 1 and stored.
		if (mMinVideoDuration <= 0) {
			mMinVideoDuration = DEFAULT_MIN_DURATION;
		}
		return mMinVideoDuration;
	}

	public void setMinVideoDuration(int minVideoDuration) {
		mMinVideoDuration = minVideoDuration;
	}
	
	boolean isNeedVideoMirror() {
		return mNeedVideoMirror;
	}

	void setNeedVideoMirror(boolean needVideoMirror) {
		mNeedVideoMirror = needVideoMirror;
	}

	public int getVideoBitRate() {
		return mVideoBitRate;
	}

	public RecorderOption setVideoBitRate(int videoBitRate) {
		mVideoBitRate = videoBitRate;
		return this;
	}

	/**
	 * Only landscape sizes pass: 640x480 is valid, while 480x640 or a zero height is not.
	 */
	public boolean checkIsValidSize() {
		return mVideoHeight > 0 && mVideoWidth > mVideoHeight;
	}

	public static RecorderOption getDefaultRecorderOption(){
        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        return new RecorderOption(camcorderProfile.videoFrameWidth,
                camcorderProfile.videoFrameHeight).setVideoBitRate(camcorderProfile.videoBitRate)
                .setMaxVideoDuration(DEFAULT_MAX_DURATION);
    }
}
