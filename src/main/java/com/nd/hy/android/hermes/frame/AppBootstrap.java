/*
 * Drives app start-up in three stages. First onInitialize runs, timed, on the calling thread. Then
 * a background task sets up services and calls onInitializeBackground. When that task completes,
 * the ready event is posted, the ready flag is set and a further background task runs onPostInit.
 * Service setup reads the context stored by initializeWithManager through the shared static
 * AppInitializer, so an override of onInitialize still has to call it. Shutdown runs onExit before
 * services are disposed.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.util.BackgroundTask;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 应用程序启动模块，多线程启动模块
 */
public abstract class AppBootstrap {
    private static AppInitializer appInitializer = new AppInitializer();

    /**
     * 应用程序初始化的起始方法
     *
     * @param context 根Context
     */
    public void initialize(final Context context) {

        long cost = com.nd.hy.android.commons.util.time.TimeRecorder.measure(new Runnable() {
            @Override
            public void run() {
                onInitialize(context);
            }
        });
        // This starts only after onInitialize returns, so the context it stored is in place before
        // initializeServices reads it.
        initializeInBackground();

        // Foreground setup that takes longer than 10 ms is logged at error level; shorter runs are
        // logged at debug level.
        if (cost > 10) {
            HermesLogger.E.print("onInitialize cost time(ms): " + cost);
        } else {
            HermesLogger.D.print("onInitialize cost time(ms): " + cost);
        }
    }

    /**
     * 在后台线程进行初始化,初始化服务,初始化完毕之后,设置appReady状态
     */
    private void initializeInBackground() {

        new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                appInitializer.initializeServices();
                onInitializeBackground();
                return null;
            }

            @Override
            protected void onComplete() throws RuntimeException {
                super.onComplete();
                // Listeners of this event and readers of the ready flag act only after call has
                // run initializeServices and onInitializeBackground. onPostInit is pushed to
                // another background task rather than run here.
                EventBus2.post("sGlobalEventApplicationIsReady");
                AppContext2.setAppReady(true);
                initializeDeferred();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                HermesLogger.E.print(e);
            }
        }.execute();
    }

    private void initializeDeferred() {
        new BackgroundTask<Void>() {

            @Override
            public Void call() throws Exception {
                onPostInit();
                return null;
            }
        }.execute();
    }

    /**
     * 在UI线程初始化
     */
    protected void onInitialize(Context context) {
        initializeWithManager(context, null);
    }

    /**
     * 带Manager的初始化
     */
    protected void initializeWithManager(Context context, RequestManager manager) {
        appInitializer.initializeFramework(context, manager);
    }

    protected void onPostInit() {
    }

    /**
     * 关闭应用程序,释放资源
     */
    public void shutdown() {
        // Subclass cleanup runs first, while the database and network services are still open.
        onExit();
        appInitializer.disposeServices();
    }

    /**
     * 杀死进程退出程序
     */
    public void exitApp() {
        AppInitializer.exitProcess();
    }

    /**
     * 在后台初始化任务中执行的任务
     */
    protected abstract void onInitializeBackground();

    /**
     * 应用退出时执行的任务
     */
    protected abstract void onExit();


}
