/*
 * Builds the settings screen and routes its actions. onCreate reads the app's version name and
 * calls initViews, which shows or hides each built-in row from GuideConfigLoader flags and the
 * UCManager login state, appends configured items from SettingComponent into two groups, and gives
 * the visible rows rounded backgrounds. A single onClick compares the clicked view with each
 * stored row to open a component page, an activity or a web page, or to start log upload or cache
 * clearing. Results come back through a Handler as numbered messages, and a second receiver reacts
 * to login, logout, cache and system-dialog broadcasts. Both receivers are registered in onCreate
 * and unregistered in onDestroy.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.GuideConfigLoader;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.broadcast.NewVersionBroadcastReceiver;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.setting.ui.model.ConfigItem;
import com.nd.setting.ui.common.LogUploadDialog;
import com.nd.setting.ui.task.UpLoadLogService;
import com.nd.setting.ui.view.SettingItemBaseView;
import com.nd.setting.ui.view.SettingItemSwitchView;
import com.nd.setting.ui.view.SettingItemView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.elnerel.nd.social.settingui.DeviceUtils;
import com.elnerel.nd.social.settingui.R;
import com.elnerel.nd.social.settingui.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import utils.AnalyticsUtils;
import utils.WebViewLauncher;

/**
 * The activity is the click listener for every built-in row, so onClick tells rows apart only by
 * comparing the view with these fields.
 */
