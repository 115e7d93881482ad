/*
 * Resolves the audio subfolder under StorageUtil's root, creating both folders if they are
 * missing, and returns it even if creation failed.
 */
package com.nd.android.social.audiorecorder.core.storage;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class AudioStorage
{
	private static String subDirName = "audio";

	static
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static File getAudioDir(Context context)
	{
		File root = StorageUtil.getRootDir(context);
		if (!root.exists())
			root.mkdirs();
		File audioDir = new File(root, subDirName);
		if (!audioDir.exists())
			audioDir.mkdirs();
		return audioDir;
	}
}
