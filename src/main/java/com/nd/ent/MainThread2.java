/*
 * Runs work on Android's main thread through a single Handler bound to the main Looper, created on
 * first use. It also tells whether the caller is already on that thread.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

public class MainThread2 {

    private static MainThread2 instance;
    private Handler handler;

    private MainThread2() {
        // Binding the handler to the main Looper makes each posted Runnable run on the main
        // thread, whichever thread posted it.
        handler = new Handler(Looper.getMainLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static MainThread2 getInstance() {
        if (instance == null) {
            synchronized (MainThread2.class) {
                if (instance == null) {
                    instance = new MainThread2();
                }
            }
        }
        return instance;
    }

    /**
     * 在主线程执行任务
     *
     * @param runnable runnable
     */
    public static void post(Runnable runnable) {
        getInstance().handler.post(runnable);
    }

    /**
     * 判断当前线程是否为主线程
     *
     * @return true 表示当前线程为主线程，false 表示当前线程不是主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
