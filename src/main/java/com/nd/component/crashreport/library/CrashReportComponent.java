/*
 * Reports crashes and caught exceptions to Bugly as an app-factory component. afterInit queues
 * Bugly initialisation on a single-thread executor, then registers the component for the
 * report_exception_name event. Each later login event queues a task on the same executor that tags
 * reports with the current user's uid and name, so it runs after the initialisation task.
 * receiveEvent forwards a Throwable found under report_exception_param_key to Bugly, and onDestroy
 * shuts the executor down and clears it.
 */
package com.nd.component.crashreport.library;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashReportComponent extends ComponentBase {
    /**
     * One worker thread, so tasks run in the order they were submitted. It is created lazily in
     * initCrashReport and set to null in onDestroy.
     */
    private ExecutorService executor;

    public CrashReportComponent() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Creates the executor that loginInEvent later uses, so it has to run before any login
        // event arrives.
        initCrashReport(getContext());
        // 注册事件
        AppFactory.instance().registerEvent(getContext(), "report_exception_name", getId(), "report_exception_name", true);
    }

    private String getAppId() {
        // A missing AppId, or one that is blank or whitespace only such as "  ", falls back to the
        // fixed default below.
        String appId = getProperty("AppId");
        // 如果没有配置appId，就用默认的appid
        if (appId == null || TextUtils.isEmpty(appId.trim())) {
            appId = "YOUR_BUGLY_APP_ID";
        }
        return appId;
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // shutdown lets tasks already queued finish but accepts no new ones; clearing the
            // field makes a later initCrashReport build a fresh executor.
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        // Expects executor to be non-null, that is, afterInit has run and onDestroy has not.
        super.loginInEvent(mapScriptable);
        // 在线程池中设置上报的用户信息
        executor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Queued behind the initialisation task on the same single thread, so Bugly is
                // started before the user id is set.
                setCrashUser();
            }
        });
    }

    /**
     * 初始化异常上报
     * @param context 上下文
     */
    public void initCrashReport(final Context context) {
        // The AppId is read on the calling thread; only the Bugly call is deferred to the
        // executor.
        final String appId = getAppId();
        // 在单线程池中初始化
        if (executor == null) {
            // An existing executor is reused, so repeated calls queue further initialisations on
            // the same thread.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The application context is passed rather than the given one, and the third
                // argument turns Bugly's debug mode off.
                CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
            }
        });
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName,
            MapScriptable params) {
        // Other event names are ignored, and the method returns null for every event.
        if ("report_exception_name".equals(eventName)) {
            boolean result = false;
            if (params != null) {
                Object throwable = params.get("report_exception_param_key");
                // A missing key or a value that is not a Throwable counts as failure, which is
                // logged below with the sender's component id.
                if (throwable != null && throwable instanceof Throwable) {
                    CrashReport.postCatchedException((Throwable) throwable);
                    result = true;
                    Logger.w("CrashReportComponent", "异常信息上报成功-----------------------");
                }
            }
            if (!result) {
                Logger.w("CrashReportComponent", "异常信息上报失败 id " + (smcContext != null ? smcContext.getComponentId() : null));
            }
        }
        return null;
    }

    /**
     * 添加用户信息
     */
    private static void setCrashUser() {
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                User user = currentUser.getUser();
                // A uid of 0 or less sets no user id.
                if (user != null && user.getUid() > 0) {
                    long uid = user.getUid();
                    String userName = user.getUserName();
                    // For example, uid 42 and user name bob give "uid=42,username=bob".
                    CrashReport.setUserId(String.format("uid=%d,username=%s", uid, userName));
                }
            }
        } catch (Exception e) {
            // Any failure while reading the user is printed and swallowed, so the executor task
            // ends normally.
            e.printStackTrace();
        }
    }

}
