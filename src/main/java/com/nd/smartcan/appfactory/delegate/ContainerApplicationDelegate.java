package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multidex start-up helper: on VMs without native multidex, the first start after an install or update
 * shows a waiting Activity (in its own process) while the secondary dexes are optimised, and the main
 * process waits for it to finish.
 */
public final class ContainerApplicationDelegate {

    private static final String TAG = "ContainerAppDelegate";
    private static final String PREFS = "appfactory_multidex";
    private static final String KEY_INSTALLED_VERSION = "dex_installed_version";
    private static final long WAIT_MILLIS = 20000;

    /** True when the VM loads multiple dex files itself (ART, java.vm.version 2.1 or later). */
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private ContainerApplicationDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static boolean isVMMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        Matcher m = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?.*").matcher(versionString);
        if (!m.matches()) {
            return false;
        }
        try {
            int major = Integer.parseInt(m.group(1));
            int minor = Integer.parseInt(m.group(2));
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            // more digits than an int holds: not a VM version that is known
            return false;
        }
    }

    private static String processName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (android.app.ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) {
                    return p.processName;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "process name: " + e.getMessage());
        }
        return null;
    }

    /** True in the waiting Activity's own process (":mini"), which must start nothing else. */
    public static boolean quickStart(Context context) {
        String name = processName(context);
        return name != null && name.contains(":mini");
    }

    private static String versionKey(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName + "_" + pi.lastUpdateTime;
        } catch (Exception e) {
            Log.w(TAG, "version: " + e.getMessage());
            return "";
        }
    }

    /** True on the first start of this version (the dexes are not optimised yet). */
    public static boolean needWait(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        return !versionKey(context).equals(sp.getString(KEY_INSTALLED_VERSION, ""));
    }

    /** Called by the waiting Activity once the dexes are installed. */
    public static void installFinish(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(KEY_INSTALLED_VERSION, versionKey(context)).commit();
    }

    /** Starts the waiting Activity and waits (at most 20 s) until it reports the install finished. */
    public static void waitForDexopt(Context context, String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), activityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long start = System.currentTimeMillis();
        while (needWait(context)) {
            if (System.currentTimeMillis() - start > WAIT_MILLIS) {
                Log.w(TAG, "waitForDexopt timed out");
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Log.w(TAG, "waitForDexopt interrupted");
                return;
            }
        }
    }
}
