package com.nd.smartcan.content.upload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Extra settings of an upload: the part size of a multipart upload (bytes; 5 MB when not positive).
 */
public class ExtraUploadParam {

	public int maxUploadLength;

	public ExtraUploadParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ExtraUploadParam(int maxUploadLength) {
		this.maxUploadLength = maxUploadLength;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
