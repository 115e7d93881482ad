/*
 * Implements ICsManager with methods that each return null whatever their argument, so callers get
 * no base-URL key, host list or rewritten URL.
 */
package com.nd.smartcan.selfimageloader;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.ICsManager;

import java.util.List;

/***
 * ICsManager接口的示例
 * 
 */
public class ICsManagerImpl implements ICsManager {

	public ICsManagerImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getCONTENT_DOWN_BASEURL_KEY() {
		return null;
	}

	@Override
	public List<String> getDownloadHost(boolean pIsLowVersion) {
		return null;
	}

	@Override
	public String toPreHost(String pURL) {
		return null;
	}

}