public class SettingsActivity extends SocialBaseCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the dialog context in showUploadLogDialog.
     */
    Context context;
    /**
     * Looked up in initViews, and kept so onClick can identify the tapped row by reference. Hidden
     * rows stay GONE and never receive clicks.
     */
    private RelativeLayout homepageLayout,  //首页
            commonSettingsLayout, //通用设置
            suggestLayout, //意见建议
            helpUpdateLayout, // 帮助更新
            uploadFileLayout,//上传日志
            tabDesignLayout,//NewTab配置
            aboutUsLayout,//关于我们
            changePasswordLayout,//修改密码
            clearCacheLayout,//清除缓存
            accountSecurityLayout,//账号安全
            selectLanguageLayout, //更换语言
            versionResumeLayout;
    private TextView versionText,  //版本号
            logoutText,       //退出
            newVersionText,    //最新版本
            newTabText,       //NewTab配置标志
            cacheSizeText,  //缓存大小
            aboutUsText;  //关于我们

    /**
     * Set only when GuideConfigLoader.aboutUsTitle is non-empty, so it stays null whenever the
     * about-us row is hidden.
     */
    private String aboutUsUrl;  //关于我们的网址

    /**
     * Constructed with the shared handler. It is registered for the new-version action in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver newVersionReceiver;
    /**
     * Dispatches on msg.what: 1 shows the new-version badge, 2 to 4 show the uploading, failure
     * and success toasts, 5 opens the upload choice dialog, 6 refreshes the new-tab count badge,
     * and 7 closes the screen. This handler is also handed to the new-version receiver and to
     * UpLoadLogService.
     */
    private Handler handler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the activity is finishing are dropped, so no toast,
            // dialog or view update runs on a closing screen.
            if (!isFinishing()) {
                switch (msg.what) {
                    case 1:
                        if (newVersionText != null) {
                            newVersionText.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 2:
                        Toast.makeText(SettingsActivity.this, getString(R.string.setting_upLoading), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3:
                        Toast.makeText(SettingsActivity.this, getString(R.string.setting_upLoad_fail), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 4:
                        Toast.makeText(SettingsActivity.this, getString(R.string.setting_upLoad_sucess), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 5:
                        showUploadLogDialog();
                        break;
                    case 6:
                        if (newTabText != null) {
                            newTabText.setText(SettingComponent.getNewTabNum() + "");
                            newTabText.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        finish();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Stays null unless the clear-cache row is enabled, which is why updateCacheSize and the
     * clear-cache click both check it first.
     */
    private CacheManager cacheManager;
    /**
     * Keeps the screen in step with login state and cache changes while it is open, and starts
     * automatic cache clearing when the user leaves the app.
     */
    BroadcastReceiver userStateReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the home key, recent-apps and assistant reasons for closing system dialogs
            // start the auto-clear service, using the configured cache trigger value. Other
            // reasons are ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)
                        || "recentapps".equals(reason)
                        || ("assist".equals(reason))) {

                    CacheUtils.startAutoClearService(context, SettingComponent.getmMaxClearCacheTriggerValue());
                }
            } else if ("setting_event_user_login".equals(action)) {
                //每次触发这个广播都重新设置一次背景
                updateAccountSecurityVisibility();//用户登陆需要更新账号安全的显示

                // Both groups are restyled first, because updateAccountSecurityVisibility may have
                // changed which rows are visible. Passing true for the user group lets an empty
                // group hide the section titles.
                updateGroupStyle(userSettingGroup, true);
                updateGroupStyle(moreSettingGroup, false);
                // Records whether the change-password row switched visibility. The restyle at the
                // end is needed because the one above ran before this change.
                boolean toUpdate = false;
                // The row is shown only for a signed-in, non-guest, non-third-party account when
                // the config allows it, which matches the rule in initViews.
                if (!isGuest() && !isThirdPartyLogin() && GuideConfigLoader.showChangePassword) {
                    if (changePasswordLayout.getVisibility() != View.VISIBLE) {
                        changePasswordLayout.setVisibility(View.VISIBLE);
                        toUpdate = true;
                    }
                } else {
                    if (changePasswordLayout.getVisibility() != View.GONE) {
                        changePasswordLayout.setVisibility(View.GONE);
                        toUpdate = true;
                    }
                }

                if (isGuest()) {
                    logoutText.setVisibility(View.GONE);
                } else {
                    logoutText.setVisibility(View.VISIBLE);
                }
                if (toUpdate) {
                    updateGroupStyle(moreSettingGroup, false);
                }
            } else if ("setting_event_user_logout".equals(intent.getAction())) {
                // On logout the change-password row is hidden, and the group is restyled only if
                // that row was actually visible before.
                if (changePasswordLayout.getVisibility() != View.GONE) {
                    changePasswordLayout.setVisibility(View.GONE);
                    updateGroupStyle(moreSettingGroup, false);
                }

                logoutText.setVisibility(View.GONE);
            } else if ("setting_event_update_cache_size_describe".equals(action)) {
                // On this broadcast the size label is only hidden. The next onResume recalculates
                // it through updateCacheSize.
                if (isFinishing())
                    return;
                cacheSizeText.setVisibility(View.INVISIBLE);
            }
        }
    };
    private ViewGroup userSettingGroup;
    private ViewGroup moreSettingGroup;

    public SettingsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        AnalyticsUtils.trackEvent(this, "social_setting_view", null);
        setContentView(R.layout.setting_activity_main);
        context = this;
        initViews();
        // If the package lookup fails, versionName stays null and the version text keeps whatever
        // the layout defines.
        String versionName = null;
        String pkName;
        try {
            pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (versionName != null) {
            versionText.setText(String.valueOf(versionName));
        }

        newVersionReceiver = new NewVersionBroadcastReceiver(handler);
        IntentFilter updatefilter = new IntentFilter();
        updatefilter.addAction("com.nd.setting.ui.broadcast.newversion");
        registerReceiver(newVersionReceiver, updatefilter);

        // One receiver handles the three custom setting events plus the system close-dialogs
        // broadcast, and onReceive branches on the action.
        IntentFilter userStateFilter = new IntentFilter("setting_event_user_login");
        userStateFilter.addAction("setting_event_user_logout");
        userStateFilter.addAction("setting_event_update_cache_size_describe");
        userStateFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(userStateReceiver, userStateFilter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Opens the logout page, then after 500 ms posts message 7 so the handler finishes this
     * screen. If the activity is destroyed first, onDestroy removes the pending message.
     */
    public void onLoadStart() {
        AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/logout");
        handler.sendEmptyMessageDelayed(7, 500);
    }

    /**
     * Order matters here. Every row must be looked up before listeners are set, item visibility
     * must be final before updateGroupStyle runs at the end, and about-us is moved so it comes
     * after the appended config items.
     */
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_xy_setting);
        homepageLayout = (RelativeLayout) findViewById(R.id.homepage_layout);
        commonSettingsLayout = (RelativeLayout) findViewById(R.id.commonsettings_layout);
        accountSecurityLayout = (RelativeLayout) findViewById(R.id.account_security);
        suggestLayout = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
        helpUpdateLayout = (RelativeLayout) findViewById(R.id.helpupdate_layout);
        tabDesignLayout = (RelativeLayout) findViewById(R.id.tab_design_layout);
        suggestLayout = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
        helpUpdateLayout = (RelativeLayout) findViewById(R.id.helpupdate_layout);
        logoutText = (TextView) findViewById(R.id.login_out);
        uploadFileLayout = (RelativeLayout) findViewById(R.id.upload_file_layout);
        selectLanguageLayout = (RelativeLayout) findViewById(R.id.select_language_layout);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.setting_rl_about_us);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.setting_rl_change_password);

        // 首页(我)
        if (GuideConfigLoader.showHomepage) {
            homepageLayout.setVisibility(View.VISIBLE);
        } else {
            homepageLayout.setVisibility(View.GONE);
        }

        // NewTab配置
        if (GuideConfigLoader.showTabDesign) {
            tabDesignLayout.setVisibility(View.VISIBLE);
        } else {
            tabDesignLayout.setVisibility(View.GONE);
        }

        // 通用设置
        if (GuideConfigLoader.showCommonSettings) {
            commonSettingsLayout.setVisibility(View.VISIBLE);
            commonSettingsLayout.setOnClickListener(this);
        } else {
            commonSettingsLayout.setVisibility(View.GONE);
        }

        // 账号安全
        updateAccountSecurityVisibility();

        // 意见建议
        if (GuideConfigLoader.showSuggest) {
            suggestLayout.setVisibility(View.VISIBLE);
        } else {
            suggestLayout.setVisibility(View.GONE);
            // When the suggestion row is gone, the help/update row takes the first-item background
            // in its place.
            helpUpdateLayout.setBackgroundResource(R.drawable.setting_preference_first_item);
        }

        // 上传日志
        if (GuideConfigLoader.showUploadLog) {
            uploadFileLayout.setVisibility(View.VISIBLE);
        } else {
            uploadFileLayout.setVisibility(View.GONE);
        }

        // 语言配置
        if (GuideConfigLoader.showSelectLanguage) {
            selectLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            selectLanguageLayout.setVisibility(View.GONE);
        }

        // 修改密码
        if (isThirdPartyLogin() || isGuest()) {
            // Third-party and guest accounts never see change password, whatever the config flag
            // says.
            changePasswordLayout.setVisibility(View.GONE);
        } else if (GuideConfigLoader.showChangePassword) {
            changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            changePasswordLayout.setVisibility(View.GONE);
        }
        // 退出登录
        // 游客不显示退出
        if (isGuest()) {
            logoutText.setVisibility(View.GONE);
        } else {
            logoutText.setVisibility(View.VISIBLE);
        }

        // 关于我们
        String aboutus = GuideConfigLoader.aboutUsTitle;
        // A null or empty title hides about-us entirely. The URL and click listener are only set
        // up when a title exists.
        if (TextUtils.isEmpty(aboutus)) {
            aboutUsLayout.setVisibility(View.GONE);
        } else {
            aboutUsUrl = GuideConfigLoader.aboutUsUrl;
            aboutUsText = (TextView) findViewById(R.id.setting_tv_about_us);
            aboutUsText.setText(aboutus);
            aboutUsLayout.setVisibility(View.VISIBLE);
            aboutUsLayout.setOnClickListener(this);
        }

        // 清除缓存
        clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_rl_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.setting_tv_cache_size);
        // The size label starts hidden. updateCacheSize, called from onResume, shows it once a
        // size is known.
        cacheSizeText.setVisibility(View.INVISIBLE);
        if (GuideConfigLoader.showClearCache) {
            clearCacheLayout.setVisibility(View.VISIBLE);
            cacheManager = CacheManager.getInstance();
            clearCacheLayout.setOnClickListener(this);
        } else {
            clearCacheLayout.setVisibility(View.GONE);
        }

        versionText = (TextView) findViewById(R.id.newver_tx);
        newVersionText = (TextView) findViewById(R.id.newver_image);
        newTabText = (TextView) findViewById(R.id.newtabconf_image);

        // 刚进来时,检查更新项目，tab配置项目的“new”标志
        if (SettingComponent.checkTabFlag(1)) {
            // Restores the "new" badges from the stored flags on entry. Handler messages 1 and 6
            // set the same badges when updates arrive later.
            newVersionText.setVisibility(View.VISIBLE);
        }

        if (SettingComponent.checkTabFlag(2)) {
            newTabText.setText(SettingComponent.getNewTabNum() + "");
            newTabText.setVisibility(View.VISIBLE);
        }

        // key_needbackbtn 为 "0" 时不显示返回按钮
        Intent intent = getIntent();
        String mString = intent.getStringExtra("key_needbackbtn");
        // Only the exact value "0" hides the up arrow. A missing extra (null) or any other value
        // shows it.
        if ("0".equals(mString)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        versionResumeLayout = (RelativeLayout) findViewById(R.id.version_resume_layout);
        versionResumeLayout.setOnClickListener(this);
        homepageLayout.setOnClickListener(this);
        commonSettingsLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        helpUpdateLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        uploadFileLayout.setOnClickListener(this);
        selectLanguageLayout.setOnClickListener(this);
        tabDesignLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        // Both groups must be fetched before the rows are rearranged and restyled below.
        moreSettingGroup = (ViewGroup) findViewById(R.id.setting_ll_more);

        userSettingGroup = (ViewGroup) findViewById(R.id.setting_ll_userSetting);
        // About-us is removed and then re-added after the configured items so it stays last. For
        // example, more-group children [A, aboutUs] plus config items [X, Y] become [A, X, Y,
        // aboutUs].
        moreSettingGroup.removeView(aboutUsLayout);
        addItems(userSettingGroup, SettingComponent.getAppSettingConfigList());
        addItems(moreSettingGroup, SettingComponent.getMoreConfigList());
        moreSettingGroup.addView(aboutUsLayout);
        updateGroupStyle(userSettingGroup, true);
        updateGroupStyle(moreSettingGroup, false);
    }

    /**
     * A null or empty list adds nothing. Otherwise each ConfigItem becomes a view built for its
     * type and is appended in list order after the group's existing children.
     */
    private void addItems(ViewGroup group,
                          List<ConfigItem> appSettingConfigList) {
        if (appSettingConfigList == null || appSettingConfigList.isEmpty())
            return;
        for (ConfigItem configItem : appSettingConfigList) {
            SettingItemBaseView settingItemView = SettingItemBaseView.createView(this, configItem.getType());
            settingItemView.setData(configItem);
            group.addView(settingItemView);
        }

    }

    /**
     * Does nothing when clear-cache is disabled. The result arrives in onSize. A size of 0 or less
     * hides the label, a size within the trigger limit is shown formatted, and a size over the
     * limit is deleted in the background with the label hidden once the deletion finishes.
     */
    private void updateCacheSize() {
        if (cacheManager == null)
            return;
        cacheManager.calculateSize(getApplicationContext(), new CacheManager.SizeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSize(long size) {
                if (size <= 0) {
                    cacheSizeText.setVisibility(View.INVISIBLE);
                    return;
                }
                if (!CacheUtils.exceedsLimit(size,
                        SettingComponent.getmMaxClearCacheTriggerValue())) {
                    cacheSizeText.setVisibility(View.VISIBLE);
                    cacheSizeText.setText(CacheUtils.formatSize(size));
                } else {
                    cacheManager.deleteCacheAsync(getApplicationContext(),
                            new CacheManager.ClearListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCleared() {
                                    cacheSizeText.setVisibility(View.INVISIBLE);
                                }
                            });
                }
            }
        });

    }

    /**
     * 修改账号安全布局的可见性
     */
    private void updateAccountSecurityVisibility() {
        // Hidden when the feature is off or the user is a guest. The login broadcast calls this
        // method again, so the row can appear after a guest signs in.
        if (!GuideConfigLoader.showAccountSecurity || UCManager.getInstance().isGuest()) {
            accountSecurityLayout.setVisibility(View.GONE);
        } else {
            accountSecurityLayout.setVisibility(View.VISIBLE);
            accountSecurityLayout.setOnClickListener(this);
        }
    }

    /**
     * Gives each visible child a background based on its place among the visible children only,
     * skipping hidden ones. For example, visibilities [VISIBLE, GONE, VISIBLE, VISIBLE] give shown
     * positions [0, 2, 3]: 0 gets the first-item style, 2 the middle style and 3 the last-item
     * style. Hidden children keep whatever background they had.
     */
    private void updateGroupStyle(ViewGroup group, boolean needsUpdateVisibility) {
        //设置view的背景以显示圆角属性
        int itemCount = group.getChildCount();
        List<Integer> shownPositions = new ArrayList<Integer>(itemCount);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                shownPositions.add(i);
            }
        }
        //重设背景
        if (shownPositions.size() == 0) {
            if (needsUpdateVisibility) {//只有用户设置那一组为空时才隐藏这两个标题
                this.findViewById(R.id.setting_group_title_appsetting).setVisibility(View.INVISIBLE);
                this.findViewById(R.id.setting_group_title_more).setVisibility(View.GONE);
            }
        } else if (shownPositions.size() == 1) {
            group.getChildAt(shownPositions.get(0)).setBackgroundResource(R.drawable.setting_preference_one_item);
        } else if (shownPositions.size() > 1) {
            for (int i = 0; i < shownPositions.size(); i++) {
                if (i == 0) {
                    group.getChildAt(shownPositions.get(i)).setBackgroundResource(R.drawable.setting_preference_first_item);
                } else if (i == shownPositions.size() - 1) {
                    group.getChildAt(shownPositions.get(i)).setBackgroundResource(R.drawable.setting_preference_last_item);
                } else {
                    group.getChildAt(shownPositions.get(i)).setBackgroundResource(R.drawable.setting_preference_item);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so cache size and item states reflect changes made
        // on pages opened from here.
        updateCacheSize();
        refreshItemStates(userSettingGroup);
        refreshItemStates(moreSettingGroup);
        AnalyticsUtils.trackPageStart(this, "social_setting_main_page");
        AnalyticsUtils.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.trackPageEnd(this, "social_setting_main_page");
        AnalyticsUtils.trackPause(this);
    }

    /**
     * Only children of the two config view types reload their state. Built-in rows are skipped.
     * The two checks are independent, so a child matching both types would run both refreshes.
     */
    private void refreshItemStates(ViewGroup group) {
        int size = group.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = group.getChildAt(i);
            if (child instanceof SettingItemView) {
                ((SettingItemView) child).loadDescribe();
            }
            if (child instanceof SettingItemSwitchView) {
                ((SettingItemSwitchView) child).loadStatus();
            }
        }
    }

    /**
     * Each branch logs an analytics event for the tapped row. Most then open a page through
     * AppFactory, using a component URI or a local activity.
     */
    @Override
    public void onClick(View v) {
        String url;
        if (v == this.homepageLayout) {  //首页
            AppFactory.instance().goPage(this, "cmp://com.nd.social.weibo/weiboHomePage");
            AnalyticsUtils.trackEvent(this, "social_setting_clickMeHome", null);
        } else if (v == this.commonSettingsLayout) {   //通用设置
            AppFactory.instance().goPage(this, "cmp://com.nd.social.im/setting");
            AnalyticsUtils.trackEvent(this, "social_setting_clickCommentSetting", null);
        } else if (v == this.accountSecurityLayout) {
            // 账号安全入口
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/account_security");
            // 数据上报
            AnalyticsUtils.trackEvent(this, "social_setting_clickAccountSecurity", null);

        } else if (v == this.suggestLayout) {// 意见建议
            AppFactory.instance().goPage(this, "cmp://com.nd.social.appbox/appboxList");
            AnalyticsUtils.trackEvent(this, "social_setting_clickMoreApp", null);
        } else if (v == this.helpUpdateLayout) {  //帮助及更新
            AnalyticsUtils.trackEvent(this, "social_setting_clickUpdate", null);
            // Without a network connection the version check event is not triggered, and a long
            // toast is shown instead.
            if (DeviceUtils.isNetworkConnected(this)) {
                AppFactory.instance().triggerEvent(this, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", null);
            } else {
                Toast.makeText(this, getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
            }
        } else if (v == this.logoutText) {  //退出事件
            AnalyticsUtils.trackEvent(this, "social_setting_clickLogout", null);
            onLoadStart();
        } else if (v == this.versionResumeLayout) {  //版本回溯
            AnalyticsUtils.trackEvent(this, "social_setting_clickResumeVersion", null);
            Intent intent = new Intent();
            intent.setClass(this, VersionResumeActivity.class);
            this.startActivity(intent);
        } else if (v == this.uploadFileLayout) {  //日志上传
            AnalyticsUtils.trackEvent(this, "social_setting_clickUploadFile", null);
            if (DeviceUtils.isNetworkConnected(this)) {
                // The service receives this activity's handler, which is the one whose codes 2 to
                // 5 show the upload toasts and the choice dialog.
                UpLoadLogService.instance.checkUpLoad(handler);
            } else {
                Toast.makeText(this, getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
            }
        } else if (v == this.selectLanguageLayout) {
            // 更换语言
            AnalyticsUtils.trackEvent(this, "social_setting_clickLanguage", null);
            startActivity(new Intent(this, LanguageActivity.class));
        } else if (v == this.tabDesignLayout) {
            // NewTab配置
            AnalyticsUtils.trackEvent(this, "social_setting_clickDefined", null);
            // The badge is hidden and stored flag 2 is cleared before navigating, so
            // checkTabFlag(2) no longer shows the badge the next time the screen is built.
            newTabText.setVisibility(View.GONE);
            SettingComponent.clearTabFlag(this, 2);
            try {
                // The source URI contains ':' and '/', so it is URL-encoded to fit as a query
                // value. UTF-8 support is required on every Java platform.
                url = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri=" +
                        URLEncoder.encode("cmp://com.nd.social.appsetting/appsetting", "utf-8");
                // The listener gives the request code and this activity as the page's host, so the
                // result is delivered back to this screen.
                AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        return 101;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return SettingsActivity.this;
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (v == this.aboutUsLayout) {
            // 关于我们
            AnalyticsUtils.trackEvent(this, "social_setting_clickAboutUs", null);
            // The click is logged even when no URL is configured. In that case nothing is opened.
            if (!TextUtils.isEmpty(aboutUsUrl)) {
                WebViewLauncher.openUrl(this, aboutUsUrl);
            }
        } else if (v == this.changePasswordLayout) {
            AnalyticsUtils.trackEvent(this, "social_setting_clickChangePassword", null);
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/modify_password");
        } else if (v == this.clearCacheLayout) {
            //清除缓存
            AnalyticsUtils.trackEvent(this, "social_setting_clickClearCache", null);
            if (cacheManager != null) {
                // A zero size shows the success toast straight away without clearing. Otherwise
                // clearing runs with a progress display, and the toast and the hidden label follow
                // once it finishes.
                long cacheSize = cacheManager.getCacheSize();
                if (cacheSize == 0) {
                    ToastUtils.showToast(R.string.setting_clear_cache_success);
                } else {
                    cacheManager.clearCacheWithProgress(this, new CacheManager.ClearListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCleared() {
                            ToastUtils.showToast(R.string.setting_clear_cache_success);
                            cacheSizeText.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a bottom-aligned dialog whose two upload choices call doUpLoadFile with the handler
     * and a detailed flag of false or true, then dismiss it. Cancel only dismisses. The window
     * gravity is set after show().
     */
    public void showUploadLogDialog() {
        final LogUploadDialog dialog = new LogUploadDialog(this.context);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setListener(new LogUploadDialog.LogUploadListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onUpload() {
                UpLoadLogService.instance.doUpLoadFile(handler, false);
                dialog.dismiss();
            }

            @Override
            public void onUploadDetailed() {
                UpLoadLogService.instance.doUpLoadFile(handler, true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }


    /**
     * UCManager is queried on every call, so the result reflects the login state at that moment.
     */
    boolean isThirdPartyLogin() {
        return UCManager.getInstance().isloginThirdPlatform();
    }

    boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the handler from the upload service and removes pending messages such as the
        // delayed finish. It then unregisters both receivers that onCreate registered.
        UpLoadLogService.instance.clearHandler();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(userStateReceiver);
        unregisterReceiver(newVersionReceiver);
    }
}
