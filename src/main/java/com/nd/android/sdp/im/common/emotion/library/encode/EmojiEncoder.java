/*
 * Turns a decimal code-point string into its character and ignores the file name; for example "65"
 * gives "A", and a code point above 65535 gives a two-char surrogate pair.
 */
package com.nd.android.sdp.im.common.emotion.library.encode;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EmojiEncoder implements IEncoder, Serializable {
	public EmojiEncoder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String encode(String myFileName, String code) {
		return newString(Integer.parseInt(code));
	}

	public static final String newString(int codePoint) {
		return new String(Character.toChars(codePoint));
	}
}
