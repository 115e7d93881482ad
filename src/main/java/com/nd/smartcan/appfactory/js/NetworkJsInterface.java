/*
 * Exposes a JS module named "sdp.network" whose synchronous getStatus method reports the active
 * connection as one of three strings: "WiFi", "WWAN" or "Unknown". The result comes from
 * ConnectivityManager's active network.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class NetworkJsInterface implements IJsModule {

	private static final String TAG = "NetworkJsInterface";
	
	public static final String NETWORK_TYPE_UNKNOWN = "Unknown";
	public static final String NETWORK_TYPE_WIFI = "WiFi";
	public static final String NETWORK_TYPE_WWAN = "WWAN";
	
	public static final String MODULE_NAME = "sdp.network";

	public NetworkJsInterface() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Because the method is marked sync, its String return value goes straight back to the JS
	 * caller.
	 */
	@JsMethod(sync = true)
	public String getStatus (final INativeContext param, final JSONObject data) {
		ConnectivityManager connectivityManager = (ConnectivityManager)param.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the absence of any active network both report
		// "Unknown".
		if (connectivityManager == null){
			return NETWORK_TYPE_UNKNOWN;
		}

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return NETWORK_TYPE_UNKNOWN;
		}

		// Only a connected network is classified, by comparing its type name without regard to
		// case. For example, "WIFI" maps to WiFi, "MOBILE" maps to WWAN, and other types such as
		// "ETHERNET" map to Unknown, as does a network that is not connected.
		if (activeNetInfo.isConnected()){
			String type = activeNetInfo.getTypeName();
			if ("WIFI".equalsIgnoreCase(type)) {
				return NETWORK_TYPE_WIFI;
			} else if ("MOBILE".equalsIgnoreCase(type)) {
				return NETWORK_TYPE_WWAN;            	
            } 
			return NETWORK_TYPE_UNKNOWN;
		} else {
			return NETWORK_TYPE_UNKNOWN;
		}
	}
 
	@Override
	public String getEntryName() {
		return MODULE_NAME;
	}

}
