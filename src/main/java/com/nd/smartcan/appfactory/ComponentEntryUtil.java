/*
 * Keeps one shared registry of built-in component entries and answers lookups from three static
 * maps keyed by plain strings. Constructing the registry builds a fixed list of ComponentEntry
 * objects, each giving a namespace, a component name, a class name, an empty handler-event list
 * and a property map, and stores the whole list in componentEntryMap under "zh-CN". The getters
 * read the static maps only after checking that the key is not blank. Because the maps are static
 * and the constructor is public, every construction puts a fresh list under "zh-CN" and replaces
 * the one stored before.
 */
package com.nd.smartcan.appfactory;

import com.hy.up91.android.edu.base.PlatformConfigKeys;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.TabEntry;
import com.nd.smartcan.appfactory.demo.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件加载管理类
 *
 */
public final class ComponentEntryUtil {

	/** 单例 */
	private static volatile ComponentEntryUtil mManager;

	/**
	 * 获得ComponentEntryUtil实例
	 * 
	 * @return ComponentEntryUtil实例
	 */
	public static ComponentEntryUtil instance() {
		// The first check runs without a lock, so calls after the instance exists never block;
		// volatile on mManager makes a fully built object visible to other threads.
		if (mManager == null) {
			// The second check inside the lock stops two threads that both saw null from each
			// creating an instance and each overwriting the "zh-CN" list.
			synchronized (ComponentEntryUtil.class) {
				if (mManager == null) {
					mManager = new ComponentEntryUtil();
				}
			}
		}

		// Any thread returns the same object once it is set, but a direct call to the public
		// constructor can still create another instance outside this path.
		return mManager;
	}

	/**
	 * <语言，组件列表> 的映射表，
	 */
	public static HashMap<String, List<ComponentEntry>> componentEntryMap = new HashMap<String, List<ComponentEntry>>();

	/**
	 * <应用的tab项，组件列表> TabBar的 item tab 的映射表，
	 */
	public static HashMap<String, List<TabEntry>> tabItemsEntryMap = new HashMap<String, List<TabEntry>>();

	/**
	 * <应用的操作项，组件列表> 该应用所有的action映射表，
	 */
	public static HashMap<String, List<TabEntry>> tabOptionsEntryMap = new HashMap<String, List<TabEntry>>();


	/**
	 * 根据键获取对应的组件列表
	 * 
	 * @param appId
	 *            映射表的键
	 * @return 组件列表，键为空时返回null
	 */
	public List<ComponentEntry> getComponentEntryList(String appId) {
		// Blank keys skip the lookup, so both null and "   " return null, and a non-blank key with
		// no entry also gives null from HashMap.get; callers cannot tell these cases apart and
		// must check for null either way.
		if (appId != null && appId.trim().length() > 0) {
			return componentEntryMap.get(appId);
		}
		return null;
	}

	/**
	 * 根据Tab Id 获取对应tab下的子组件列表
	 * 
	 * @param tabId
	 *            Tab Id
	 * @return 该tab下的子组件列表，Id为空时返回null
	 */
	public List<TabEntry> getTabItemsEntryList(String tabId) {
		// Uses the same rule as getComponentEntryList: a null, empty or whitespace-only tabId
		// returns null, and otherwise the result is whatever tabItemsEntryMap holds under that
		// exact, untrimmed key.
		if (tabId != null && tabId.trim().length() > 0) {
			return tabItemsEntryMap.get(tabId);
		}
		return null;
	}

	/**
	 * 根据操作Id获取该应用该操作下所有Action列表
	 * 
	 * @param actionId
	 *            操作Id
	 * @return 获取该应用该操作下所有Action列表，Id为空时返回null
	 */
	public List<TabEntry> getTabOptionsEntryList(String actionId) {
		// The actionId is checked after trimming but looked up as given, so " a" passes the check
		// and then looks up " a", not "a".
		if (actionId != null && actionId.trim().length() > 0) {
			return tabOptionsEntryMap.get(actionId);
		}
		return null;
	}

