package com.nd.android.sdp.im.common.emotion.library.encode;

/**
 * Gives the text an emotion is sent as.
 */
public interface IEncoder {
	String encode(String fileName, String code);
}
