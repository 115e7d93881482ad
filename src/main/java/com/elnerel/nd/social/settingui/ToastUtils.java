/*
 * Shows short messages through one Toast built lazily from the app context that AppFactory
 * supplies; each call rewrites its text, duration and gravity and shows it again, so a new message
 * replaces the one on screen.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils {
	private static Toast toast;
	
	private static Toast getToast(){
		if (toast != null) {
			return toast;
		}
		// Returns null while no app context exists; the field stays null, so creation is retried
		// on the next call.
		if(AppFactory.instance().getApplicationContext() != null){//init
			toast = Toast.makeText(AppFactory.instance().getApplicationContext(),"",Toast.LENGTH_SHORT);
			return toast;
		}
		return null;
	}
	
	public static void showToast(int textResId){
		showToastWithGravity(textResId,Toast.LENGTH_SHORT,Gravity.BOTTOM,10);
	}
	
	public static void showToastWithGravity(int textResId, int duration, int gravity, int yOffset) {
		if(AppFactory.instance().getApplicationContext() != null){
			showText(AppFactory.instance().getApplicationContext().getString(textResId), duration, gravity, yOffset);
		}
	}
	
	public static void showText(CharSequence text, int duration, int gravity,int yOffset) {
		if (text != null && text.length() > 0) {
			Toast toast = getToast();
			if (toast != null) {
				toast.setText(text);
				toast.setDuration(duration);
				
				// The offset is in dp; zero skips the conversion.
				if (yOffset != 0) {
				    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, dpToPx(AppFactory.instance().getApplicationContext(),yOffset));
				}
				else {
				    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				toast.show();
			}
		}
	}
	
	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
		// 28 px.
		return (int) (dp * scale + 0.5f);
	}
}