	/**
	 * 返回空的路由映射表
	 */
	public static Map parseRouteJsonToMap() {
		// A new HashMap is made on each call, so a caller that fills the returned map never
		// changes what later callers receive.
		Map<String, String> map = new HashMap<String, String>();
		return map;
	}

	/**
	 * 初始化内置的组件列表
	 */
	public ComponentEntryUtil() {
		// ArrayList keeps insertion order, so entries appear in the list in the order they are
		// added below, starting with the main framework.
		List<ComponentEntry> entryList = new ArrayList<ComponentEntry>();
		// 加载主框架
		HashMap<String, Object> mainProperties = new HashMap<String, Object>();
		// All flag and number settings are stored as text such as "false" or "0", not as Boolean
		// or Integer, even though the map holds Object values; readers must parse them.
		mainProperties.put("set_status_bar_color","false");
		mainProperties.put("dont_remind_update_interval","0");
		mainProperties.put("is_activity_start_from_history","false");
		mainProperties.put("tabbar_background_image_ios","");
		mainProperties.put("tabbar_item_selected_text_color","");
		mainProperties.put("bugly_appid_ios","");
		mainProperties.put("default_tab_index","0");
		mainProperties.put("is_show_tab","true");
		mainProperties.put("tabbar_background_color","");
		mainProperties.put("updataGapMinute","");
		mainProperties.put("tabbar_background_image_android","");
		mainProperties.put("sharedUserId","");
		mainProperties.put("AppId","");
		mainProperties.put("window_soft_input_mode","");
		mainProperties.put("allow_check_update","true");
		mainProperties.put("is_open_self_tab","false");
		mainProperties.put("tabbar_item_text_color","");
		ArrayList<HandlerEventInfo> mainHandlerEventInfos = new ArrayList<>();
		// The main framework entry carries the property map above and an empty handler-event list;
		// like every entry here, its list gets no items in this constructor.
		entryList.add(new ComponentEntry("com.nd.smartcan.appfactory.demo" ,"main_component" ,"com.nd.component.MainComponent",mainHandlerEventInfos,mainProperties));

		// the crash report component (its event report_exception_name); MainComponent builds a local reporter only without it
		entryList.add(new ComponentEntry("com.nd.sdp.component" ,"crashreport" ,"com.nd.component.crashreport.library.CrashReportComponent",new ArrayList<HandlerEventInfo>(),new HashMap<String, Object>()));

		// 加载皮肤组件
		HashMap<String, Object> skinProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> skinHandlerEventInfos = new ArrayList<>();
		// The skin entry passes an empty string as its class name, so no component class is named
		// for it.
		entryList.add(new ComponentEntry("com.nd.sdp" ,"common_skin_component" ,"",skinHandlerEventInfos,skinProperties));

		// 加载jssdk
		HashMap<String, Object> jsProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> jsHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.sdp.appfactory" ,"jssdk" ,"",jsHandlerEventInfos,jsProperties));

		// elearn-mooc
		HashMap<String, Object> mohProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> mohHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.sdp.component" ,"elearn-mooc" ,"com.nd.hy.android.mooc.MoocComponent",mohHandlerEventInfos,mohProperties));

		// mui-imagecropper
		HashMap<String, Object> imgProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> imgHandlerEventInfos = new ArrayList<>();
		// The class name here is the four-letter text "null", not a null reference, so checks
		// against null will not match it.
		entryList.add(new ComponentEntry("com.nd.social" ,"mui-imagecropper" ,"null",imgHandlerEventInfos,imgProperties));

		// IM
		HashMap<String, Object> imProperties = new HashMap<String, Object>();
		imProperties.put("im_placeOrder_enable","");
		imProperties.put("im_orgtree_visable","false");
		imProperties.put("im_search_orgtree","false");
		imProperties.put("im_chatlist_top_btn_visible","false");
		imProperties.put("im_show_contact_tab","false");
		imProperties.put("im_org_increment_enable","false");
		imProperties.put("im_message_voice_remind","false");
		imProperties.put("im_message_vibrate_remind","true");
		imProperties.put("im_show_org_root_users","true");
		imProperties.put("im_file_base_path","99U");
		imProperties.put("im_bug_feedback_name","bug小助手");
		imProperties.put("im_bug_feedback_uid","");
		imProperties.put("im_org_code_visable","true");
		// Order settings are comma-separated names; this one lists four items, friend, group, org
		// and official, in that order.
		imProperties.put("im_address_nav_sort","friend,group,org,official");
		imProperties.put("im_nav_menu_sort","friend,group,official,aide,qrcode,feedback");
		imProperties.put("im_close_friend","false");
		imProperties.put("im_sendflower_enable","false");
		imProperties.put("im_aide_visable","true");
		imProperties.put("im_friend_display_follow","false");
		imProperties.put("im_recent_more_menu_visible","false");
		imProperties.put("im_group_member_list_cell_click_enable","false");
		imProperties.put("im_orgtree_vorg_merge","false");
		imProperties.put("im_support_group_space","true");
		ArrayList<HandlerEventInfo> imHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.social" ,"im" ,"com.nd.module_im.appFactoryComponent.IMComponent",imHandlerEventInfos,imProperties));

		// the pop-up menu of the IM long press; its page test_page shows the menu
		entryList.add(new ComponentEntry("com.nd.social" ,"popmenu" ,"com.nd.module_popmenu.PopMenuComponent",new ArrayList<HandlerEventInfo>(),new HashMap<String, Object>()));

		// 应用设置
		HashMap<String, Object> appSettingProperties = new HashMap<String, Object>();
		// Each entry pairs a setting name with a text value; empty strings are stored as given,
		// not left out of the map.
		appSettingProperties.put("showHomePage","true");
		appSettingProperties.put("showCommonSetting","true");
		appSettingProperties.put("showAccountSecurity","false");
		appSettingProperties.put("smartCleanCacheTimeInterval","");
		appSettingProperties.put("showMoreApp","true");
		appSettingProperties.put("showUploadLog","false");
		appSettingProperties.put("showTabConfig","false");
		appSettingProperties.put("showChangePassword","false");
		appSettingProperties.put("aboutUsText","");
		appSettingProperties.put("aboutUsPageUrl","");
		appSettingProperties.put("showLanguage","false");
		appSettingProperties.put("smartCleanCacheTriggerValue","");
		ArrayList<HandlerEventInfo> settingHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.social" ,"appsetting" ,"com.nd.setting.guide.SettingComponent",settingHandlerEventInfos,appSettingProperties));

		// elearning-configs
		HashMap<String, Object> configsProperties = new HashMap<String, Object>();
		// Both key values are stored as written, as opaque text; nothing in this class decodes or
		// checks them.
		configsProperties.put("pre_app_key","bShZbR8fQOIPLU7EfQTv/ECGNfsxS1d6n007AiGYabn38rIdmrBiSGvs+Mxsp47CIS5LovKKbgaL7Tyrd9wrD86klT6++MK/Ts98hI3AGEmz78uTg1U00LgUjRp8W7Caz9sTtJUrH4ie8fuOI7NhvKfM4XxTKB7aJp/aumNI+0E=");
		configsProperties.put("app_key","W2W1wC8POlCBBvlLSDqcUvWl0MNr9nv0HgJyzBMqghWBUB6cYBtva0IU3NhwHdq7iU28wPeiX/ogDp+Um/9+wMWbSP6OAjlYt28n2w9ft3VXAG6qfnKaQ34090NabbmLEMG1OMdhq2lOwkGnW1BE+nQ3MEeNOHl/6OCE4b93V3P=");
		configsProperties.put("is_mutil_project","");
		ArrayList<HandlerEventInfo> configsHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.sdp.component" ,"elearning-configs" ,"com.nd.hy.android.configs.ConfigsComponent",configsHandlerEventInfos,configsProperties));

		// beikao_platform_for_sdp
		HashMap<String, Object> beikaoProperties = new HashMap<String, Object>();
		// Only the config mode is a literal here; every other value in this map comes from a
		// constant in Config.
		beikaoProperties.put(PlatformConfigKeys.CONFIG_MODE, "local");
		beikaoProperties.put(PlatformConfigKeys.BUGLY_APP_ID, Config.BUGLY_APP_ID);
		beikaoProperties.put(PlatformConfigKeys.SM_APP_ID,Config.SM_APP_ID);
		beikaoProperties.put(PlatformConfigKeys.SM_APP_KEY,Config.SM_APP_KEY);
		beikaoProperties.put(PlatformConfigKeys.SM_BANNER_LID,Config.SM_BANNER_LID);
		beikaoProperties.put(PlatformConfigKeys.AD_APP_ID,Config.AD_APP_ID);
		beikaoProperties.put(PlatformConfigKeys.YZAD_APP_ID,Config.YZAD_APP_ID);
		beikaoProperties.put(PlatformConfigKeys.WEIBO_NAME,Config.WEIBO_NAME);
		beikaoProperties.put(PlatformConfigKeys.WEIBO_URL,Config.WEIBO_URL);
		beikaoProperties.put(PlatformConfigKeys.WEIXIN_NAME,Config.WEIXIN_NAME);
		beikaoProperties.put(PlatformConfigKeys.UPDATE_API_VERSION,Config.UPDATE_API_VERSION);
		beikaoProperties.put(PlatformConfigKeys.SINA_WEIBO_APP_KEY,Config.SINA_WEIBO_APP_KEY);
		beikaoProperties.put(PlatformConfigKeys.SINA_WEIBO_APP_SECRET,Config.SINA_WEIBO_APP_SECRET);
		beikaoProperties.put(PlatformConfigKeys.SINA_CALLBACK_URI,Config.SINA_CALLBACK_URI);
		beikaoProperties.put(PlatformConfigKeys.QQ_APP_KEY,Config.QQ_APP_KEY);
		beikaoProperties.put(PlatformConfigKeys.QQ_APP_SECRET,Config.QQ_APP_SECRET);
		beikaoProperties.put(PlatformConfigKeys.QQ_CALLBACK_URI,Config.QQ_CALLBACK_URI);
		// String.valueOf turns the Config value into text whatever its type, matching the other
		// entries, which store strings.
		beikaoProperties.put(PlatformConfigKeys.QQ_WAP_LOGIN,String.valueOf(Config.QQ_WAP_LOGIN));
		beikaoProperties.put(PlatformConfigKeys.SHARE_TITLE,Config.SHARE_TITLE);
		beikaoProperties.put(PlatformConfigKeys.SHARE_CONTENT,Config.SHARE_CONTENT);
		beikaoProperties.put(PlatformConfigKeys.SHARE_URI,Config.SHARE_URI);
		beikaoProperties.put(PlatformConfigKeys.SHARE_IMG_PATH,Config.SHARE_IMG_PATH);
		beikaoProperties.put(PlatformConfigKeys.COMMUNITY_URL,Config.COMMUNITY_URL);
		beikaoProperties.put(PlatformConfigKeys.COMMUNITY_SHARE_IMG_URL,Config.COMMUNITY_SHARE_IMG_URL);
		beikaoProperties.put(PlatformConfigKeys.COMMUNITY_SHARE_CONTENT,Config.COMMUNITY_SHARE_CONTENT);
		beikaoProperties.put(PlatformConfigKeys.CAR_DRIVING_TEST_URL,Config.CAR_DRIVING_TEST_URL);
		// The same conversion is applied to the four IS_ flags, so each is stored as text such as
		// "true" rather than in its original type.
		beikaoProperties.put(PlatformConfigKeys.IS_ALL,String.valueOf(Config.IS_ALL));
		beikaoProperties.put(PlatformConfigKeys.IS_KJ,String.valueOf(Config.IS_KJ));
		beikaoProperties.put(PlatformConfigKeys.IS_TEST,String.valueOf(Config.IS_TEST));
		beikaoProperties.put(PlatformConfigKeys.IS_FIRST,String.valueOf(Config.IS_FIRST));
		beikaoProperties.put(PlatformConfigKeys.CAN_SHARED,Config.CAN_SHARED);
		beikaoProperties.put(PlatformConfigKeys.WECHAT_APP_ID,Config.WECHAT_APP_ID);
		beikaoProperties.put(PlatformConfigKeys.SETTING_ID,Config.SETTING_ID);
		beikaoProperties.put(PlatformConfigKeys.SDK_KEY,Config.SDK_KEY);
		// This key takes Config.SETTING_ID, the same value stored under SETTING_ID two lines
		// above, so both keys hold the same text.
		beikaoProperties.put(PlatformConfigKeys.SDK_SETTING_ID,Config.SETTING_ID);
		beikaoProperties.put(PlatformConfigKeys.GROUP_NAME,Config.GROUP_NAME);
		beikaoProperties.put(PlatformConfigKeys.PACKAGE_ID,Config.PACKAGE_ID);
		beikaoProperties.put(PlatformConfigKeys.RAW_API,Config.RAW_API);
		beikaoProperties.put(PlatformConfigKeys.LESSON_RAW_API,Config.LESSON_RAW_API);
		beikaoProperties.put(PlatformConfigKeys.NOTIFY_URL,Config.NOTIFY_URL);
		beikaoProperties.put(PlatformConfigKeys.RETURN_URL,Config.RETURN_URL);
		beikaoProperties.put(PlatformConfigKeys.BASE_URL,Config.BASE_URL);
		beikaoProperties.put(PlatformConfigKeys.UC_ORG_NAME,Config.UC_ORG_NAME);
		beikaoProperties.put(PlatformConfigKeys.EXPRESS_HOST,Config.EXPRESS_HOST);
		beikaoProperties.put(PlatformConfigKeys.PSP_ID,Config.PSP_ID);
		ArrayList<HandlerEventInfo> beikaoHandlerEventInfos = new ArrayList<>();
		// The entry is named bk101, and its property map is filled above from PlatformConfigKeys
		// names paired with Config values.
		entryList.add(new ComponentEntry("com.nd.sdp.ele" ,"bk101" ,"com.hy.up91.android.edu.BeikaoPlatformComponent",beikaoHandlerEventInfos,beikaoProperties));

		// elearning
		HashMap<String, Object> elearningProperties = new HashMap<String, Object>();
		elearningProperties.put("share_weibo","true");
		// The menu is a comma-separated list of four items, in the same form as the IM order
		// settings.
		elearningProperties.put("ele_menu","search,qa,download,faq");
		elearningProperties.put("share_im","true");
		ArrayList<HandlerEventInfo> elearningHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.hy" ,"elearning" ,"com.nd.sdp.android.module.mutual.MutualComponent",elearningHandlerEventInfos,elearningProperties));

		// aggregationsearchcomponent
		HashMap<String, Object> searchProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> searchHandlerEventInfos = new ArrayList<>();
		entryList.add(new ComponentEntry("com.nd.sdp.component" ,"aggregationsearchcomponent" ,"com.nd.sdp.android.common.search_widget.SearchWidgetComponent",searchHandlerEventInfos,searchProperties));

		// cscom
		HashMap<String, Object> cscomProperties = new HashMap<String, Object>();
		ArrayList<HandlerEventInfo> cscomHandlerEventInfos = new ArrayList<>();
		// Like the search entry before it, this entry gets an empty property map and an empty
		// handler-event list, so all of its settings come from elsewhere.
		entryList.add(new ComponentEntry("com.nd.sdp.library" ,"cscom" ,"com.nd.sdp.cs.CsComponent",cscomHandlerEventInfos,cscomProperties));

		// The list is stored only under "zh-CN", so getComponentEntryList("zh-CN") returns it and
		// any other key returns null unless other code fills the map.
		componentEntryMap.put("zh-CN",entryList);
		// Boolean.FALSE unboxes to false, so the print never runs; the only effect of the line is
		// that the code refers to the Hack class.
		if (Boolean.FALSE) { System.out.println(Hack.class); }
	}

}
