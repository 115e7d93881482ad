/*
 * Application lifecycle hooks. Outside the IM second process, onCreate creates the AppDelegate and
 * starts account-manager setup on a background thread. It then checks the component map and
 * current language, and passes that language's entries to AppfactoryMock.init. onTerminate
 * destroys AppFactory and releases the delegate.
 */
package com.nd.smartcan.mockbase;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.improc.ImProcUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.AppDelegate;

import java.util.HashMap;
import java.util.List;

public class MockClassDelegate {

	private static Handler mHandler = new Handler();
	private static AppDelegate mAppDelegate; // 应用委托

	private static final String TAG = "ContainerApplication";

	public MockClassDelegate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化操作
	 */
	public static void onCreate(Application application,
			IAppCertificate certificate, HashMap<String, List<ComponentEntry>> componentEntryMap) {

		boolean b = ImProcUtils.isCurProcBelongToIMSecondProc(application);

		Log.w(TAG, "当前进程是否属于 isCurProcBelongToIMSecondProc  " + b);

		if (!b) {// 仅在非IM第二进程中创建

			// Assigned only here, so mAppDelegate stays null when onCreate ran in the IM second
			// process, which onTerminate checks for.
			mAppDelegate = new AppDelegate(application, false);

			afterCreate(application,componentEntryMap);
		}
	}

	private static void afterCreate(Context context, HashMap<String, List<ComponentEntry>> componentEntryMap) {
		// 框架初始化获取帐号的信息
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Runs in parallel with the rest of afterCreate and is started before the checks
				// below, so it still runs if they throw.
				UCManager.getInstance();
			}
		}).start();

		AppFactoryConfig config = new AppFactoryConfig.Builder(context)
				.build();

		// The entries passed to init are picked from this map by language, so a null or empty map
		// fails here.
		if (componentEntryMap == null || componentEntryMap.isEmpty()) {
			throw new IllegalStateException("componentEntryMap为空不合法");
		}

		String language = AppFactory.instance().getLangBeforeInit(context);
		Log.i(TAG, "应用工厂初始化前，先获取应用当前语言环境 ： " + language);

        if(TextUtils.isEmpty(language)) {
            throw new IllegalStateException("无法获取应用当前语言");
        }

		Log.i(TAG, "执行新应用工厂初始化方法，从map中获取配置项");

		// The language-specific list reaches init, which registers it even when AppFactory was
		// already set up.
		AppfactoryMock.init(config, ConfigUtils.getComponentEntries(componentEntryMap, language));
	}

	public static void onTerminate() {
		AppFactory.instance().onDestroy();
		if (mAppDelegate != null) {
			mAppDelegate.release();
		}
	}

	public static void onLowMemory() {
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		ProtocolUtils.configurationLocalChange(newConfig);
	}
}
