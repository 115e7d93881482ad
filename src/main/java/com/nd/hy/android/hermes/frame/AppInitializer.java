/*
 * Holds the framework's start-up and tear-down steps. initializeFramework stores the context, sets
 * up the action handler with the given request manager and starts the shared image loader.
 * initializeServices then starts network-state tracking and ActiveAndroid with that stored
 * context, timing each step. disposeServices releases these along with the page manager, and
 * exitProcess ends the whole process.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 *  应用初始化器
 */
public class AppInitializer {

    /**
     * 初始化应用程序的框架部分
     */
    public void initializeFramework(Context context, RequestManager requestManager) {
        AppContext2.setContext(context);
        ActionHandler.INSTANCE.init(requestManager);
        // The screens load their images with Universal Image Loader's shared instance.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));

    }

    public void initializeServices() {
        com.nd.hy.android.commons.util.time.TimeRecorder timer = new com.nd.hy.android.commons.util.time.TimeRecorder();
        // This relies on initializeFramework having stored the context first.
        Context context = AppContext2.getContext();
        NetStateManager.init(context);
        timer.record("NetStateManager init");
        ActiveAndroid.initialize(context);
        timer.record("ActiveAndroid init");
    }

    /**
     * 释放框架相关资源
     */
    public void disposeServices() {
        com.nd.hy.android.commons.time.TimeManager.release();
        ActiveAndroid.dispose();
        NetStateManager.release(AppContext2.getContext());
        PageManager.INSTANCE.destroy();
    }

    /**
     * 杀掉当前进程退出应用程序
     */
    public static void exitProcess() {
        // The process kills itself; System.exit is a second way out if killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
