/*
 * Wraps a string as a request body typed as UTF-8 application/xml, through the TypedString parent
 * constructor.
 */
package com.nd.smartcan.content.s3.upload;

import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An XML request body (the complete-multipart-upload document).
 */
public class ContentTypedString extends TypedString {

	public ContentTypedString(String string) {
		super("application/xml; charset=UTF-8", string);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
