/*
 * Shows a short toast for a string resource id; any exception is logged and swallowed instead of
 * thrown.
 */
package com.nd.android.social.audiorecorder.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void showToast(Context context, int strId)
	{
		try
		{
			Toast.makeText(context, context.getResources().getString(strId), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
