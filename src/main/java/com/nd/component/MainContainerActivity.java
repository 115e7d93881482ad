/*
 * Hosts a tabbed main screen: it loads the tab items for a page id, builds one clickable footer
 * item per tab, and embeds the selected tab's activity window in the main frame through the
 * ActivityGroup's LocalActivityManager. Badge components are found through each tab's plugin id
 * and registered with this activity as listener; onChange posts changes to a Handler, and that
 * Handler redraws the badge views on the thread that built the activity. Local broadcasts can
 * finish the activity, exit the app or rebuild the tabs, and key events and activity results go
 * first to the embedded child. The lists textViews and imageViews use the same indexes as
 * tabItems, while badgeViews and dragTips are keyed by page name, so all of them are cleared
 * together before a rebuild.
 */
package com.nd.component;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.draggabletip.DraggableTip;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.impl.BackKeyHomeHandler;
import com.nd.component.util.LocalActivityManagerHelper;
import com.nd.component.util.MainComponentUtils;
import com.nd.component.util.TabItemManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.businessInterface.IMaincomInjectInterface;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainContainerActivity extends ActivityGroup implements View.OnClickListener, IContainInterface, IMaincomInjectInterface, IBadgetChangeListener {
	/**
	 * Index into tabItems of the tab whose activity is embedded. onSaveInstanceState saves it
	 * under "index" and onCreate restores it.
	 */
	private int currentIndex = 0;
	private LinearLayout footLayout;
	private LinearLayout mainFrameLayout;


	/**
	 * Filled only by initTabItems, which appends. A rebuild must therefore go through clearTabs
	 * first.
	 */
	private List<TabItem> tabItems = new ArrayList<TabItem>();
	/**
	 * Holds the text view and the icon view of each footer item, in the same order as tabItems.
	 * updateTabViews reads them by tab index.
	 */
	private List<TextView> textViews = new ArrayList<TextView>();
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Keyed by page name, so two tabs with the same page name end up sharing the view that was
	 * inflated last.
	 */
	private Map<String, TextView> badgeViews = new HashMap<String, TextView>();

	/**
	 * selectedColor colours the text of the current tab. normalColor is used only while
	 * normalTextColors is null, which applyTabBarStyle sets up when a text colour is configured.
	 */
	private int selectedColor;
	private int normalColor;
	/**
	 * Screen width divided by the tab count, for example 1080 px / 4 tabs = 270. layoutBadge uses
	 * it to place badges.
	 */
	private int tabWidth;

	private int tabBgColor;

	private LocalBroadcastManager localBroadcastManager;

	private BroadcastReceiver receiver;

	private ColorStateList normalTextColors;
	private int tabBarHeight;
	private KeyHandler keyHandler;

	/**
	 * Read from the launching intent. initTabBar and onDestroy use it to register and unregister
	 * the "not" badge listener.
	 */
	private String componentId = null;
	private AsyncTask asyncTask;
	/**
	 * Page URL of the embedded tab. goTabPage uses it to ignore a request for the same URL, and
	 * resetTags uses it to reselect the same tab after a rebuild.
	 */
	private String currentUrl = "";
	private boolean trackEnabled = true;

	private String pageClassName = getClass().getSimpleName();
	/**
	 * Makes sure the start time of the first embedded tab is traced only once. tabStartDuration
	 * keeps that time so onResume can subtract it.
	 */
	private boolean tabStarted = false;
	private String pageId = null;
	private long tabStartDuration = 0;
	/**
	 * Non-zero from onCreate until the first onResume reports the startup metrics and sets it to
	 * 0.
	 */
	private long startTime = 0;
	private Skin skin;
	private Map<String, Object> perfData = new HashMap<String, Object>();
	/**
	 * One DraggableTip per page name. It is created on the first animated badge update and reset
	 * on later ones.
	 */
	private Map<String, DraggableTip> dragTips = new HashMap<String, DraggableTip>();
	
	/**
	 * Set at the end of onCreate and set to 0 by the first onResume, so the onCreate-to-onResume
	 * trace is sent only once.
	 */
	long lastResumeTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skin = Skin.create(this);
		startTime = System.currentTimeMillis();
		setContentView(R.layout.maincomponent_activity_main_container);

		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		// 获取tab页面id
		if (null != getIntent()) {
			// The component id and the page id both come from the intent extras. A missing
			// "pageid" falls back to "tab".
			componentId = getIntent().getStringExtra("key_maincomponent_id");
			pageId = getIntent().getStringExtra("pageid");
			
			if(pageId == null){
				Logger.i("MainContainerActivity", "mainContainer 传入的参数 mPageId 是 null，将启用默认的id tab");
				pageId = "tab";
			}
			
			Logger.i("MainContainerActivity", "当前的页面id 是" + pageId);
		}
		
		// 获取pageid
		pageId = MainComponentUtils.getOptimizedPageId(pageId);

		// 同步tab列表
		TabItemManager.syncTabItems(this, pageId);
		// A fresh start begins at tab 0. The default-tab logic below may override this before any
		// tab is embedded.
		setCurrentIndex(0);
		Logger.i("MainContainerActivity", "before init tab item");
		// Throws IllegalArgumentException when no tab items load, which aborts onCreate.
		initTabItems(this);
		Logger.i("MainContainerActivity", "after init tab item");
		tabWidth = getScreenWidth();

		if (tabItems != null && tabItems.size() > 0) {
			tabWidth = getScreenWidth() / tabItems.size();
		}

		if (isTabBarEnabled()) {
			initTabViews();
			if (null != savedInstanceState) {
				// A restored index skips the range normalisation below. It still passes through
				// findNextNoAuthIndex.
				currentIndex = savedInstanceState.getInt("index");
			} else {
				// 设置默认的TAB位置

				int index = 0;

				index = getDefaultTabIndex();

				if (tabItems != null && tabItems.size() > 0) {
					int tabCount = tabItems.size();
					if (index >= tabCount) {
						Logger.i("MainContainerActivity", "打开应用时默认的TAB位置（从0开始）值（" + index + "）大于等于TAB数（" + tabCount + ")");

						// An out-of-range default wraps around. For example, a default of 5 with 3
						// tabs gives 5 % 3 = 2.
						index = index % tabCount;
						Logger.i("MainContainerActivity", "打开应用时默认的TAB位置（从0开始）值对TAB数取余数(" + index + ")");
					} else if (index < 0) {
						index = 0;
						Logger.i("MainContainerActivity", "打开应用时默认的TAB位置（从0开始）值（" + index + "）小于0，设置为0");
					}
					currentIndex = index;
				} else {
					Logger.i("MainContainerActivity", "TAB数为0，不设置打开应用时默认的TAB位置");
				}

			}
			// A result of -1 leads to the login screen and ends this activity. The return happens
			// before the receiver and the key handler are set up, which is why onDestroy checks
			// receiver for null.
			currentIndex = MainComponentUtils.findNextNoAuthIndex(currentIndex, tabItems);
			if(currentIndex == -1){
				ProtocolUtils.goLogin(this, null, true);
				this.finish();
				return;
			}
			// initTabBar ends by selecting currentIndex, and that selection is what embeds the
			// first tab's activity.
			initTabBar();
		}


		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
		intentFilter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
		intentFilter.addAction("reset.tag.when.change");

		// FINISH closes only this activity. EXIT_APPLICATION closes it and then calls the app-wide
		// exit. "reset.tag.when.change" rebuilds the tabs and takes the tab to select from the
		// intent's "source_uri" extra.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY")) {
					MainContainerActivity.this.finish();
				} else if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION")) {
					MainContainerActivity.this.finish();
					ProtocolUtils.doExitApplication();
				}  else if (intent.getAction().equals("reset.tag.when.change")) {
					resetTags(intent);
				} 
			}
		};

		localBroadcastManager.registerReceiver(receiver, intentFilter);

		// Back and home keys go to BackKeyHomeHandler unless KeyHandlerManager supplies a custom
		// handler.
		keyHandler = new BackKeyHomeHandler();

		KeyHandler customHandler = KeyHandlerManager.getInstance().getHandler();

		if (customHandler != null) {
			keyHandler = customHandler;
		}
		// Registers this activity as the context of the main component. destroyComponentContext in
		// onDestroy undoes this.
		saveComponentContext();
		initTrackingFlag();
		DataCollection.stopMethodTracing(this, "appFactoryPerformance",
				"app_life_timetab_onCreate", "" + (System.currentTimeMillis() - startTime));
		// The onCreate duration is kept in perfData so that onResume can upload it with the other
		// startup timings.
		perfData.put("MainContainerActivity_onCreate", "" + (System.currentTimeMillis() - startTime));
		lastResumeTime = System.currentTimeMillis();
		
		JsCodeUpdateManager.getInstance().setCheckUpdateTime(1440);
	}

	private void initTrackingFlag() {
		MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");

		if (trackEnabled) {
			MainComponentUtils.trackOperateEvent(this, "openActivityDurationTrack", false);
		}
	}

	/**
	 * Reads the "default_tab_index" component property and returns 0 when the component is
	 * missing. onCreate normalises values that are out of range.
	 */
	private int getDefaultTabIndex() {
		int index = 0;
		MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");

		if (component != null) {
			index = component.getPropertyInt("default_tab_index", 0);
			Logger.d("MainContainerActivity", "打开应用时默认的TAB位置（从0开始："+ index);
		}
		return index;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so a recreated activity reopens the same tab.
		outState.putInt("index", currentIndex);
	}

	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 初始化TAB信息
	 * 
	 * @param context
	 */
	public void initTabItems(Context context) {
		// Appends the loaded items to tabItems without clearing it first. An empty result throws,
		// and the message names the pages.json under the config path.
		String path = ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig());
		ArrayList<TabItem> tempTabInfo = MainContainerHelper.loadTabItems(context, path, pageId);
		if (tabItems != null && tempTabInfo != null) {
			tabItems.addAll(tempTabInfo);
		}

		if (tabItems == null || tabItems.size() == 0) {
			throw new IllegalArgumentException(path + "/pages/pages.json 初始化的时候无法识别 ");
		}
	}
	
	
	/** 创建 帽子 图片 */
	private Bitmap createBadgeBitmap(int width, int height, int color, int messageType) {

		// messageType 0 draws a dot of radius 5dp, 1 draws a circle of radius 9dp, and 2 draws a
		// rounded rectangle with a 9dp corner that spans the whole bitmap. Any other type returns
		// a transparent bitmap. Bitmap.createBitmap throws when width or height is not positive.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		switch (messageType) {
		case 0:
			// The dot is centred at (5dp, 5dp), so it fills the 10dp square that layoutBadge uses
			// for badges without text.
			canvas.drawCircle(Tools.dipToPx(this, 5), Tools.dipToPx(this, 5), Tools.dipToPx(this, 5), paint);
			break;
		case 1:
			// The circle fills an 18dp square, which is the minimum size layoutBadge gives badges
			// with text.
			canvas.drawCircle(Tools.dipToPx(this, 9), Tools.dipToPx(this, 9), Tools.dipToPx(this, 9), paint);
			break;

		case 2:
			canvas.drawRoundRect(new RectF(0, 0, width, height), Tools.dipToPx(this, 9), Tools.dipToPx(this, 9), paint);
			break;

		default:
			break;
		}
		return bitmap;
	}

	/**
	 * 初始化TAB界面
	 */
	private void initTabViews() {
		// One footer item is inflated per tab. Its tag is the tab index, which onClick reads back
		// as a string.
		final int tabSize = tabItems.size();
		mainFrameLayout = (LinearLayout) findViewById(R.id.main_frame_layout);
		footLayout = (LinearLayout) findViewById(R.id.main_foot_layout);

		// Applied before the items are added, so is_show_tab=false hides the footer before it has
		// any content.
		applyComponentConfig(AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component"));

		for (int i = 0; i < tabSize; i++) {
			// A width of 0 with weight 1 gives every tab an equal share of the footer width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			ViewGroup childLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.maincomponent_activity_item_layout, null);
			textViews.add((TextView) childLayout.findViewById(R.id.main_foot_text));
			imageViews.add((ImageView) childLayout.findViewById(R.id.main_foot_icon));
			TextView countView = (TextView) childLayout.findViewById(R.id.main_foot_count_msg);
			badgeViews.put(tabItems.get(i).getPageName(), countView);
			childLayout.setTag(0 + i);
			childLayout.setVisibility(View.VISIBLE);
			childLayout.setOnClickListener(this);
			childLayout.setLayoutParams(layoutParams);
			footLayout.addView(childLayout, i);
		}
	}

	private void applyComponentConfig(ComponentBase mcpComp) {
		if (mcpComp != null) {
			// Reads is_show_tab (default true), window_soft_input_mode and h5_update_minute
			// (default 60) from the main component's configuration.
			if (!mcpComp.getPropertyBool("is_show_tab", true)) {
				footLayout.setVisibility(View.GONE);
			}

			IConfigBean configBean = mcpComp.getComponentConfigBean();

			if (configBean != null) {
				String softInputMode = configBean.getProperty("window_soft_input_mode", null);
				int mode = MainComponentUtils.parseSoftInputMode(softInputMode);
				if (mode != -1) {
					// When the configured mode leaves the adjust bits unspecified, the manifest's
					// softInputMode is ORed in. For example, a configured state-hidden mode
					// combined with a manifest adjustResize gives both flags.
					if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED) {
						// mode not specified, get mainfest mode
						ActivityInfo ai = null;

						try {
							ai = this.getPackageManager().getActivityInfo(this.getComponentName(),
									PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Logger.e("MainContainerActivity", "get Activity Info fail");
						}
						if (ai != null) {
							int manifestMode = ai.softInputMode;
							mode = mode | manifestMode;
						}
					}
					
					getWindow().setSoftInputMode(mode);

				} else {
					Logger.i("MainContainerActivity", "没有设置软键盘属性-------");
				}
				
				int tmpHour = configBean.getPropertyInt("h5_update_minute", 60);

				LightUpdateManager.getInstance().setCheckUpdateTime(tmpHour);
			} else {
				Logger.w("MainContainerActivity", "无法读取XML编辑器配置-------");
			}
		}
	}

	/**
	 * 初始化Tab栏
	 */
	private void initTabBar() {

		// Colours come from the skin first and fall back to the app resources when the skin
		// returns 0 or null. applyTabBarStyle runs afterwards, so colours in the component config
		// override both.
		selectedColor = CommonSkinUtils.getColor(this, R.color.bottom_pressed_color);
		normalTextColors = CommonSkinUtils.getColorStateList(this, R.color.maincom_foot_text_color);

		if (selectedColor == 0) {
			selectedColor = getResources().getColor(R.color.bottom_pressed_color);
		}

		if (normalTextColors == null) {
			normalTextColors = getResources().getColorStateList(R.color.maincom_foot_text_color);
		}

		applyTabBarStyle();

		final float scale = getResources().getDisplayMetrics().density;
		// 30dp rounded to pixels. With density 3, for example, 30 × 3 + 0.5 = 90.5, which
		// truncates to 90.
		tabBarHeight = (int) ((30 * scale) + 0.5);

		selectTab(currentIndex);

		Logger.i("MainContainerActivity", "==============before 注册监听组件角标");

		// Each registration queries the current badge status and draws it, then adds this activity
		// as the change listener for that page name.
		for(TabItem tabItem : tabItems){
			//注册 监听  组件角标
			registerBadge(tabItem.getUri());
		}
		Logger.i("MainContainerActivity", "==============after 注册监听组件角标");

		// 接收通知 组件id发生更改  更新对应tab状态
		LogHandler.i("MainContainerActivity", "mComPonentId------------- is "+componentId);
		IBadget badget = getBadget(componentId);
		if(badget != null){
			badget.registerBadgetChange("not", this);
		}
	}

	/**
	 * Always true, so both onCreate and resetTags always build the tab bar.
	 */
	private boolean isTabBarEnabled() {
		boolean ret = true;

		return ret;
	}

	/**
	 * Expects textViews and imageViews to hold at least tabItems.size() entries, as initTabViews
	 * leaves them.
	 */
	private void updateTabViews() {
		final int tabSize = tabItems.size();
		for (int i = 0; i < tabSize; i++) {

			updateTabView(textViews.get(i), imageViews.get(i), i);
        }
	}

	private void updateTabView(TextView textView, ImageView imageView, int index) {

		TabItem tabItem = tabItems.get(index);

		if (tabItem != null) {

			textView.setText(tabItem.getText());

			String img = null;
			// The selected tab gets its selected image and selectedColor. Every other tab gets its
			// normal image and normalTextColors, or normalColor when applyTabBarStyle has cleared
			// the state list.
			if (index == currentIndex) {
				img = tabItem.getImageSelected();
				textView.setTextColor(selectedColor);
			} else {
				img = tabItem.getImage();

				if (normalTextColors != null) {
					textView.setTextColor(normalTextColors);
				} else {
					textView.setTextColor(normalColor);
				}
			}

			// An empty image name leaves the icon the view already has. A resource id of 0 or less
			// is only logged.
			if (!TextUtils.isEmpty(img)) {

				int id = ProtocolUtils.getDrawableId(this, img);

				if (id > 0) {
					imageView.setImageDrawable(getResources().getDrawable(id));
					if (null != skin) {
						// Registering the src attribute with the skin lets a later skin change
						// replace the icon.
						skin.applySkinAttribute(this, imageView, "src", id);
					}
				} else {
					Logger.w("TabItemInfo", "读取图片出错请检查  drawable-hdpi 是否存在这个文件" + img + " 通过反射方式获取id是 "+ id);
				}

			}

		}
	}

	private void setCurrentIndex(int index) {
		currentIndex = index;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// The tag is converted through a string, so the view must carry the integer tag that
			// initTabViews sets.
			int current = Integer.valueOf("" + v.getTag());
			switchTab(current);
		}

	}

	/**
	 * Set from the tab clicked last. hasTabPage reads it and clears it.
	 */
	private boolean notSwitchTab;

	/**
	 * A tab marked not-switch opens its URL as a separate page and keeps the current selection.
	 * Clicking the current tab notifies the child with false. Any other tab is selected, and the
	 * child is then notified with true.
	 */
	private void switchTab(int current) {

		PageUri uri = null;
		String key = null;

		TabItem info = tabItems.get(current);

		if (info != null) {
			key = info.getKey();
			notSwitchTab = info.isNotSwitchTab();
			uri = info.getUri();
		}

		if (notSwitchTab) {

			String url = MainComponentUtils.appendParamsToUrl(uri);

			AppFactory.instance().goPage(this, url);
			notifyItemClick(false, key);
		} else {
			if (current == currentIndex) {
				notifyItemClick(false, key);
				return;
			}

			selectTab(current);
			notifyItemClick(true, key);
		}

	}

	/**
	 * Hides the soft keyboard, maps an index past the end to 0, and asks for login if the tab's
	 * URI needs authentication. In that case the login callback calls selectTab again on the UI
	 * thread, so the user lands on the tab they tapped.
	 */
	private void selectTab(int tabIndex) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (tabItems == null || tabItems.isEmpty()) {
			return;
		}

		if (tabIndex >= tabItems.size()) {
			tabIndex = 0;
		}

		/**
		 * 在Tab页面非Home页场景下，点击某一Tab页面，进入登录之后，
		 * 应处于Tab点击之后的页面（home页场景相同，包括从1切换到2， 进入登录后停留在2页面）
		 */

		final PageUri uri = tabItems.get(tabIndex).getUri();
		final int  targetIndex = tabIndex;
		if (ProtocolUtils.needAuthCheck(uri)) {
			ProtocolUtils.goLogin(this, new ApfCommand() {
				@Override
				public Object execute() throws Exception {
					return doLogin();
				}

				public Boolean doLogin() throws Exception {
					ApfUiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							selectTab(targetIndex);
						}
					});
					return true;
				}
			}, false);
			return;
		} else {
			setCurrentIndex(tabIndex);
		}

		
		TabItem info = tabItems.get(tabIndex);

			if (info != null) {
				currentIndex = tabIndex;
				currentUrl = info.getUri().getPageUrl();
				try {
					// Animations are cleared before the frame's children are removed.
					// IllegalArgumentException from either step is only logged.
					for (int i = 0; i < mainFrameLayout.getChildCount(); i++) {
						mainFrameLayout.getChildAt(i).clearAnimation();
					}
					mainFrameLayout.clearAnimation();
				} catch (IllegalArgumentException e) {
					Logger.w("MainContainerActivity", e.getMessage());
				}
				try {
					mainFrameLayout.removeAllViews();
				} catch (IllegalArgumentException e) {
					Logger.w("MainContainerActivity", e.getMessage());
				}

				// The page's own intent is reused when there is one. The activity class and the
				// tab's bundle extras are then applied to it.
				Intent intent = null;
				PageWrapper page = info.getPage();
				if (null != page) {
					intent = page.getIntent();
				}
				if (intent == null) {
					intent = new Intent();
				}
				intent.setClassName(this, info.getClassName());

				Bundle data = info.getBundle();

				if (data != null) {
					intent.putExtras(data);
				}

				// FLAG_ACTIVITY_NEW_TASK is added when the page URL has no protocol or uses "cmp",
				// unless the intent's "not_repeat_activity" extra is true.
				String target = new PageUri(currentUrl).getProtocol();
				boolean needRepeatInstance = intent.getBooleanExtra("not_repeat_activity", false);
				if(!needRepeatInstance) {
					if (TextUtils.isEmpty(target) || "cmp".equals(target)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
				}

				Logger.i("appPerformance", " begin mainComponent startActivity " + info.getClassName() + " current url is " + currentUrl);
				long tempStartTime = System.currentTimeMillis();
				// The tab key identifies the child in the LocalActivityManager. notifyItemClick
				// and applyStatusBarColor look the child up by the same key.
				Window window = getLocalActivityManager().startActivity(info.getKey(), intent);
				if (!tabStarted) {
					DataCollection.stopMethodTracing(this, "appFactoryPerformance",
							"startTabView",
							ProtocolUtils.getPerInfo("startTabView", info.getClassName(), false,
									"" + tempStartTime));
					tabStartDuration = System.currentTimeMillis() - tempStartTime;
					
					DataCollection.stopMethodTracing(this, "appFactoryPerformance",
							"app_life_timetab_startActivity", "" + tabStartDuration);
					perfData.put("MainContainer_startTargetActivity", "" + tabStartDuration);
					tabStarted = true;
				}
				// The decor view may still be attached from an earlier selection, and adding a
				// view that already has a parent throws IllegalStateException.
				removeFromParent(window.getDecorView());
	
			mainFrameLayout.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Runs after currentIndex has changed, so the icon and text colour of the newly
			// selected tab are the ones highlighted.
			updateTabViews();
			
			applyStatusBarColor(info.getKey());
		}
	}

	private void removeFromParent(View v) {
		if (v != null && v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}

	private void notifyItemClick(boolean isChange, String child) {
		// The child receives the click only if it implements ItemOnClickListener. A missing child
		// simply produces no call.
		Activity activity = getLocalActivityManager().getActivity(child);
		boolean clickable = activity instanceof ItemOnClickListener;
		LogHandler.d("MainContainerActivity", "调用子界面响应点击事件 调用 " + clickable + " the class is " + (activity != null ? activity.getLocalClassName() : "currentAc is null") + " isChange =" + isChange);
		if (clickable) {
			((ItemOnClickListener) activity).itemOnClick(isChange);
		}

	}

	@Override
	public void onResume() {
		Logger.i("appPerformance", " begin MainContainerActivity  onResume ");
		// The first resume reports how long it took from the end of onCreate.
		if(lastResumeTime > 0){
			DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onResume", ""+(System.currentTimeMillis()-lastResumeTime));
			DataCollection.stopAllMethodTracing();
			lastResumeTime = 0;
		}
		super.onResume();
		ensureCurrentUser();
		AppFactory.instance().triggerEvent(this, "event_send_open_tab_activity", null);

		// 通知tab页面存在多少个未读消息
		new Thread(new Runnable() {

			@Override
			public void run() {
				MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
				try {
				
					int count = TabItemManager.countNewMoreItems(MainContainerActivity.this);
					scriptable.put("new_tab_num", count);
					scriptable.put("show_red_msg", (count > 0));

					Message msg = new Message();
					msg.what = 1000;
					msg.obj = scriptable;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					Logger.w("MainContainerActivity", "trigger event for new tab count fail!");
				}

			}
		}).start();

		AppUpdate.getInstance().checkUpdate(MainContainerActivity.this, new DefaultAppUpdateListener(this, false), false, false, getClass().getName());

		LightUpdateManager.getInstance().beginCheckUpdate(); 
		JsCodeUpdateManager.getInstance().beginCheckUpdate();
		
		if (trackEnabled) {
			MainComponentUtils.trackOperateEvent(this, "onPageStart", pageClassName);
			MainComponentUtils.trackOperateEvent(this, "onresume", null);
		}

		ComponentManager.isInitFinished = true;

		// Runs only on the first resume. For example, with onCreate starting at T, this point at
		// T+800 ms and a tab start of 300 ms, the container's own time is 800 − 300 = 500 ms.
		// Resetting startTime to 0 keeps the upload from repeating.
		if (startTime > 0) {
			DataCollection.stopMethodTracing(this, "appFactoryPerformance",
					"app_life_time_main_container_activity",
					"" + (System.currentTimeMillis() - startTime - tabStartDuration));
			DataCollection.stopMethodTracing(this, "appFactoryPerformance",
					"startApp",
					ProtocolUtils.getPerInfo("startApp", "startApp", false, "" + MainComponentUtils.getSavedTimestamp()));
			DataCollection.stopAllMethodTracing();
			perfData.put("app_life_time_main_container_activity", "" + (System.currentTimeMillis() - startTime - tabStartDuration));
			ExceptionUtils.uploadException("maincomponentgradle", 1000, null, ExcLevel.WARN, null, perfData);
			startTime = 0;
		}
		Logger.i("appPerformance", " end MainContainerActivity  onResume ");
	}

	private void ensureCurrentUser() {
		// The current user is loaded from the database only when none is set yet.
		if (UCManager.getInstance().getCurrentUser() == null) {
		    UCManager.getInstance().initCurrentUserFromDBIfExisted();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (trackEnabled) {
			// These page-end and pause tracking events pair with the start and resume events sent
			// in onResume.
			MainComponentUtils.trackOperateEvent(this, "onPageEnd", pageClassName);
			MainComponentUtils.trackOperateEvent(this, "onpause", null);
		}

		AppFactory.instance().triggerEvent(this, "event_send_close_tab_activity", null);

	}

	@Override
	public void onDestroy() {
		//销毁 监听  组件角标
		if(tabItems != null){
			// Each tab's badge view is refreshed with the current status, and then its listener is
			// unregistered under the same page name it was registered with.
			for(TabItem info : tabItems){
				PageUri uri = info.getUri();
				IBadget badget = getBadgetByUri(uri);
				if(badget != null){
					String pageName = uri.getPageName();
					updateBadge(pageName, badget.queryBadget(pageName));
					LogHandler.i("MainContainerActivity", "取消------------注册角标监听事件 pageName="+ pageName + " 组件id 是 " + uri.getPlugin());
					badget.unRegisterBadgetChange(pageName, this);
				}
			}
		}
		// 移除组件id 是否更改的 监听
		IBadget badget = getBadget(componentId);
		if(badget != null){
			badget.unRegisterBadgetChange("not", this);
		}
		if (handler != null) {

			// Pending badge (41734) and count (1000) messages are dropped so the handler does not
			// touch views after destroy.
			handler.removeMessages(41734);
			handler.removeMessages(1000);
		}

		if (null != receiver) {
			localBroadcastManager.unregisterReceiver(receiver);
			receiver = null;
		}

		cancelUpdateTask();

		AppUpdate.getInstance().resetCheckTimestamp();
		if (mainFrameLayout != null) {
			mainFrameLayout.removeAllViews();
		}

		// Teardown runs in order: skin, main component context, then the LocalActivityManager's
		// child activities. super.onDestroy comes last.
		skin.dispose();
		destroyComponentContext();

		LocalActivityManagerHelper.clearLocalActivityManager(this);
		
		keyHandler = null;

		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results delivered to the group are passed to the current child's protected
		// onActivityResult through reflection. Reflection failures are only logged.
		Activity ac = getLocalActivityManager().getCurrentActivity();
		try {
			Method method = Activity.class.getDeclaredMethod("onActivityResult", new Class[] { int.class, int.class, Intent.class });
			method.setAccessible(true);
			method.invoke(ac, requestCode, resultCode, data);
		} catch (NoSuchMethodException e1) {
			LogHandler.e("MainContainerActivity", "onActivityResult " + "NoSuchMethodException  requestCode " + requestCode + " resultCode " + resultCode + " " + e1.getMessage());
		} catch (InvocationTargetException e2) {
			LogHandler.e("MainContainerActivity", "onActivityResult " + "InvocationTargetException  requestCode " + requestCode + " resultCode " + resultCode + " " + e2.getMessage());
		} catch (IllegalAccessException e3) {
			LogHandler.e("MainContainerActivity", "onActivityResult " + "IllegalAccessException  requestCode " + requestCode + " resultCode " + resultCode + " " + e3.getMessage());
		}
		// Request code 101 with RESULT_OK rebuilds the tabs from the result intent.
		if (requestCode == 101
				&& resultCode == RESULT_OK) {
				resetTags(data);
		}
	}

	private void resetTags(Intent data) {
		// clearTabs must come first because initTabItems appends. The tab is then chosen from the
		// "source_uri" extra, else from the URL-encoded currentUrl, else tab 0.
		clearTabs();
		initTabItems(this);

		int index = -1;
		if (data != null) {
			String targetUrl = data.getStringExtra("source_uri");
			if (!TextUtils.isEmpty(targetUrl)) {

				// findTabIndex compares against URL-encoded page URLs, so "source_uri" has to be
				// in encoded form to match.
				index = findTabIndex(targetUrl);
			}
		}

		if (index < 0 && !TextUtils.isEmpty(currentUrl)) {
			try {
				index = findTabIndex(URLEncoder.encode(currentUrl, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				Logger.w("MainContainerActivity", "resetTags  UnsupportedEncodingException " + e.getMessage());
			}
		}

		setCurrentIndex(index < 0 ? 0 : index);

		tabWidth = getScreenWidth();

		if (tabItems.size() > 0) {
			tabWidth = getScreenWidth() / tabItems.size();
		}

		if (isTabBarEnabled()) {
			// Rebuilding the tab bar embeds the chosen tab again and registers the badges again.
			initTabViews();
			initTabBar();
		}
	}

	/**
	 * Returns the first tab whose UTF-8 URL-encoded page URL equals url, or -1 when none does.
	 */
	private int findTabIndex(String url) {
		for (int i = 0; i < tabItems.size(); i++) {
			try {
				String encodeUrl = URLEncoder.encode(tabItems.get(i).getUri().getPageUrl(), "utf-8");
				if (TextUtils.equals(url, encodeUrl)) {
					return i;
				}
			} catch (UnsupportedEncodingException e) {
				Logger.w("MainContainerActivity", "getCurIndex()  UnsupportedEncodingException " + e.getMessage());
			}
		}

		return -1;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = false;

		if (getLocalActivityManager() != null) {
			Activity curAc = getLocalActivityManager().getCurrentActivity();
			if (curAc != null) {

				// A child that is a CommonBaseCompatActivity or an IKeyEventInterface handles keys
				// itself. For any other child, keyHandler gets the event first. Events nobody
				// consumes fall through to the default dispatch.
				if (curAc instanceof CommonBaseCompatActivity) {
					dispatched = ((CommonBaseCompatActivity) curAc).ndDispatchKeyEvent(event);
				} else if (curAc instanceof IKeyEventInterface) {
					dispatched = ((IKeyEventInterface) curAc).ndDispatchKeyEvent(event);
				} else {
					if (isKeyHandlingEnabled() && keyHandler.handleKeyEvent(this, event)) {
						return true;
					}
				}

			}
			
		}

		if (!dispatched) {
			return super.dispatchKeyEvent(event);
		} else {
			return true;
		}
	}

	/**
	 * 判断是否由TAB处理返回/HOME事件 子类向重写此方法，屏蔽TAB处理返回/HOME事件 
	 * @return
	 */
	boolean isKeyHandlingEnabled() {
		// Subclasses override this to return false, which stops keyHandler from receiving back and
		// home events.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Key releases also pass through keyHandler, so it sees both dispatch and key-up for the
		// same key.
		if (isKeyHandlingEnabled() && keyHandler.handleKeyEvent(this, event)) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	private void cancelUpdateTask() {
		// Only a task that is still running is cancelled and dropped.
		if (null != asyncTask && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
	}

	/**
	 * 更新badge
	 * 
	 * @param pageName
	 * @param status
	 */
	private void updateBadge(final String pageName, BadgetStatus status) {
		LogHandler.i("MainContainerActivity", "收到页面角标处理变化 pageName= "+ pageName + " 状态是 "+ (status == null ? "状态为null" : status.toString()));

		// A null status is ignored. HAVE_MSG shows the message text, and any other type shows an
		// empty badge.
		if(status != null){
			final TextView textView = badgeViews.get(pageName);
			
			if (textView != null) {
				
				LogHandler.i("MainContainerActivity", "收到页面角标处理变化 pageName= "+ pageName + " 找到相应的tab");
				String msgCount = status.getMessage();
				if(ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(status.getType())){
					textView.setText(msgCount );
				} else {
					textView.setText("");
				}
				layoutBadge(textView, status);

				//设置动画
				if (status.isOpenAnimation()) {
					TabItem tempTabItem = findTabItem(pageName);
					//考虑tab页面数据变化时，需判断GooViewListener是否需要重新创建
					DraggableTip oldtip = dragTips.get(pageName);
					// A page that already has a tip gets reset(false) instead of a new
					// DraggableTip, so each page has one touch listener.
					if (oldtip != null) {
						oldtip.reset(false);
					} else {
						
						//获取当前tab页面url，提供埋点使用
						final String pageUrl;
						if(tempTabItem == null){
							pageUrl = "";
						} else {
							pageUrl = tempTabItem.getUri().getPageUrl();
						}
						final View parent =  (View) textView.getParent();
						DraggableTip tip = new DraggableTip(MainContainerActivity.this, textView, R.color.skin_maincomponent_tab_tip_bg) {
							@Override
							public void onReset(boolean inRange) {
								Logger.d("MainContainerActivity", "GooViewListener.onReset:" + inRange);
							}

							@Override
							public void onDisappear(PointF pos) {
								Logger.d("MainContainerActivity", "GooViewListener.onDisappear:" + pos);
								//增加参数 发送事件
								MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
								scriptable.put("page_name", pageName);
								scriptable.put("page_url", pageUrl);
								Logger.d("MainContainerActivity", "page_name ="+pageName);
								Logger.d("MainContainerActivity", "page_url ="+pageUrl);
								AppFactory.instance().triggerEvent(
										MainContainerActivity.this,
										"event_send_drag_tab_count",
										scriptable);
							}
							@Override
							public boolean onTouch(View view, MotionEvent event) {
								//触摸位移过小，代表点击
								switch (event.getAction()) {  
								// Down records the start point, move updates the straight-line
								// distance, and up treats a distance under 10 as a tap. For
								// example, moving from (100,100) to (106,108) gives √(36+64) = 10,
								// which counts as a drag.
								case MotionEvent.ACTION_DOWN: {
									touchDownX = event.getX();
									touchDownY = event.getY();
									break;
								}
								case MotionEvent.ACTION_UP: {
									Logger.d("MainContainerActivity", "display = " + touchDistance);
									//假定触摸位移小于甚于某个值,则认为是点击
									if(touchDistance < 10){
										//点击后,模拟点击未读消息,直接跳转tab页
										if (null!= parent) {
											Logger.d("MainContainerActivity","触摸位移足够小，认为点击了未读消息红点");
											// A tap on the badge behaves like a tap on the tab
											// item that holds it.
											MainContainerActivity.this.onClick(parent);
										} else Logger.i("MainContainerActivity","未找到该未读消息textview对应的parent");
									}
									break;
								}
								case MotionEvent.ACTION_MOVE: {
									touchDistance = Math.sqrt(Math.pow(Math.abs(event.getX() - touchDownX),2) + Math.pow(Math.abs(event.getY() - touchDownY),2));
									break;
								}  
								}
								return super.onTouch(view, event);
							}
						};
						textView.setOnTouchListener(tip);
						dragTips.put(pageName, tip);
					}
					Logger.d("MainContainerActivity", "element.setOnTouchListener(gooViewListener)");

				} else {
					// Without animation the badge has no drag handling.
					textView.setOnTouchListener(null);
				}
				// 是否显示角标
				boolean bHideBadge = status.isVisible();
				textView.setVisibility(bHideBadge ? View.VISIBLE : View.GONE);
			}
		}
    }
	
	/**
	 * Shared by every DraggableTip this activity creates.
	 */
	private float touchDownX;
	private float touchDownY;
	private double touchDistance;
	
	/**
	 * 通过PageName找寻匹配tabItem
	 * 
	 * @param pageName
	 * @return
	 */
	private TabItem findTabItem(String pageName) {
		// Returns the first tab whose page name matches, or null when none does.
		TabItem tabItem = null;
		for (TabItem info : tabItems) {
			if (TextUtils.equals(pageName, info.getPageName())) {
				tabItem = info;
				break;
			}
		}
		return tabItem;
	}
	/**
	 * 设置角标样子
	 * @param textView
	 * @param status
	 */
    private void layoutBadge(TextView textView , BadgetStatus status) {
		if (null != status) {
			String msgCount = status.getMessage();
			float textSize = textView.getTextSize();
			float width = Tools.pxToDip(this, textSize);
			// 跟新 角标 背景
			int drawableResId = R.color.skin_maincomponent_tab_tip_bg;
			int bgColor = this.getResources().getColor(drawableResId);
			//相对值
			float Ovalwidth, Ovalheight;
			float marginTop = 0, marginLeft = 0;
			int measuredHeight = 0;
			// Before the footer has been measured, a height of 52dp is assumed. Badge heights are
			// capped at this height.
			if (footLayout.getMeasuredHeight() > 0) {
				measuredHeight = footLayout.getMeasuredHeight();
			} else {
				measuredHeight = Tools.dipToPx(this, 52);
			}
			float textSizePx = 0;
			// 是否自定义角标
			if (status.IsWork()) {
				Ovalwidth = Tools.dipToPx(this, status.getBgOvalWidth());
				Ovalheight = Tools.dipToPx(this, status.getBgOvalHeight());
				marginTop = Tools.dipToPx(this, status.getBgMarginTop());
				marginLeft = Tools.dipToPx(this, status.getBgMarginRight());
				bgColor = status.getBgColor();
				width = status.getTextSize();
				textSizePx = MainContainerHelper.logDeviceInfo(width);
				if(Ovalheight > measuredHeight){
					Ovalheight = measuredHeight;
				}
			} else {
				float w = 0, h = 0;
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				textSizePx = MainContainerHelper.logDeviceInfo(width);
				p.setTextSize(Tools.dipToPx(this, textSizePx));
				if (null != msgCount && msgCount.trim().length() > 0) {
					// 角标大小， 3位数据时，左右居中，
					h = Tools.dipToPx(this, 18);
					w = Math.max(p.measureText(msgCount.trim()) + Tools.dipToPx(this, 10), h);

				} else {
					// 角标大小为 红点， 无数字，
					w = Tools.dipToPx(this, 10);
					h = Tools.dipToPx(this, 10);
				}

				marginLeft = (int) (tabWidth * 0.4f - w);
				if(h > measuredHeight){
					h = measuredHeight;
				}
				if (marginLeft <= 0) {
					marginLeft = Tools.dipToPx(this, 2);
				}
				if (marginTop + h > measuredHeight) {
					marginTop = (measuredHeight - h) / 3;
				}
				Ovalwidth = w;
				Ovalheight = h;
			}
			// 更新 文字大小
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizePx);
			// No text gives type 0 (dot), one character gives 1 (circle) and longer text gives 2
			// (rounded rectangle). For example, "5" gives 1 and "12" gives 2.
			int msgType = (msgCount != null && msgCount.trim().length() > 0) ? ( msgCount.length() >1 ? 2 : 1) : 0;
			// 创建 角标 图片
			Bitmap bitmap = createBadgeBitmap((int)Ovalwidth, (int)Ovalheight, bgColor, msgType); 
			// 设置 角标 背景
			if (bitmap != null) {
				textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 是否数字， 对应不同布局
			if (null != msgCount && msgCount.trim().length() > 0) {
				// Badges sit right of the tab centre: tabWidth / 2 + 8dp for text and + 5dp for a
				// dot. With tabWidth 270, a text badge starts at 135 px + 8dp.
				layoutParams.setMargins(tabWidth / 2 + Tools.dipToPx(this, 8), (int)marginTop, 0, 0);
			} else {
				layoutParams.setMargins(tabWidth / 2 + Tools.dipToPx(this, 5), (int)marginTop, 0, 0);
			}
			layoutParams.width = (int)Ovalwidth;
			layoutParams.height = (int)Ovalheight;
			textView.setLayoutParams(layoutParams);

		}
    }

	@Override
	public void onChange(String pageName, BadgetStatus str) {
		// Badge changes are wrapped in message 41734, with the page name and the Parcelable status
		// in a Bundle. The handler then calls updateBadge on its own thread.
		Message msg = new Message();

		msg.what = 41734;

		Bundle data = new Bundle();
		data.putString("pageName", pageName);
		data.putParcelable("status", str);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 注册 监听 desc 如果组件有 更新
	 * 
	 * @param uri
	 */
	private void registerBadge(PageUri uri) {
		// URIs whose plugin is not an IBadget component get no badge and no listener.
		IBadget badget = getBadgetByUri(uri);
		if(badget != null){
			// 注册 角标  监听 
			String pageName = uri.getPageName();
			// 更新  tab状态
			updateBadge(pageName, badget.queryBadget(pageName));
			LogHandler.i("MainContainerActivity", "注册角标监听事件 pageName="+pageName + " 组件id 是 " + uri.getPlugin());
			badget.registerBadgetChange(pageName, this);
		}
	}
	/**
	 * 获取 角标接口
	 * 
	 * @return
	 */
	private IBadget getBadgetByUri(PageUri uri) {
		return uri != null ? getBadget(uri.getPlugin()) : null;
	}
	/**
	 * 获取 角标接口
	 * 
	 * @return
	 */
	private IBadget getBadget(String componentId) {
		// Returns the component cast to IBadget only when it implements it. Otherwise, including
		// when getComponent returns null, it returns null.
		ComponentBase com = AppFactory.instance().getComponent(componentId);

		boolean blag = com instanceof IBadget;
		LogHandler.i("MainContainerActivity", "通过组件ID "+componentId+" 获取组件，并判断当前组件是否是 IBadget 是否= " + blag );
		return blag ? (IBadget) com : null;
	}
	
	private void clearTabs() {
		// Resets every list and map that uses tab indexes or page names, and removes the footer
		// items, so initTabItems and initTabViews can rebuild from empty.
		tabItems.clear();
		textViews.clear();
		imageViews.clear();
		badgeViews.clear();
		dragTips.clear();
		footLayout.removeAllViews();
	}

	/**
	 * 保存当前页面的环境变量，子组件通过此环境变量进行跳转
	 */
	private void saveComponentContext() {
		MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
		// Child components use this saved context to navigate.
		if (component != null) {
			component.saveContext(this);
			LogHandler.i("MainContainerActivity", "save MainContainerActivity context");
		}
	}
	
	/**
	 * 销毁当前页面的环境变量
	 */
	private void destroyComponentContext() {
		MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (component != null) {
			component.destroyContext();
			LogHandler.i("MainContainerActivity", "destroy MainContainerActivity context");
		}
	}

	/**
	 * 设置Tab栏样式
	 */
	private void applyTabBarStyle() {
		MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (component != null) {

			// A configured normal text colour replaces the colour state list with a plain colour.
			// If only a selected colour is configured, normalColor is taken from the state list's
			// default colour, or black when that list is null, and the list is then dropped so
			// both colours are plain ints. Parse errors keep the previous colours.
			String textNormalColor = component.getProperty("tabbar_item_text_color");

			LogHandler.i("MainContainerActivity", "textNormalColor = " + textNormalColor);

			if (!TextUtils.isEmpty(textNormalColor)) {
				try {
					normalColor = MainComponentUtils.parseColorHex(textNormalColor);

					normalTextColors = null;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String textPressColor = component.getProperty("tabbar_item_selected_text_color");

			LogHandler.i("MainContainerActivity", "textPressColor = " + textPressColor);

			if (!TextUtils.isEmpty(textPressColor)) {
				try {
					selectedColor = MainComponentUtils.parseColorHex(textPressColor);
					if (TextUtils.isEmpty(textNormalColor)) {
						if (normalTextColors == null) {
							normalColor = getResources().getColor(android.R.color.black);
						} else {
							normalColor = normalTextColors.getDefaultColor();
						}

						normalTextColors = null;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The background uses tabbar_background_image_android if it resolves to a drawable,
			// else tabbar_background_color, else the built-in tabbar drawable. Resource
			// backgrounds are registered with the skin.
			IConfigBean configBean = component.getComponentConfigBean();

			Drawable bgDrawable = null;
			int bgResID = 0;

			if (configBean != null) {
				String bg_android = configBean.getProperty("tabbar_background_image_android", null);

				if (bg_android != null && bg_android.trim().length() > 0) {

					bgResID = ProtocolUtils.getDrawableId(this, bg_android);

					if (bgResID > 0) {
						bgDrawable = getResources().getDrawable(bgResID);
					}
				}
			}

			if (bgDrawable != null) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					footLayout.setBackground(bgDrawable);
				} else {
					footLayout.setBackgroundDrawable(bgDrawable);
				}
				if (skin != null && bgResID != 0) {
					skin.applySkinAttribute(this, footLayout, "background", bgResID);
				}
			} else {

				String bg = component.getProperty("tabbar_background_color");

				LogHandler.i("MainContainerActivity", "tabBgColor = " + bg);

				if (!TextUtils.isEmpty(bg)) {
					try {
						tabBgColor = MainComponentUtils.parseColorHex(bg);

						footLayout.setBackgroundColor(tabBgColor);

					} catch (Exception e) {

						e.printStackTrace();
					}
				} else {
					footLayout.setBackgroundResource(R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
					
					if (skin != null) {
						skin.applySkinAttribute(this, footLayout, "background", R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
					}
				}
			}

		}

	}

	@Override
	public boolean hasTabPage(String uri) {
		Logger.i("MainContainerActivity", "判断框架页面中是否含有该tab页面， uri = " + uri);
		if (tabItems == null || tabItems.isEmpty()) {
			Logger.w("MainContainerActivity", "tab信息集合为空，无法gopage");
			return false;
		}
		// After a click on a not-switch tab, the next call returns false once and clears the flag.
		// Otherwise it returns true when any tab URI equals the given one.
		if (!notSwitchTab) {
			int tabSize = tabItems.size();
			for (int i = 0; i < tabSize; i++) {
				if (tabItems.get(i).getUri() != null && tabItems.get(i).getUri().equal(new PageUri(uri))) {
					Logger.i("MainContainerActivity", "框架页面中含有该tab页面");
					return true;
				}
			}
			Logger.w("MainContainerActivity", "框架页面中不含有该tab页面，无法gopage");
			return false;
		} else {
			notSwitchTab = false;
			Logger.i("MainContainerActivity", "该tab页面不做切换，直接跳转二级页面");
			return false;
		}

	}

	@Override
	public void goTabPage(String uri) {
		Logger.i("MainContainerActivity", "通过应用工厂gopage方式进行tab页面跳转， uri = " + uri);
		// A URI equal to currentUrl is ignored. A URI that matches no tab switches to tab 0.
		if(TextUtils.isEmpty(currentUrl) || !TextUtils.equals(currentUrl, uri)){
			int intdex = 0;
			for (int i = 0; i < tabItems.size(); i++) {
				PageUri page = tabItems.get(i).getUri();
				if (page != null && page.equal(new PageUri(uri))) {
					intdex = i;
					break;
				}
			}
			switchTab(intdex);
		} else {
			Logger.w("MainContainerActivity", "新旧uri相同，不做处理");
		}
	}

	@Override
	public CATEGORY getCategory() {
		return CATEGORY.DEFAULT;
	}

	@Override
	public Map<String, Object> getContainAttributes() {
		return null;
	}

	private void applyStatusBarColor(String child) {
		// Before Lollipop this does nothing, and it also requires the set_status_bar_color config
		// switch.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			LogHandler.d("MainContainerActivity", "当前API版本小于21，不做状态栏改色处理");
			return;
		}
		MainComponent comp = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");

		if (comp == null)
			return;

		boolean isOpen = comp.getComponentConfigBean().getPropertyBool("set_status_bar_color", false);

		if (!isOpen) {
			LogHandler.d("MainContainerActivity", "未打开状态栏改色开关");
			return;
		}
		Activity activity = getLocalActivityManager().getActivity(child);
		boolean implementsInterface = activity instanceof IStatusBarInterface;
		LogHandler.d("MainContainerActivity", "设置状态栏颜色, the class is " + (activity != null ? activity.getLocalClassName() : "currentAc is null") + ", 是否实现了接口 : " + implementsInterface);
		/**主页面布局*/
		RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		// A child implementing IStatusBarInterface supplies the colour for both the main layout
		// and the status bar. Any other child gets a transparent layout and a black status bar.
		if (implementsInterface) {
			int color = 0;
			IStatusBarInterface istatusAc = (IStatusBarInterface) activity;
			try {
				color = istatusAc.getStatusBarColor();
				main_layout.setBackgroundColor(color);
				/**5.0以上，设置状态栏背景颜色，为当前页面的状态栏颜色*/
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(color);
				}
			} catch (Exception e) {
				LogHandler.e("MainContainerActivity", "设置状态栏颜色出现异常 " + e.getMessage());
			}

		} else {
			main_layout.setBackgroundColor(Color.TRANSPARENT);
			/**5.0以上，设置状态栏背景颜色为黑色*/
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(Color.BLACK);
			}
		}

	}

	@Override
	public View getTabBar() {
		return footLayout;
	}

	/**
	 * Created while the activity is being constructed, so its messages run on that thread. Message
	 * 1000 forwards the new-tab count event, and 41734 applies a badge change.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1000:
				if (msg.obj != null && msg.obj instanceof MapScriptable<?, ?>) {
					MapScriptable<String, Object> scriptable = (MapScriptable<String, Object>) msg.obj;
					AppFactory.instance().triggerEvent(MainContainerActivity.this,
							"event_send_new_tab_count", scriptable);
				}
				break;
			case 41734:
				Bundle	bundle = msg.getData();
				if(null != bundle){
					String	pageName = bundle.getString("pageName");
					BadgetStatus status = (BadgetStatus)bundle.getParcelable("status");
					updateBadge(pageName,status);
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

}
