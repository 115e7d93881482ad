/*
 * Starts the app process. attachBaseContext copies a dex from assets and injects it. On VMs
 * without built-in multidex it then either returns early in quick-start mode or waits for dexopt
 * and installs MultiDex. onCreate loads Config in every process, but only outside quick-start mode
 * and outside any process whose name contains :push does it start Bugly, configure AppFactory,
 * pass a certificate and the component entry map to MockClassDelegate, and register itself as a
 * component entry provider. Later lifecycle callbacks are forwarded to MockClassDelegate, and
 * getComponentEntryList serves entries from ComponentEntryUtil.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.component.util.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.ComponentEntryUtil;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.delegate.AppCertUtils;
import com.nd.smartcan.appfactory.delegate.ContainerApplicationDelegate;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;
import com.nd.smartcan.appfactory.generate.ConfigFactory;
import com.nd.smartcan.mockbase.MockClassDelegate;
import com.nd.up91.p148.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ContainerApplication extends Application implements IComponentEntryInterface {

    private static final String TAG = "ContainerApplication";
    /**
     * Subfolder of the app's files folder that receives the copied dex.
     */
    private static final String DEX_DIR = "ndPlugins";
    private static final String KEY_DEX2_SHA1 = "nd_appfactory_dex_sha";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.w("appPerformance", "App attachBaseContext ");
        // Both timestamps are taken before dex injection and multidex setup, so any later
        // measurement against them includes that work.
        AppCertUtils.setBeginTimeMills(System.currentTimeMillis());
        MainComponentUtils.setSavedTimestamp(System.currentTimeMillis());
        File dir = new File(getFilesDir(), DEX_DIR);
        // mkdir returns false without harm when the folder already exists, and its result is not
        // checked.
        dir.mkdir();

        // copy the fix dex from assets and inject it
        try {
            // Only IOException is caught, so a failed copy is logged and startup continues; an
            // inject result that is not successful is likewise only logged.
            File pmFile = NdSysUtils.copyAsset(this, "imAppFix.dex", dir);
            NdSysUtils.InjectResult result = NdSysUtils.inject(this, pmFile);
            Log.i(TAG, "inject result:" + result.mIsSuccessful +" msg=" + result.mErrMsg);
        } catch (IOException e1) {
            Log.e(TAG, "inject " + e1.getMessage());
        }

        Log.w("appPerformance", "App attachBaseContext inject end ");

        Log.w("appPerformance", "App attachBaseContext ");
        // work around multidex
        if (ContainerApplicationDelegate.IS_VM_MULTIDEX_CAPABLE) {
            Log.i(TAG, "VM has multidex support, MultiDex support library is disabled.");
        } else {
            //check if need dexopt quickly
            if (ContainerApplicationDelegate.quickStart(base)) {
                // Returning here skips MultiDex.install; onCreate checks quickStart again and
                // skips its setup in the same case.
                return;
            }

            if (ContainerApplicationDelegate.needWait(base)) {
                // Any waiting happens before MultiDex.install, with LoadDexActivity's class name
                // passed to the delegate.
                ContainerApplicationDelegate.waitForDexopt(base, LoadDexActivity.class.getName());
            }

            MultiDex.install(this);
        }

        Log.w("appPerformance", " end App attachBaseContext ");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so Config is loaded even in :push and quick-start
        // processes, and before BUGLY_APP_ID is read below.
        Config.init(this);
        Log.w("appPerformance", " check app  onCreate ");
        // quickStart is only consulted on VMs without multidex support. For example, no VM support
        // together with quickStart returning true makes the condition false, so the whole setup is
        // skipped.
        if ((ContainerApplicationDelegate.IS_VM_MULTIDEX_CAPABLE || !ContainerApplicationDelegate.quickStart(this))
                && !isPushProcess(this)) {
            Log.w("appPerformance", " begin app  onCreate ");
            // Wraps AppFactoryCertificate, whose getters return null, and is handed to
            // MockClassDelegate.onCreate.
            IAppCertificate tingKbCertificate = new IAppCertificate() {

                private AppFactoryCertificate tingKbCertificate = new AppFactoryCertificate();

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String getPublicKey() {
                    return tingKbCertificate.getPublicKey();
                }

                @Override
                public String getSerialNumber() {
                    return tingKbCertificate.getSerialNumber();
                }
            };
            ComponentEntryUtil.instance();
            //bugly
            if (!TextUtils.isEmpty(Config.BUGLY_APP_ID)) {
                initBugly(Config.BUGLY_APP_ID);
            }

            // 工厂统一初始化（初始化类、设置初始化参数）
            AppFactory.instance().setOption("open_strictmode", false);
            AppFactory.instance().setJsonFactory(new ConfigFactory());
            ComponentEntryUtil.instance();
            // Runs after the JSON factory is set and receives the shared
            // ComponentEntryUtil.componentEntryMap.
            MockClassDelegate.onCreate(this, tingKbCertificate, ComponentEntryUtil.componentEntryMap);
            // 插入外部组件入口
            AppFactory.instance().setComponentEntryInterface(this.getClass().getSimpleName(), this);
            Log.w("appPerformance", " end app  onCreate ");
        }
    }

    /**
     * For example, a name such as app:push returns true, while a null name from a failed lookup
     * returns false, so the caller treats that process as a normal one.
     */
    public static boolean isPushProcess(Context context) {
        String processName = getCurProcessName(context);
        Log.d("loadDex", "processName : " + processName);
        boolean isPushProcess = false;
        if (!TextUtils.isEmpty(processName)) {
            if (processName.contains(":push")) {
                Log.d("loadDex", ":mini start!");
                isPushProcess = true;
            }
        }
        return isPushProcess;
    }

    /**
     * Matches this process id against the running process list. No match, a null list (the loop
     * then throws and the exception is swallowed), or any other exception yields null.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public void installFinish(Context context) {
        ContainerApplicationDelegate.installFinish(context);
    }


    @Override
    public void onTerminate() {
        // Forwarded without the quickStart or push-process check that onCreate applies before
        // calling MockClassDelegate.onCreate.
        MockClassDelegate.onTerminate();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        MockClassDelegate.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only forwarded outside quick-start mode; unlike onCreate, this consults quickStart even
        // on multidex-capable VMs.
        if (!ContainerApplicationDelegate.quickStart(this)) {
            MockClassDelegate.onConfigurationChanged(newConfig);
            Log.d("loadDex", "ClassDelegate onConfigurationChanged");
        } else {
            Log.d("loadDex", "in quickStart, cannot call ClassDelegate onConfigurationChanged");
        }
    }

    @Override
    public List<ComponentEntry> getComponentEntryList(String key) {
        // Returns null, never an empty list, when the key is null or empty or when the lookup
        // yields null or no entries; for example, a key mapped to a zero-size list gives null.
        List<ComponentEntry> list = null;
        if (!TextUtils.isEmpty(key)) {
            List<ComponentEntry> entryList = ComponentEntryUtil.instance().getComponentEntryList(key);
            if (null != entryList && entryList.size() > 0) {
                list = ComponentEntryUtil.instance().getComponentEntryList(key);
            }
        }
        return list;
    }

    /**
     * 初始化bugly
     */
    private void initBugly(String appId) {
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // 60 * 1000 is 60000 ms, one minute, and the initDelay of 1 * 1000 below is one second.
        Beta.upgradeCheckPeriod = 60 * 1000;
        Beta.initDelay = 1 * 1000;
        Beta.largeIconId = R.mipmap.ic_launcher;
        // logo_91up is used from Lollipop (API 21) upward, and the launcher icon below that.
        Beta.smallIconId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.logo_91up : R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // Only these two activities are added to canShowUpgradeActs.
        Beta.canShowUpgradeActs.add(HomeActivty.class);
        Beta.canShowUpgradeActs.add(GuideActivity.class);
        // Reads Config.BUGLY_APP_ID rather than appId; the only caller passes that same value.
        Bugly.init(this, Config.BUGLY_APP_ID, true);
    }
}
