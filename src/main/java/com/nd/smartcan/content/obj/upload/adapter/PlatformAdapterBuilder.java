package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The platform adapter for a service's storage platform and authorisation type (only S3 platforms
 * exist; every platform name gets the S3 adapter).
 */
public class PlatformAdapterBuilder {

	public PlatformAdapterBuilder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public enum Type {
		TOKEN,
		SESSION;

		Type() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static PlatformAdapter builder(String platform, Type type) {
		return type == Type.TOKEN ? new S3AdapterByToken() : new S3AdapterBySession();
	}
}
