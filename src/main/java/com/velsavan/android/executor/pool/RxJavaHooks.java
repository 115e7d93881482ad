/*
 * Installs a SchedulerProvider as RxJava's global schedulers hook.
 */
package com.velsavan.android.executor.pool;

import android.util.Log;

import com.velsavan.android.executor.pool.scheduler.SchedulerProvider;

import rx.plugins.RxJavaPlugins;

class RxJavaHooks {
    public static void registerDefaultHooks() {
        RxJavaHooks.registerHook(new SchedulerProvider());
    }

    public static void registerHook(SchedulerProvider provider) {
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(provider);
        } catch (IllegalStateException e) {
            Log.e("RxJavaHoop", "registerHook Fail.");
        }
    }

}
