/*
 * Static Android helpers for the settings screens: a check that scans every network the
 * ConnectivityManager reports, a foreground test on the top running task, and a pair of methods
 * that set and cancel an alarm aimed at ClearCacheReceiver. Both alarm methods build their
 * PendingIntent the same way, so cancel reaches the alarm that schedule set.
 */
package com.elnerel.nd.social.settingui;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.setting.ui.broadcast.ClearCacheReceiver;

import java.util.List;

public class DeviceUtils {
    
    /**
     * Returns true at the first CONNECTED entry; a missing ConnectivityManager, a null array or no
     * connected entry all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * True when the top task belongs to another package.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // An empty task list also counts as background, so the answer is true when no task can be
        // read.
        return tasks.isEmpty() || 
                !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }
    
    public static void scheduleClearCache(Context context, long triggerAtMillis, 
            long intervalMillis) {
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.setAction("com.nd.social.setting.clear.cache.clock");
        // Extras are ignored when PendingIntents are matched, so cancelClearCache finds this alarm
        // without the interval.
        intent.putExtra("intervalMillis", intervalMillis);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
                0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(
                Context.ALARM_SERVICE);
        // From API 19 the interval is passed to setWindow as the window length on the wall clock;
        // below that, setRepeating repeats every intervalMillis on the elapsed-realtime clock.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
		    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
        }else{
		    alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
        }
   }
    
    public static void cancelClearCache(Context context) {
        // Same component, action and request code 0 as scheduleClearCache, so getBroadcast yields
        // the PendingIntent that cancel must match.
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.setAction("com.nd.social.setting.clear.cache.clock");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
                0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(
                Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
