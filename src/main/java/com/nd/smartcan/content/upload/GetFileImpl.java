package com.nd.smartcan.content.upload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Chunk files of uploads (see content.base.utils.GetFileImpl).
 */
public class GetFileImpl extends com.nd.smartcan.content.base.utils.GetFileImpl {
	public GetFileImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
