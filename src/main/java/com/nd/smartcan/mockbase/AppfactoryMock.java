/*
 * Drives AppFactory start-up from outside the class while holding a lock on AppFactory.class. It
 * registers the component entries first. Only on the first run, it injects the config's context
 * and calls AppFactory's private setup methods by reflection in a fixed order. It then finishes
 * with initializeAppFacAfter.
 */
package com.nd.smartcan.mockbase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppfactoryMock {

	public AppfactoryMock() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 框架初始化，复制初始化操作
	 *
	 * 		通过反射依次调用AppFactory内部的初始化方法完成基础框架初始化。
	 *
	 * @param appFacConfig 框架初始化配置
	 * @param componentEntries 各业务组件组件入口
	 */
	public static void init(AppFactoryConfig appFacConfig , List<ComponentEntry> componentEntries) {

		// 使用同步控制，保证接口安全性
		synchronized (AppFactory.class) {

			AppFactory af = AppFactory.instance();
			// APP初始化时开始获取配置，将配置注入

			if(componentEntries!= null ){
				af.componentEntriesNotNull(componentEntries);
			}

			// The start time is taken before the one-time setup, and initializeAppFacAfter
			// receives it on every call, even when setup is skipped.
			long stime = System.currentTimeMillis();

			// 当ApfConfig为空时才会进行初始化操作。不得进行重新初始化。
			if (af.getApfConfig() == null) {

				af.buildBefore(appFacConfig);

				// Any exception is printed and swallowed, so the remaining steps and buildAfter
				// are skipped, but initializeAppFacAfter still runs.
				try {
					Field mContext = appFacConfig.getClass().getDeclaredField("mContext");
					mContext.setAccessible(true);
					mContext.set(appFacConfig, appFacConfig.context);

					// 1.初始化当前环境 2.初始化当前语言类型 3.初始化资源 4.初始化协议 5.注册组件 6.初始化事件管理
					methodInvoke(af, "initializeCurrentEvn");
					methodInvoke(af, "initOrRecoverAppLanguage");
					methodInvoke(af, "initializeResource");
					methodInvoke(af, "initializeProtocol");
					methodInvoke(af, "registerComponent");
					methodInvoke(af, "initializeEventManeger");

					af.buildAfter(appFacConfig);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			af.initializeAppFacAfter(appFacConfig, stime);
		}
	}

	/**
	 * Looks only at no-argument methods declared on the object's runtime class itself, not
	 * inherited ones; lookup or call failures propagate to init.
	 */
	private static void methodInvoke(AppFactory object , String id) throws Exception{
		Method method = object.getClass().getDeclaredMethod(id);
		method.setAccessible(true);
		method.invoke(object);
	}
}
