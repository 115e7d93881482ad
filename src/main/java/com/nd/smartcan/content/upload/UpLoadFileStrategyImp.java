/*
 * Allows an upload only for a regular, readable, non-empty file; the context is not consulted, and
 * the null check runs first so a null file gives false.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Uploads readable, non-empty files.
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy {

	public UpLoadFileStrategyImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isShouldUpLoad(Context context, File file) {
		return file != null && file.isFile() && file.canRead() && file.length() > 0;
	}
}
