/*
 * Keys and mode values shared by the JS interface and PhotoHandlerActivity to pass select or cut
 * requests and their results.
 */
package com.nd.android.sdp.common.photopicker.js;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {
	public static final String KEY_MULTI = "multi";
	public static final String KEY_MODE = "mode";
	public static final String KEY_ZOOM = "zoom";
	public static final String KEY_PREVIEW_ZOOM = "previewZoom";

	/**
	 * Values stored under KEY_MODE; the handler activity acts only on these two.
	 */
	public static final String SELECT = "select";
	public static final String CUT = "cut";

	public static final String RESULT = "result";

	public Constants() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
