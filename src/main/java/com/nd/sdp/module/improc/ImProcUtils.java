/*
 * Tells whether the running process is the IM process. It finds the current pid among the running
 * processes that ActivityManager reports and checks whether the matching process name ends with
 * ":im". Every failed lookup yields null, which counts as not the IM process.
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * IM 的第二进程（IM 核心服务所在的 ":im" 进程）的判断
 */
public final class ImProcUtils {

    /** IM 核心服务进程名的后缀 */
    public static final String IM_PROC_SUFFIX = ":im";

    private ImProcUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前进程是否为 IM 第二进程
     */
    public static boolean isCurProcBelongToIMSecondProc(Application application) {
        String name = getCurrentProcessName(application);
        // A name such as "pkg:im" gives true. A name without the suffix, or null from a failed
        // lookup, gives false.
        return name != null && name.endsWith(IM_PROC_SUFFIX);
    }

    private static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
