/*
 * Static wrappers over one private SharedPreferences file named Volunteer_config: putString and
 * remove change a single key and commit at once, and getString reads a key back or returns the
 * given default when it is absent.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public class PreferenceUtils {

	private static String TAG = PreferenceUtils.class.getSimpleName();

	public PreferenceUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void putString(Context context , String name, String value)
	{
		// commit writes synchronously on the calling thread.
		context.getSharedPreferences("Volunteer_config", Context.MODE_PRIVATE)
				.edit().putString(name, value).commit();
	}
	public static void remove(Context context,String name)
	{
		SharedPreferences.Editor editor=context.getSharedPreferences("Volunteer_config", Context.MODE_PRIVATE).edit();
		editor.remove(name);
		editor.commit();

	}
	public static String getString(Context context, String name, String defValue) {
		return context.getSharedPreferences("Volunteer_config", Context.MODE_PRIVATE).getString(name, defValue);
	}

}
