/*
 * Reads and writes long values in the private "org_tree_setting" SharedPreferences file through a
 * lazily created shared instance.
 */
package com.nd.android.mycontact.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 当前设置信息
 * 
 */
@Deprecated
public class OrgTreeSettings {

	private static SharedPreferences prefs;
	private static OrgTreeSettings instance;

	public static OrgTreeSettings getInstance(Context context) {
		// The first caller's context opens the preferences file. Later calls reuse the stored
		// instance whatever context they pass.
		if (instance == null) {
			instance = new OrgTreeSettings(context);
		}

		return instance;
	}

	private OrgTreeSettings(Context context) {
		prefs = context.getSharedPreferences("org_tree_setting", Context.MODE_PRIVATE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void putLong(String key, long value) {
		// commit writes synchronously on the calling thread; its success flag is ignored.
		prefs.edit().putLong(key, value).commit();
	}
	
	public long getLong(String key, long value) {
		// The second argument is the default returned when the key is absent.
		return prefs.getLong(key, value);
	}
}
