/*
 * Holds a shared static DisplayImageOptions slot, and clearOptions resets it to null.
 */
package com.nd.android.mycontact.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 该类为图片显示工具库的相关设置提供功能
 *
 */
@Deprecated
public class ImageOptionsHolder {

	private static DisplayImageOptions options;
	
	public static void clearOptions() {
		options = null;
	}
}
