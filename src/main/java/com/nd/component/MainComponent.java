/*
 * Acts as the app's main component: it hooks account-client callbacks for invalid tokens and guest
 * denial, and at init registers framework events and sets the update-check gap, the JS update URL,
 * data transfer and a fallback crash reporter. Page requests go through getPage, which maps a cmp
 * page name or full URL to an activity class, and then goPage, which builds the intent with extras
 * and flags for that class. receiveEvent branches on the name passed as the fourth argument of
 * registerEvent, and names it does not match go to the base class. Badge changes reach the single
 * listener stored by registerBadgetChange, and goPageForResult prefers the activity kept by
 * saveContext.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.Setting.SettingActivity;
import com.nd.component.crashreport.library.CrashReportComponent;
import com.nd.component.devtool.DevToolActivity;
import com.nd.component.util.MainComponentUtils;
import com.nd.smartcan.accountclient.OnGuestListener;
import com.nd.smartcan.accountclient.OnInvalidTokenListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

public class MainComponent extends ComponentBase implements IBadget {
	/**
	 * Created in afterInit only when the app has no crash report component of its own; otherwise
	 * it stays null, so loginInEvent and onDestroy check it before use.
	 */
	private CrashReportComponent crashReport = null;
	/**
	 * The first pageid opened in MainContainerActivity is remembered in firstPageId. Later goPage
	 * calls compare against it to choose between reusing the main container and opening
	 * SubMainContainerActivity.
	 */
	private boolean firstGoPage = true;
	private String firstPageId = "";
	/**
	 * Set by saveContext and cleared by destroyContext; goPageForResult starts the tab editor from
	 * it when present.
	 */
	private Activity activity;
	private IBadgetChangeListener badgetChangeListener;
	
	private OnInvalidTokenListener invalidTokenListener = new OnInvalidTokenListener(){
		@Override
		public void onInvalidToken() {
			// The dialog is started from the component context, not an activity, so
			// FLAG_ACTIVITY_NEW_TASK is required; SINGLE_TOP stops a new instance from being
			// created if the dialog is already on top.
			Intent intent = new Intent(getContext(),InvalidTokenDialogActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		    getContext().startActivity(intent);
		}
	};
	
	private OnGuestListener guestListener = new OnGuestListener(){

		@Override
		public void onGuestAccessDenied() {
			Logger.d("MainComponent", "guest mode, goto login page");
			// Guest mode is turned off in the login URI, so the user has to sign in.
			AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
		}
	};
 	@Override
	public void beforeInitByAsyn() {
		Logger.d("MainComponent", "registerInvalidTokenListener");
		// Registered before async init so that callbacks are caught from the start. onDestroy
		// removes the token listener by object and the guest listener by the key "maincomponent",
		// so that key must stay the same in both places.
		UCManager.getInstance().registerInvalidTokenListener("MainComponent", invalidTokenListener);
		
		Logger.d("MainComponent", "registerGuestListener");
		UCManager.getInstance().registerGuestListener("maincomponent", guestListener);
	}
	
	@Override
	public void afterInitByAsyn() {
	}

	@Override
	public void onInit() {
	}
	
	@Override
	public void afterInit() {
		// The logout success and failure names are handled directly in receiveEvent, and
		// dealWithBadgetChange has its own branch there too.
		AppFactory.instance().registerEvent(getContext(), "uc_on_logout", getId(),"uc_on_logout");
		AppFactory.instance().registerEvent(getContext(), "uc_on_logout_fail", getId(),"uc_on_logout_fail");
		AppFactory.instance().registerEvent(getContext(), "handler_badget_change_event", getId(),"dealWithBadgetChange", true);
		//获取升级检查间隔时间设置
		int updateGapTimeInMinute = getComponentConfigBean().getPropertyInt("updataGapMinute", 60);
		// Any value of 60 or less becomes 60, so checks are never closer than an hour: a
		// configured 30 becomes 60, while 90 is kept. A missing property also gives 60.
		if(updateGapTimeInMinute <= 60 ){
			Logger.i("MainComponent","配置的升级检查间隔时间有误 : "+updateGapTimeInMinute+" , 改为默认值 60 min");
			updateGapTimeInMinute = 60;
		}
		final String JS_UPDATE_URL_PROPERTY = "jsUpdateUrl";
		// With no jsUpdateUrl property, null is passed straight to setServerUrl.
		String jsUpdateUrl = getComponentConfigBean().getProperty(JS_UPDATE_URL_PROPERTY, null);
		JsCodeUpdateManager.getInstance().setServerUrl(jsUpdateUrl);
		AppUpdate.getInstance().setCheckGapMinute(updateGapTimeInMinute);
		// check_new_version is routed to the key_check_new_version_method branch of receiveEvent.
		// tags_is_modified, event_send_new_tab_count, exit and devtool name the public handler
		// methods further down, which the base class receives.
		AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", 
				getId(), "key_check_new_version_method", true);
		AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", 
				getId(), "dealWithTagsChange", true);
		AppFactory.instance().registerEvent(getContext(), "event_send_new_tab_count", 
				getId(), "getNewTabCount", true);

		AppFactory.instance().registerEvent(getContext(), "event_exit_application", getId(), "dealWithExitApplication", true);
		AppFactory.instance().registerEvent(getContext(), "event_open_devtool", getId(), "openDevTool", true);
		
		// new Handler() binds to the looper of the thread running afterInit, so that thread must
		// have a looper.
		DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(getContext()).handler(new Handler()).build();
		DataTransfer.getInstance().init(configuration);
		// 公测期过期的时候提示
		if(MainComponentUtils.isTrialExpired(getContext(),"trial_period","trial_period_date")){
			MainComponentUtils.showToastResource(getContext(), R.string.maincomponent_expired_tips, Toast.LENGTH_LONG);
		}
		if(!MainComponentUtils.hasCrashReportComponent()){
			crashReport = new CrashReportComponent();
			IConfigBean iConfigBean = crashReport.getComponentConfigBean();
			// If the crash reporter's config has no AppId, this component's own AppId is copied
			// into it before initCrashReport. When both are empty, nothing is set.
			if(iConfigBean != null){
				String appId = iConfigBean.getProperty("AppId", null);
				if(appId == null || TextUtils.isEmpty(appId)){
					appId = getProperty("AppId", null);
					if (!TextUtils.isEmpty(appId)) {
						Logger.w("MainComponent", "使用main组件配置的奔溃日志appid" + appId);
						iConfigBean.setProperty("AppId", appId);
					}
				}
			}
			
			// Runs even when the config bean is null, so the crash reporter starts without an
			// AppId in that case.
			crashReport.initCrashReport(getContext());
		}
	}
	
	@Override
	public void loginInEvent(MapScriptable mapScriptable) {
		if(crashReport != null){
			crashReport.loginInEvent(mapScriptable);
		}
	}

	@Override
	public void onDestroy() {
		Logger.d("MainComponent", "unregisterInvalidTokenListener");
		UCManager.getInstance().unregisterInvalidTokenListener(invalidTokenListener);
		Logger.d("MainComponent", "unregisterGuestListener");
		UCManager.getInstance().unregisterGuestListener("maincomponent");

		// Clearing crashReport after destroying it makes any later loginInEvent a no-op.
		MainComponentUtils.release();
		if(crashReport != null){
			crashReport.onDestroy();
			crashReport = null;
		}
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri) {
		// A null context or page URI starts nothing.
		if (context != null&& pageUri != null) {
			LogHandler.d("MainComponent", "goPage, pageUri="+pageUri.getPageUrl());
			// A null wrapper (unknown page, skipped guest-mode main page, or webview redirect)
			// means no activity is started here.
			PageWrapper pageWrapper = getPage(context,pageUri);
			if(pageWrapper != null){
				Intent intent = new Intent();
				intent.setClassName(context, pageWrapper.getClassName());
				// set_tab opened by goPage (not for a result): the tab editor tells the change by the event tags_is_modified
				if("set_tab".equals(pageUri.getPageName()) ){
					if(pageUri.getParam() != null && pageUri.getParam().containsKey("source_uri")){
						intent.putExtra("source_uri", pageUri.getParam().get("source_uri"));
					}
					intent.putExtra("is_go_page_for_result", true);
				}else if(pageWrapper.getClassName().equals(DragGridViewActivity.class.getName())){
					intent.putExtra("is_go_page_for_result", true);
				}else if (pageWrapper.getClassName().equals(MainContainerActivity.class.getName())) {
					String pageid = null;
					if(pageUri.getParam() != null && pageUri.getParam().containsKey("pageid")){
						pageid = pageUri.getParam().get("pageid");
					}
					// A missing or blank pageid defaults to "tab"; for example, pageid "  "
					// becomes "tab".
					if(pageid == null || TextUtils.isEmpty(pageid.trim())){
						pageid = "tab";
					}
					intent.putExtra("pageid", pageid);
					intent.putExtra("key_maincomponent_id", getId());
					// The first call that reaches the main container fixes firstPageId for the
					// rest of this component's life; nothing resets it.
					if(firstGoPage){
						firstGoPage = false;
						firstPageId = pageid;
					}
					// 首次打开的页面
					if(firstPageId.equalsIgnoreCase(pageid)){
						// For the first page, an activity context and a restart parameter that is
						// not "true" give REORDER_TO_FRONT, which brings the existing container
						// forward. Otherwise CLEAR_TOP and NEW_TASK are used, and NEW_TASK is what
						// allows starting from a non-activity context. Example: with first pageid
						// "tab", a later call with pageid "tab" and restart=true clears everything
						// above the container.
						if((pageUri.getParam() == null || !"true".equalsIgnoreCase(pageUri.getParam().get("restart"))) 
								&& context instanceof Activity){
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						}else{
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						}
					}else{// 非首页内容的动态tab
						// Any other pageid opens SubMainContainerActivity with the same pageid and
						// component-id extras.
						intent.setClassName(context, SubMainContainerActivity.class.getName());
					}
				}
				context.startActivity(intent);
			}
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper pageWrapper = null;
		// Only the cmp protocol is resolved; any other protocol returns null.
		if (pageUri!=null && "cmp".equals(pageUri.getProtocol())) {
			// main, set_tab, benchmark and webview match by page name, while setting and
			// main_self_tab match by full URL.
			if ("main".equals(pageUri.getPageName())) {
				// The current time is passed as a string for the performance trace under these
				// keys.
				DataCollection.stopMethodTracing(context,"appFactoryPerformance", "app_life_timegopage_main_begin", System.currentTimeMillis()+"");
				// 游客模式参数为true且已有当前用户时不返回页面
				if (pageUri.getParam() != null && pageUri.getParam().containsKey("open_guest_mode")) {
					String guest = pageUri.getParam().get("open_guest_mode");
					// No page is returned only when open_guest_mode parses as true
					// (Boolean.valueOf ignores case) and a user is logged in. For example,
					// open_guest_mode=true with no current user, or open_guest_mode=false, still
					// gives the container.
					if(!(Boolean.valueOf(guest) && UCManager.getInstance().getCurrentUser() != null)){
						pageWrapper = new PageWrapper(MainContainerActivity.class.getName());
					}
				} else {
					pageWrapper = new PageWrapper(MainContainerActivity.class.getName());
				}
			}else if("cmp://com.nd.smartcan.appfactory.demo.main_component/setting".equals(pageUri.getPageUrl())){
				pageWrapper = new PageWrapper(SettingActivity.class.getName());
			}else if("cmp://com.nd.smartcan.appfactory.demo.main_component/main_self_tab".equals(pageUri.getPageUrl())){
				pageWrapper = new PageWrapper(MainSelfTabActivity.class.getName());
			}else if("set_tab".equals(pageUri.getPageName())){
				pageWrapper = new PageWrapper(DragGridViewActivity.class.getName());
			}else if("benchmark".equals(pageUri.getPageName())){
				pageWrapper = new PageWrapper(ShowPerformListActivity.class.getName());
			} else if ("webview".equals(pageUri.getPageName())) {
				// Webview pages are forwarded to the URL built by MainComponentUtils, and null is
				// returned, so goPage starts nothing itself.
				String url = MainComponentUtils.getWebViewUrl(pageUri.getPageUrl());
				AppFactory.instance().goPage(context, url);
			}
		}
		return pageWrapper;
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		if(callBackListener != null){
			// Only request code 101 with an activity context is handled, and it opens the tab
			// editor for a result.
			if(callBackListener.getActivityContext() != null && callBackListener.getRequestCode() == 101){
				Intent intent = new Intent(callBackListener.getActivityContext(),DragGridViewActivity.class);
				if(pageUri.getParam() != null && pageUri.getParam().containsKey("source_uri")){
					intent.putExtra("source_uri", pageUri.getParam().get("source_uri"));
				}
				// The saved activity receives the result. Without one, the caller's parent
				// activity does, which covers callers hosted inside another activity; with
				// neither, only an error is logged.
				if(activity != null){
					activity.startActivityForResult(intent, callBackListener.getRequestCode());
				}else{
					Activity parent = callBackListener.getActivityContext().getParent();
					if(parent != null){
						parent.startActivityForResult(intent, callBackListener.getRequestCode());
					}else{
						LogHandler.e("MainComponent", "MainContainerActivity为空，无法跳转");
					}
				}
			}
		}
	}

	@Override
	public MapScriptable receiveEvent(Context context, String eventId,
			MapScriptable mapScriptable) {
		MapScriptable result = null;
		// The logout events are compared without regard to case, the other event names exactly.
		if ("uc_on_logout".equalsIgnoreCase(eventId)) {
			Toast.makeText(context, context.getString(R.string.maincomponent_logout_success_chinese), Toast.LENGTH_SHORT).show();
			AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout");
			// After routing to login, the main containers and downloads are told to close through
			// local and system-wide broadcasts, and DownloadService is stopped.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY"));
			
			//finish所有的Activity
			context.sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT")); 
			context.sendBroadcast(new Intent("finish all activity"));
			context.stopService(new Intent(context,DownloadService.class));
			
		}else if ("uc_on_logout_fail".equalsIgnoreCase(eventId)) {
			// The cast assumes logout_error_code holds a Code. NONE_CODE appends the
			// network-unavailable text to the error message; any other or missing code shows the
			// generic failure text.
			Code errorCode = (Code)mapScriptable.get("logout_error_code");
			if(errorCode != null && errorCode == Code.NONE_CODE){
				Toast.makeText(context, context.getString(R.string.maincomponent_log_out_error) + 
						context.getString(R.string.maincomponent_network_unavailable), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, context.getString(R.string.maincomponent_logout_fail_chinese), Toast.LENGTH_SHORT).show();
			}
		}else if("dealWithBadgetChange".equals(eventId)){
			result = dealWithBadgetChange(context, mapScriptable);
		}else if("key_check_new_version_method".equals(eventId)){
			// Messages are shown by default. The value is replaced only when
			// key_check_new_version_show_message holds a Boolean, so the string "false" is ignored
			// and messages stay on.
			boolean isShowBool = true;
			boolean isParamNotNull = mapScriptable != null;
			boolean isContextNotNull = context !=null;
			LogHandler.i("MainComponent", "收到一个版本检查更新事件------------------------"+"isParamNotNull= "+isParamNotNull+" isContextNotNull ="+isContextNotNull);
			if(isParamNotNull){
				Object object = mapScriptable.get("key_check_new_version_show_message");
				boolean isSupportParam = object !=null && object instanceof Boolean;
				if(isSupportParam){
					isShowBool = Boolean.valueOf(object.toString());
					LogHandler.i("MainComponent", "收到一个版本检查更新事件------------开启消息提示------------isShowBool= "+isShowBool);
				}
			}
			// With no context, no update check runs.
			if(isContextNotNull){
				AppUpdate.getInstance().checkUpdate(context, 
						new DefaultAppUpdateListener(context,isShowBool), true, 
						true,MainContainerActivity.class.getName());
			}
			
		}else{
			// Event names not matched above go to the base class, and its result is returned.
			result = super.receiveEvent(context, eventId, mapScriptable);
		}
		return result;
	}
	/**
	 * 此方法，用于接收角标改变信息，并通知已注册的角标监听
	 */
	public MapScriptable dealWithBadgetChange(Context context, MapScriptable mapScriptable){
		// Only a value that is a BadgetStatus is forwarded; anything else is just logged. The
		// method always returns null.
		if(mapScriptable != null){
			Object badgetStatusObj = mapScriptable.get("key_handler_badget_change_event_param");
			String pageName = (String)mapScriptable.get("key_handler_badget_change_event_param_page_name");
			boolean isHasBadgetParam = badgetStatusObj != null && badgetStatusObj instanceof BadgetStatus;
			LogHandler.i("MainComponent", "收到一个角标状态改变事件"+" pageName="+pageName+" 是否有状态内容 "+ isHasBadgetParam);
			if(isHasBadgetParam){
				BadgetStatus badgetStatus = (BadgetStatus)badgetStatusObj;
				LogHandler.i("MainComponent", "收到一个角标状态改变事件"+" 状态内容 是" +badgetStatus.toString());
				// With no registered listener, the change is dropped.
				if(badgetChangeListener != null){
					badgetChangeListener.onChange(pageName, badgetStatus);
				}
			}
		}
		return null;
	}

	@Override
	public BadgetStatus queryBadget(String pageName) {
		// No badge state is kept here, so every query returns null.
		return null;
	}

	@Override
	public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
		// The page name is ignored and each call replaces the previous listener, so only the
		// latest registrant gets dealWithBadgetChange updates.
		this.badgetChangeListener = listener;
	}

	@Override
	public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
	}
	/**
	 * 新增tab数量大于0时，显示“我的”页面角标
	 */
	public MapScriptable getNewTabCount(Context context, MapScriptable mapScriptable){
		int newTabCount = (Integer)mapScriptable.get("new_tab_num");
		Boolean isMore = (Boolean)mapScriptable.get("show_red_msg");
		
		int countInt = newTabCount;
		
		//更多角标
		MapScriptable msg = null;
		// Only a positive count raises a badge. For example, new_tab_num 3 fires
		// handler_badget_change_event with a visible HAVE_MSG badge, message "3", for
		// main_self_tab, which reaches dealWithBadgetChange. Zero or less fires nothing, so the
		// badge is never hidden from here.
		if(countInt > 0){
			msg = new MapScriptable();
			BadgetStatus badgetStatus = new BadgetStatus();
			badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
			badgetStatus.setMessage(String.valueOf(countInt));
			badgetStatus.setIsVisible(true);
			msg.put("key_handler_badget_change_event_param", badgetStatus);
			msg.put("key_handler_badget_change_event_param_page_name", "main_self_tab");
			AppFactory.instance().triggerEvent(getContext(), "handler_badget_change_event", msg);
		}
		
		return null;
	}
	
	/**
	 * 通知tab标签已修改
	 */
	public MapScriptable dealWithTagsChange(Context context, MapScriptable mapScriptable){
		// 发广播处理
		try{
			// The tab change is relayed as the local broadcast "reset.tag.when.change", carrying
			// source_uri when given. A NullPointerException on the way is logged and not passed
			// on.
			LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("reset.tag.when.change");
			if(mapScriptable != null && mapScriptable.containsKey("source_uri")){
				intent.putExtra("source_uri", (String)mapScriptable.get("source_uri"));
			}
			instance.sendBroadcast(intent);
		}catch(NullPointerException e){
			Logger.w("MainComponent", "dealWithTagsChange()  NullPointerException  "+e.getMessage());
		}
		return null;
	}
	
	public void saveContext(Activity act){
		activity = act;
	}
	
	/**
	 * After this, goPageForResult falls back to the caller's parent activity.
	 */
	public void destroyContext(){
		if(activity != null){
			activity = null;
		}
	}
	public MapScriptable dealWithExitApplication(Context context, MapScriptable mapScriptable){
		
		//exit 
		context.stopService(new Intent(context,DownloadService.class));
		
		// DownloadService is stopped before the exit broadcast goes to local receivers.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION"));
		return null;
	}
	
	public MapScriptable openDevTool(Context context, MapScriptable mapScriptable){
		// Like the other event handlers, this returns null once the developer tool screen is
		// started.
		Intent intent = new Intent(context, DevToolActivity.class);
		context.startActivity(intent);
		
		return null;
	}
}
