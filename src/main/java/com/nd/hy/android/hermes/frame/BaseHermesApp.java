/*
 * Application base that wires its lifecycle into an AppBootstrap. The foreground stage passes
 * createRequestManager's result to framework setup and then calls onAppInitialized. The background
 * stage calls the subclass's onInitializeBackground, and the deferred stage runs initCommons.
 * terminate shuts the bootstrap down and then kills the process.
 */
package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 应用程序基类
 *
 */
public abstract class BaseHermesApp extends Application {


    private AppBootstrap bootstrap = new AppBootstrap() {

        @Override
        protected void onInitialize(Context context) {
            // The manager is created here on the main thread before any background stage, so
            // onAppInitialized sees it already set.
            super.initializeWithManager(context, createRequestManager());
            BaseHermesApp.this.onAppInitialized();
        }

        /**
         * 异步线程初始化
         */
        @Override
        protected void onInitializeBackground() {
            BaseHermesApp.this.onInitializeBackground();
        }

        @Override
        protected void onPostInit() {
            super.onPostInit();
            initCommons();
        }

        /**
         * 应用退出时调用
         */
        @Override
        protected void onExit() {
            BaseHermesApp.this.onExit();
        }
    };

    /**
     * 应用程序的初始化
     */
    @Override
    public final void onCreate() {
        // onCreate is final, so subclasses cannot skip the bootstrap. The Application itself is
        // the context stored for the framework.
        super.onCreate();
        bootstrap.initialize(this);
    }

    // 提供初始化框架时使用的RequestManager，默认返回null
    protected RequestManager createRequestManager() {
        return null;
    }

    /**
     * 此方法调用阶段，RequestManager已经设置完毕。
     */
    protected void onAppInitialized() {
    }

    /**
     * 初始化通用组件
     */
    protected void initCommons() {
        // This runs on the deferred background task after the app is marked ready. disposeServices
        // releases this TimeManager on shutdown.
        com.nd.hy.android.commons.time.TimeManager.init(this);

    }

    // 需要退出应用程序的时候调用，此方法会让当前的应用开始正常的结束流程
    public static void terminate() {
        Context context = AppContext2.getContext();
        // This does nothing unless the stored context is this Application, which holds once
        // bootstrap has set up the framework with it.
        if (context instanceof BaseHermesApp) {
            BaseHermesApp self = (BaseHermesApp) context;
            if (self.bootstrap != null) {
                self.bootstrap.shutdown();
                self.bootstrap.exitApp();
            }
        }
    }

    /**
     * [实现规范]此方法在后台初始化任务中调用,<br/>
     * 开发者可以在此进行一些后台初始化工作
     */
    protected abstract void onInitializeBackground();

    /**
     * [实现规范]此方法在应用程序退出时调用,<br/>
     * 在释放框架资源之前执行,开发者可以在此进行一些清除工作
     */
    protected abstract void onExit();
}
