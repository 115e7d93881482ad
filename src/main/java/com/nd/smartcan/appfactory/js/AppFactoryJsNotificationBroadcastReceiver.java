/*
 * Relaunches the app when a notification broadcast arrives while the app is not in the foreground.
 * onReceive starts an AsyncTask. doInBackground scans the running processes through
 * isAppOnForeground, and onPostExecute starts the app's own launch activity only when that check
 * returns false.
 */
package com.nd.smartcan.appfactory.js;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

/**
 * Notification 广播接收器
 *
 */

public class AppFactoryJsNotificationBroadcastReceiver extends BroadcastReceiver {

    public AppFactoryJsNotificationBroadcastReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The foreground check runs on a worker thread, and the activity start happens back on the
     * main thread in onPostExecute. onReceive itself returns at once.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        //如果APP处于非前台状态，启动APP
        new AsyncTask<Void, Void, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return isAppOnForeground(context);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Unboxes the background result. True means a foreground process of this package
                // was found, and in that case nothing is launched.
                if (!aBoolean) {
                    Intent wxintent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is required because the context a broadcast receives
                    // is not an Activity. Android rejects startActivity from a non-activity
                    // context without this flag.
                    wxintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(wxintent);
                }
            }
        }.execute();

    }

    /**
     * 查看 app 是否处于前台运行状态
     * @param context
     * @return
     */
    private boolean isAppOnForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        // 当前应用的包名
        String currentPackageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // When the system returns no process list, the method falls through to false, so the app
        // gets launched.
        if (appProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                // A process counts only if its name equals the package name exactly and its
                // importance is IMPORTANCE_FOREGROUND. Processes with a ":suffix" name, and any
                // importance level other than foreground, are ignored.
                if (appProcess.processName.equals(currentPackageName) &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
