package com.nd.smartcan.appfactory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.skin.callback.SkinLoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.delegate.AppCertUtils;
import com.nd.smartcan.appfactory.generate.ConfigFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The component framework. It is set up by mockbase/AppfactoryMock: buildBefore, then (by reflection, in
 * this order) initializeCurrentEvn, initOrRecoverAppLanguage, initializeResource, initializeProtocol,
 * registerComponent, initializeEventManeger, then buildAfter and initializeAppFacAfter.
 * <p>
 * Components are built from the {@link ComponentEntry} list (and the components of
 * app/components.json whose class is not listed there), by class name; missing classes are skipped.
 * Pages are {@code cmp://<component id>/<page>?k=v} URIs resolved by the component's getPage/goPage.
 * Events are names registered by components (registerEvent) and delivered to their receiveEvent with
 * the handler name and a {@link MapScriptable} payload.
 */
public final class AppFactory {

	private static final String TAG = "AppFactory";
	private static final String PREFS = "appfactory_prefs";
	private static final String KEY_LANGUAGE = "app_language";

	private static volatile AppFactory sInstance;

	private AppFactoryConfig mApfConfig;
	private Context mContext;
	private Handler mUiHandler;
	private Executor mExecutor;
	private ConfigFactory mJsonFactory;
	private ConfigManager mConfigManager;
	private String mLanguage;
	private volatile boolean mInited;
	private final Map<String, Object> mOptions = new HashMap<>();
	private final Map<String, String> mEnvironment = new HashMap<>();
	private final List<ComponentEntry> mComponentEntries = new ArrayList<>();
	private final Map<String, ComponentBase> mComponents = new LinkedHashMap<>();
	private final Map<String, List<EventHandler>> mEvents = new HashMap<>();
	private final DataCenter mDataCenter = new DataCenter();

	/** One registration of an event: which component and which handler name. */
	private static final class EventHandler {
		final String componentId;
		final String handlerName;
		final boolean sync;

		EventHandler(String componentId, String handlerName, boolean sync) {
			this.componentId = componentId;
			this.handlerName = handlerName;
			this.sync = sync;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private AppFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static AppFactory instance() {
		if (sInstance == null) {
			synchronized (AppFactory.class) {
				if (sInstance == null) {
					sInstance = new AppFactory();
				}
			}
		}
		return sInstance;
	}

	// ---------------------------------------------------------------- set-up

	public void setOption(String key, Object value) {
		mOptions.put(key, value);
	}

	public Object getOption(String key) {
		return mOptions.get(key);
	}

	public void setJsonFactory(ConfigFactory factory) {
		mJsonFactory = factory;
	}

	/**
	 * Not kept: the components came in just before (componentEntriesNotNull), from the same lists this
	 * interface serves, and nothing asks it.
	 */
	public void setComponentEntryInterface(String key, IComponentEntryInterface entryInterface) {
	}

	public void componentEntriesNotNull(List<ComponentEntry> entries) {
		synchronized (mComponentEntries) {
			mComponentEntries.clear();
			mComponentEntries.addAll(entries);
		}
	}

	public AppFactoryConfig getApfConfig() {
		return mApfConfig;
	}

	/** The language to start with: the one saved by an earlier run, else the system's enabled one. */
	public String getLangBeforeInit(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String saved = sp.getString(KEY_LANGUAGE, null);
		if (saved != null && saved.length() > 0) {
			return saved;
		}
		return ConfigUtils.getEnableLanguageName(ConfigUtils.getCurrentSystemLanguage(true));
	}

	public void buildBefore(AppFactoryConfig config) {
		mApfConfig = config;
		mContext = config.context;
		mExecutor = config.mTaskExecutor;
		mUiHandler = config.mHandler != null ? config.mHandler : new Handler(Looper.getMainLooper());
		if (mJsonFactory == null) {
			mJsonFactory = new ConfigFactory();
		}
	}

	/** Reads app/config.json: environment values (env, env_client, stage, hosts, launcher…). */
	@SuppressWarnings("unused")
	private void initializeCurrentEvn() {
		Map<String, Object> app = mJsonFactory.getJsonMap("app_factory/app/config.json");
		if (app == null) {
			return;
		}
		for (Map.Entry<String, Object> e : app.entrySet()) {
			if (e.getValue() instanceof String || e.getValue() instanceof Number) {
				mEnvironment.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
	}

	@SuppressWarnings("unused")
	private void initOrRecoverAppLanguage() {
		mLanguage = getLangBeforeInit(mContext);
	}

	@SuppressWarnings("unused")
	private void initializeResource() {
		mConfigManager = new ConfigManager(mJsonFactory, ConfigUtils.getEnableLanguageName(mLanguage));
		com.nd.android.skin.Skin.init(mContext, new com.nd.android.skin.SharedPrefSkinConfig(), null);
	}

	/** Adds to the entry list the components of app/components.json whose class it does not name yet. */
	@SuppressWarnings({"unused", "unchecked"})
	private void initializeProtocol() {
		List<Object> comps = mJsonFactory.getJsonList("app_factory/app/components.json");
		if (comps == null) {
			return;
		}
		synchronized (mComponentEntries) {
			List<String> classes = new ArrayList<>();
			List<String> ids = new ArrayList<>();
			for (ComponentEntry e : mComponentEntries) {
				classes.add(e.getClassName());
				ids.add(e.getId());
			}
			for (Object o : comps) {
				if (!(o instanceof Map)) {
					continue;
				}
				Map<String, Object> m = (Map<String, Object>) o;
				Object comp = m.get("component");
				Object android = m.get("native-android");
				String cls = android instanceof Map ? (String) ((Map<String, Object>) android).get("class") : null;
				String id = ConfigManager.idOf(comp);
				if (id == null || cls == null || cls.length() == 0 || classes.contains(cls) || ids.contains(id)) {
					continue;
				}
				Map<String, Object> c = (Map<String, Object>) comp;
				mComponentEntries.add(new ComponentEntry(String.valueOf(c.get("namespace")), String.valueOf(c.get("name")),
						cls, new ArrayList<HandlerEventInfo>(), new HashMap<String, Object>()));
				classes.add(cls);
				ids.add(id);
			}
		}
	}

	/** Builds each component whose class exists and calls its onInit. */
	@SuppressWarnings("unused")
	private void registerComponent() {
		SystemEventCom system = new SystemEventCom();
		system.attach(mContext, SystemEventCom.ID, null);
		mComponents.put(SystemEventCom.ID, system);
		List<ComponentEntry> entries;
		synchronized (mComponentEntries) {
			entries = new ArrayList<>(mComponentEntries);
		}
		for (ComponentEntry entry : entries) {
			String cls = entry.getClassName();
			if (cls == null || cls.length() == 0 || "null".equals(cls)) {
				continue;
			}
			ComponentBase component;
			try {
				Class<?> c = Class.forName(cls);
				component = (ComponentBase) c.newInstance();
			} catch (Throwable t) {
				Logger.w(TAG, "component " + entry.getId() + " (" + cls + ") not available: " + t);
				continue;
			}
			component.attach(mContext, entry.getId(), entry.getProperties());
			mComponents.put(entry.getId(), component);
		}
		for (ComponentBase c : getComponents()) {
			try {
				c.onInit();
			} catch (Throwable t) {
				Logger.e(TAG, "onInit of " + c.getId() + " failed", t);
			}
		}
	}

	/** Registers the events the component entries declare. */
	@SuppressWarnings("unused")
	private void initializeEventManeger() {
		List<ComponentEntry> entries;
		synchronized (mComponentEntries) {
			entries = new ArrayList<>(mComponentEntries);
		}
		for (ComponentEntry entry : entries) {
			if (!mComponents.containsKey(entry.getId())) {
				continue;
			}
			for (HandlerEventInfo info : entry.getHandlerEventInfos()) {
				registerEvent(mContext, info.getEventName(), entry.getId(), info.getHandlerName(), info.isSync());
			}
		}
	}

	/** Calls afterInit on every component, then beforeInitByAsyn and afterInitByAsyn on the executor. */
	public void buildAfter(AppFactoryConfig config) {
		final List<ComponentBase> comps = new ArrayList<>(getComponents());
		for (ComponentBase c : comps) {
			try {
				c.afterInit();
			} catch (Throwable t) {
				Logger.e(TAG, "afterInit of " + c.getId() + " failed", t);
			}
		}
		Runnable async = new Runnable() {
			@Override
			public void run() {
				for (ComponentBase c : comps) {
					try {
						c.beforeInitByAsyn();
					} catch (Throwable t) {
						Logger.e(TAG, "beforeInitByAsyn of " + c.getId() + " failed", t);
					}
				}
				for (ComponentBase c : comps) {
					try {
						c.afterInitByAsyn();
					} catch (Throwable t) {
						Logger.e(TAG, "afterInitByAsyn of " + c.getId() + " failed", t);
					}
				}
			}
		};
		if (mExecutor != null) {
			mExecutor.execute(async);
		} else {
			async.run();
		}
	}

	/** Also records the start-up timings: from the app's start to the framework's build (the providers), and the build. */
	public void initializeAppFacAfter(AppFactoryConfig config, long startTime) {
		mInited = mConfigManager != null;
		DataCollection.stopMethodTracing(mContext, "appFactoryPerformance", "app_life_timeend_provider",
				"" + (startTime - AppCertUtils.getBeginTimeMills()));
		DataCollection.stopMethodTracing(mContext, "appFactoryPerformance", "app_life_timeend_appfactory",
				"" + (System.currentTimeMillis() - startTime));
		Logger.i(TAG, "AppFactory init " + (mInited ? "done" : "failed") + " in "
				+ (System.currentTimeMillis() - startTime) + " ms, components: " + mComponents.keySet());
	}

	public boolean isInited() {
		return mInited;
	}

	/** Destroys the components; the next AppfactoryMock.init builds the framework anew. */
	public void onDestroy() {
		for (ComponentBase c : getComponents()) {
			try {
				c.onDestroy();
			} catch (Throwable t) {
				Logger.e(TAG, "onDestroy of " + c.getId() + " failed", t);
			}
		}
		mComponents.clear();
		synchronized (mEvents) {
			mEvents.clear();
		}
		mEnvironment.clear();
		mInited = false;
		mApfConfig = null;
	}

	/** Called after sign-in: there is no per-user skin to load here, so the default skin stays. */
	public void afterLogin(long uid, SkinLoaderListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onSuccess();
		}
	}

	// ---------------------------------------------------------------- getters

	public Context getApplicationContext() {
		return mContext;
	}

	public Handler getUiHandler() {
		if (mUiHandler == null) {
			mUiHandler = new Handler(Looper.getMainLooper());
		}
		return mUiHandler;
	}

	public Executor getExecutor() {
		return mExecutor;
	}

	public IConfigManager getConfigManager() {
		return mConfigManager;
	}

	public DataCenter getDataCenter() {
		return mDataCenter;
	}

	/** A value of app/config.json (env, env_client, stage, update_host…); null when absent. */
	public String getEnvironment(String key) {
		return key == null ? null : mEnvironment.get(key);
	}

	/** The launcher page URI of app/config.json. */
	public String getLauncherPage() {
		return getEnvironment("launcher");
	}

	public String getAppLanguageType() {
		return mLanguage;
	}

	/** The language the user chose ("default" follows the system): in use from now on, and kept for the next start. */
	public void setAppLanguageType(String languageType) {
		mLanguage = languageType;
		mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, languageType).apply();
	}

	/** The signed-in user's id, 0 when none. */
	public long getUid() {
		try {
			return com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId();
		} catch (Throwable t) {
			Logger.w(TAG, "uid not available: " + t);
			return 0;
		}
	}

	/** The app's folder on external storage (created when missing). */
	public String getAppRootSdCardDir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public ComponentBase getComponent(String id) {
		return id == null ? null : mComponents.get(id);
	}

	public Collection<ComponentBase> getComponents() {
		return new ArrayList<>(mComponents.values());
	}

	/** True for an http(s) URL or a page URI whose component is registered. */
	public boolean urlAvailable(String url) {
		if (url == null || url.trim().length() == 0) {
			return false;
		}
		PageUri uri = new PageUri(url);
		if ("http".equalsIgnoreCase(uri.getProtocol()) || "https".equalsIgnoreCase(uri.getProtocol())) {
			return true;
		}
		return getComponent(uri.getPlugin()) != null;
	}

	// ---------------------------------------------------------------- pages

	public void goPage(Context context, String url) {
		if (context == null || url == null || url.trim().length() == 0) {
			return;
		}
		PageUri uri = new PageUri(url);
		if ("http".equalsIgnoreCase(uri.getProtocol()) || "https".equalsIgnoreCase(uri.getProtocol())) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		ComponentBase component = getComponent(uri.getPlugin());
		if (component == null) {
			Logger.w(TAG, "goPage: no component for " + url);
			return;
		}
		component.goPage(context, uri);
	}

	public void goPage(Context context, PageUri uri) {
		if (uri != null) {
			goPage(context, uri.toString());
		}
	}

	public PageWrapper getPage(Context context, PageUri uri) {
		if (uri == null) {
			return null;
		}
		ComponentBase component = getComponent(uri.getPlugin());
		return component == null ? null : component.getPage(context, uri);
	}

	public PageWrapper getPage(Context context, String url) {
		return url == null ? null : getPage(context, new PageUri(url));
	}

	public void goPageForResult(PageUri uri, ICallBackListener listener) {
		if (uri == null) {
			return;
		}
		ComponentBase component = getComponent(uri.getPlugin());
		if (component == null) {
			Logger.w(TAG, "goPageForResult: no component for " + uri);
			return;
		}
		component.goPageForResult(uri, listener);
	}

	/** Opens the launcher page of the config. */
	public void goLauncherPage(Context context) {
		goPage(context, getLauncherPage());
	}

	// ---------------------------------------------------------------- events

	public void registerEvent(Context context, String eventName, String componentId, String handlerName) {
		registerEvent(context, eventName, componentId, handlerName, false);
	}

	public void registerEvent(Context context, String eventName, String componentId, String handlerName, boolean sync) {
		if (eventName == null || componentId == null || handlerName == null) {
			return;
		}
		synchronized (mEvents) {
			List<EventHandler> list = mEvents.get(eventName);
			if (list == null) {
				list = new CopyOnWriteArrayList<>();
				mEvents.put(eventName, list);
			}
			for (EventHandler h : list) {
				if (h.componentId.equals(componentId) && h.handlerName.equals(handlerName)) {
					return;
				}
			}
			list.add(new EventHandler(componentId, handlerName, sync));
		}
	}

	private List<EventHandler> handlersOf(String eventName) {
		synchronized (mEvents) {
			List<EventHandler> list = eventName == null ? null : mEvents.get(eventName);
			return list == null ? new ArrayList<EventHandler>() : new ArrayList<>(list);
		}
	}

	@SuppressWarnings("rawtypes")
	private MapScriptable deliver(Context context, EventHandler h, MapScriptable param) {
		ComponentBase c = getComponent(h.componentId);
		if (c == null) {
			return null;
		}
		try {
			return c.dispatchEvent(context, h.handlerName, param);
		} catch (Throwable t) {
			Logger.e(TAG, "event handler " + h.componentId + "/" + h.handlerName + " failed", t);
			return null;
		}
	}

	/**
	 * Delivers an event to every registered handler; handlers registered as sync run now on the calling
	 * thread, the others are posted to the main thread. True when someone handles it.
	 */
	@SuppressWarnings("rawtypes")
	public boolean triggerEvent(final Context context, String eventName, final MapScriptable param) {
		List<EventHandler> handlers = handlersOf(eventName);
		for (final EventHandler h : handlers) {
			if (h.sync) {
				deliver(context, h, param);
			} else {
				getUiHandler().post(new Runnable() {
					@Override
					public void run() {
						deliver(context, h, param);
					}
				});
			}
		}
		return !handlers.isEmpty();
	}

	/** Delivers an event to every registered handler on the calling thread and returns their answers. */
	@SuppressWarnings("rawtypes")
	public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
		List<EventHandler> handlers = handlersOf(eventName);
		List<MapScriptable> results = new ArrayList<>();
		for (EventHandler h : handlers) {
			MapScriptable r = deliver(context, h, param);
			if (r != null) {
				results.add(r);
			}
		}
		return results.toArray(new MapScriptable[results.size()]);
	}
}
