package com.nd.android.social.audiorecorder.core.storage;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Root folder of the recorder's files: the app's external files folder, else its internal one.
 */
public class StorageUtil {

	public StorageUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static File getRootDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}
}
