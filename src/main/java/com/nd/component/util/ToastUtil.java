/*
 * Shows one reused application-wide toast and cancels it itself after a chosen number of
 * milliseconds. The toast is skipped when the app's process is judged to be in the background. All
 * calls share the static handler, toast and cancel task.
 */
package com.nd.component.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Iterator;

public final class ToastUtil {

    private static Handler handler;
    private static Toast toast;
    private static Runnable hideRunnable;

    static {
        // The no-argument Handler binds to the Looper of the thread that first loads this class,
        // and that is where the cancel task runs.
        handler = new Handler();
        hideRunnable = new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
            }
        };

    }

    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        // Any pending cancel from an earlier toast is dropped first, so a new message gets its
        // full duration.
        handler.removeCallbacks(hideRunnable);
        if (!isAppInBackground(context) && !TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.setText(text);
            } else {
                // The toast is made once and afterwards only has its text replaced. LENGTH_SHORT
                // is passed, but the delayed cancel below decides when the toast disappears, with
                // a duration of 0 mapped to 2000 ms.
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }

            if (duration == 0) {
                duration = 2000;
            }

            handler.postDelayed(hideRunnable, duration);
            toast.show();

        }
    }

    public static void showToastResId(Context context, int resId, int duration) {
        if (context != null) {
            context = context.getApplicationContext();
            if (resId > 0) {
                showToast(context, context.getResources().getString(resId), duration);
            }
        }

    }

    /**
     * 应用进程既不在前台也不可见时返回true
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            Iterator processIterator = activityManager.getRunningAppProcesses().iterator();

            ActivityManager.RunningAppProcessInfo appProcess;

            do {
                if (!processIterator.hasNext()) {
                    return false;
                }

                appProcess = (ActivityManager.RunningAppProcessInfo)processIterator.next();
            } while (!appProcess.processName.startsWith(context.getPackageName()));

            return appProcess.importance != 100 && appProcess.importance != 200;
        } else {
            return false;
        }
    }
}
