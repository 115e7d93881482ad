/*
 * A settings component for the app factory framework. onInit fills two static menu lists from the
 * "appsetting" and "more" config groups and loads the guide config. afterInit resolves the
 * log-collection URL, binds four framework events to the public handler methods, registers a
 * screen-off receiver and schedules periodic cache clearing. onDestroy removes both the receiver
 * and the schedule. The badge on the "appsetting" tab follows a static bit mask: bit 1 for a new
 * version and bit 2 for new tab activity. The badge is shown while any bit is set and hidden once
 * all are cleared, and queryBadget answers the same way on demand.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.ConfigItem;
import com.nd.setting.ui.activity.LanguageActivity;
import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.generate.ConfigFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingComponent extends ComponentBase implements IBadget {
    /**
     * Tab红点标记
     */
    private static int tabFlags = 0;

    /**
     * Last count received through the event_send_new_tab_count event. It is kept even when no
     * badge is raised.
     */
    private static int newTabNum = 0;
    /**
     * afterInit replaces this with the service property when the config has one; either way a
     * placeholder host is pointed at the configured server (ConfigFactory.redirectUrl).
     */
    public static String mafLogCollectionUrl = "http://maflogcollection.example/";
    /**
     * Read in afterInit with a default of 5. It is passed to the auto-clear service each time the
     * screen turns off.
     */
    private static long maxClearCacheTriggerValue = 0;
    /**
     * Interval in hours, 0 until afterInit runs. Values of 0 or less from config are replaced with
     * 6.
     */
    private static long cacheCleanIntervalHours;

    /**
     * Returns the same list object that loadGroup clears and refills, so holders see later
     * reloads.
     */
    public static List<ConfigItem> getAppSettingConfigList() {
        return appSettingConfigList;
    }

    private static List<ConfigItem> appSettingConfigList = new ArrayList<>();

    public static List<ConfigItem> getMoreConfigList() {
        return moreConfigList;
    }

    private static List<ConfigItem> moreConfigList = new ArrayList<>();

    private static final String TAG = SettingComponent.class.getSimpleName();
    /**
     * Created in afterInit before it is registered. onDestroy sets it to null after unregistering
     * it.
     */
    private ScreenOffReceiver screenOffReceiver;

    public SettingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getmMaxClearCacheTriggerValue() {
        return maxClearCacheTriggerValue;
    }

    /**
     * If there is no config bean, the list is left untouched rather than cleared. Otherwise it is
     * cleared and gets one item for each group index. An empty type is skipped, so the item keeps
     * whatever type ConfigItem starts with.
     */
    private void loadGroup(String groupName, List<ConfigItem> configList) {
        IConfigBean configBean = getComponentConfigBean();

        if (configBean != null) {
            configList.clear();
            int count = configBean.getGroupItemCount(groupName);
            for (int index = 0; index < count; index++) {
                ConfigItem mConfigItem = new ConfigItem();
                mConfigItem.setName(configBean.getProperty(groupName, index, "name"));
                mConfigItem.setUrl(configBean.getProperty(groupName, index, "url"));
                mConfigItem.setEvent(configBean.getProperty(groupName, index, "event"));
                if (!TextUtils.isEmpty(configBean.getProperty(groupName, index, "type"))) {
                    mConfigItem.setType(configBean.getProperty(groupName, index, "type"));
                }
                configList.add(mConfigItem);
            }
        }
    }

    /**
     * 初始化配置数据
     */
    @Override
    public void onInit() {
        initPropertyConfig();
    }

    /**
     * Also re-run by appLanguageChanged, so both lists are rebuilt from config when that event
     * fires.
     */
    public void initPropertyConfig() {
        loadGroup("appsetting", appSettingConfigList);
        loadGroup("more", moreConfigList);

        GuideConfigLoader.loadConfig(getComponentConfigBean());
    }

    /**
     * 设置Tab红点显示标志位
     */
    public static void setTabFlag(Context context, int flag) {
        // Bits are ORed together. Setting 1 and then 2 gives 3, and each call raises the badge
        // again even when it is already shown.
        tabFlags |= flag;
        if (tabFlags > 0) {
            showTabBadge(context);
        }
    }

    /**
     * 清除Tab红点标志位
     */
    public static void clearTabFlag(Context context, int flag) {
        // Clearing 1 from 3 leaves 2, so the badge stays. Clearing 2 as well gives 0, which hides
        // it.
        tabFlags &= ~flag;
        if (tabFlags == 0) {
            hideTabBadge(context);
        }
    }

    /**
     * 检查标志位
     */
    public static boolean checkTabFlag(int flag) {
        // True only when every bit of flag is set. With tabFlags at 1, checking 3 gives false, and
        // checking 0 always gives true.
        return (tabFlags & flag) == flag;
    }

    public static int getNewTabNum() {
        return newTabNum;
    }

    @Override
    public void afterInit() {
        getEnvironment();
        String configuredLogUrl = getServiceProperty("maflogcollection_url");
        // An empty service property keeps the current value, and the result goes through
        // ConfigFactory.redirectUrl. A missing trailing slash is then added, so "host/api" becomes
        // "host/api/".
        mafLogCollectionUrl = ConfigFactory.redirectUrl(TextUtils.isEmpty(configuredLogUrl) ? mafLogCollectionUrl : configuredLogUrl);
        if (!TextUtils.isEmpty(mafLogCollectionUrl) && !mafLogCollectionUrl.endsWith("/")) {
            mafLogCollectionUrl = mafLogCollectionUrl + "/";
        }
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
        // Each call binds an event name to the method on this component named in the fourth
        // argument: checkNewVersion, getNewTabCount, getCacheInfo and appLanguageChanged below.
        AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", getId(), "checkNewVersion", true);
        AppFactory.instance().registerEvent(getContext(), "event_send_new_tab_count", getId(), "getNewTabCount", true);
        AppFactory.instance().registerEvent(getContext(), "event_setting_cache_info", getId(), "getCacheInfo", true);
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed", getId(), "appLanguageChanged", true);
        // The receiver must exist before registerScreenOffReceiver runs a few lines later.
        screenOffReceiver = new ScreenOffReceiver();

        // The trigger value is taken as configured. Only the interval is checked, and it falls
        // back to 6 hours.
        maxClearCacheTriggerValue = getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue", 5);
        cacheCleanIntervalHours = getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval", 6);
        if (cacheCleanIntervalHours <= 0) {
            cacheCleanIntervalHours = 6;
        }
        registerScreenOffReceiver();
        // Clearing starts with no delay and repeats every interval, converted from hours to
        // milliseconds: 6 hours gives 21,600,000 ms.
        DeviceUtils.scheduleClearCache(AppFactory.instance().getApplicationContext(), 0L, cacheCleanIntervalHours * 60 * 60 * 1000);
    }

    /**
     * Uses the same hours-to-milliseconds conversion as the schedule and returns 0 before
     * afterInit has run.
     */
    public static long getClearCacheTimeInterval() {
        return cacheCleanIntervalHours * 60 * 60 * 1000;
    }

    private void registerScreenOffReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        AppFactory.instance().getApplicationContext().registerReceiver(screenOffReceiver, filter);
    }

    private void unregisterScreenOffReceiver() {
        AppFactory.instance().getApplicationContext().unregisterReceiver(screenOffReceiver);
        screenOffReceiver = null;
    }

    @Override
    public void onDestroy() {
        unregisterScreenOffReceiver();
        DeviceUtils.cancelClearCache(AppFactory.instance().getApplicationContext());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only "appsetting" and "language" open an activity; other page names do nothing.
        if (pageUri != null && pageUri.getPageName() != null) {
            String pageName = pageUri.getPageName();
            if ("appsetting".equals(pageName)) {
                context.startActivity(new Intent(context, SettingsActivity.class));
            } else if ("language".equals(pageName)) {
                context.startActivity(new Intent(context, LanguageActivity.class));
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = null;
        // Only "appsetting" yields a wrapper, and any other page gets null. The wrapper's
        // "key_needbackbtn" is set to "0".
        if ("appsetting".equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(SettingsActivity.class.getName());
            wrapper.setParam("key_needbackbtn", "0");//控制是否显示backButton
        }
        return wrapper;
    }

    @Override
    public void loginInEvent(MapScriptable paramsMap) {
        super.loginInEvent(paramsMap);
        // Login is passed to other listeners as a plain broadcast after the base handling.
        getContext().sendBroadcast(new Intent("setting_event_user_login"));
    }

    @Override
    public void logOutEvent(MapScriptable paramsMap) {
        super.logOutEvent(paramsMap);
        getContext().sendBroadcast(new Intent("setting_event_user_logout"));
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    public MapScriptable checkNewVersion(Context context, MapScriptable paramsMap) {
        if (paramsMap != null) {
            // A false value only logs the time. A true value sets tab bit 1 and broadcasts the
            // newversion extra as true, and nothing here ever clears that bit.
            boolean haveNewVersion = (Boolean) paramsMap.get("have_new_version");
            Logger.i("checkNewVersiontime", DateUtil.getTime());
            if (haveNewVersion) {
                setTabFlag(getContext(), 1);//设置有新版本
                Intent intent = new Intent();
                intent.setAction("com.nd.setting.ui.broadcast.newversion");
                intent.putExtra("newversion", true);
                getContext().sendBroadcast(intent);
            }
        }
        return null;
    }

    public MapScriptable getNewTabCount(Context context, MapScriptable paramsMap) {
        if (paramsMap != null) {
            // The count is stored first. Bit 2 and the broadcast follow only when the count is
            // above 0 and showTabConfig is true, and the extra sent is always 1, not the count.
            newTabNum = (Integer) paramsMap.get("new_tab_num");
            if (newTabNum > 0 && getPropertyBool("showTabConfig", false)) {
                setTabFlag(getContext(), 2);//服务页面有新活动
                Intent intent = new Intent();
                intent.setAction("com.nd.setting.ui.broadcast.newversion");
                intent.putExtra("newtabnum", 1);
                getContext().sendBroadcast(intent);
            }
        }
        return null;
    }

    public MapScriptable getCacheInfo(Context context, MapScriptable paramsMap) {
        CacheManager cacheManager = CacheManager.getInstance();
        // The formatted result is not used. The reply carries the raw cache size under
        // "settingCacheSize" and the paths under "pathsSet".
        cacheManager.getFormattedCacheSize(context);
        MapScriptable data = new MapScriptable();
        data.put("settingCacheSize", cacheManager.getCacheSize());
        data.put("pathsSet", cacheManager.getPaths());
        return data;
    }

    public MapScriptable appLanguageChanged(Context context, MapScriptable paramsMap) {
        initPropertyConfig();
        return null;
    }

    /**
     * 隐藏Tab红点
     */
    private static void hideTabBadge(Context context) {
        // Sends a hidden HAVE_MSG badge for the "appsetting" page through the framework's
        // badge-change event.
        MapScriptable view = new MapScriptable();
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(false);
        status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        view.put("key_handler_badget_change_event_param", status);
        view.put("key_handler_badget_change_event_param_page_name", "appsetting");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", view);

    }

    /**
     * 显示Tab红点
     */
    private static void showTabBadge(Context context) {
        MapScriptable view = new MapScriptable();
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(true);
        // The message is two spaces, so the badge shows as a plain dot with no text.
        status.setMessage("  ");
        status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        view.put("key_handler_badget_change_event_param", status);
        view.put("key_handler_badget_change_event_param_page_name", "appsetting");
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", view);
    }

    @Override
    public BadgetStatus queryBadget(String s) {
        // A badge is reported only for "appsetting" while any tab bit is set. Otherwise the result
        // is null.
        if ("appsetting".equals(s) && tabFlags > 0) {
            BadgetStatus status = new BadgetStatus();
            status.setIsVisible(true);
            status.setMessage("  ");
            status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            return status;
        }
        return null;
    }

    @Override
    public void registerBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {

    }

    @Override
    public void unRegisterBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {

    }

    /**
     * Returns "" when the key is empty, when there is no config manager, or when there is no
     * service bean for this component's id. Otherwise it returns the bean's value with "" as the
     * default.
     */
    private String getServiceProperty(String key) {
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager == null) {
            return value;
        }
        IConfigBean bean = manager.getServiceBean(getId());
        if (bean == null) {
            return value;
        }
        return bean.getProperty(key, "");
    }

    private class ScreenOffReceiver extends BroadcastReceiver {

        private String lastAction = null;

        private ScreenOffReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only screen-off starts auto clearing, using the trigger value read in afterInit.
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                CacheUtils.startAutoClearService(context, maxClearCacheTriggerValue);
            }
        }
    }
}
