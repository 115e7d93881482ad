/*
 * Shows an update dialog for a new app version read from the launching intent, and chooses between
 * installing a valid local APK, handing the download to DownloadService, or downloading here with
 * a progress bar. onCreate fills in the title and description and picks the forced or optional
 * layout. onResume may start a background update at once, and the buttons lead to startUpdate,
 * retryDownload, recordRemindTime or exitApplication. Downloads made here pass through
 * startDownload, which checks the update host on an executor thread, then downloadHandler on the
 * main thread, then downloadFile, whose listener merges a patch, checks the file against
 * versionInfo and installs it. Errors go through handleDownloadError, which retries, delays a
 * retry, falls back from patch to full package, or shows the failure state. setUpdateStatus
 * switches the main dialog sections, and downloadTaskId holds the running transfer so that
 * onDestroy can stop it.
 */
package com.nd.android.common.update.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.ProgressStyle;
import com.nd.android.common.update.util.ToolsUtil;
import com.nd.android.common.update.view.DownloadProgressBar;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class DownloadActivity extends Activity implements View.OnClickListener {
    private static String TAG = DownloadActivity.class.getSimpleName();

    /**
     * Width of the dialog window in dp; onCreate converts it to pixels with Tools.dipToPx and
     * writes it into the window attributes.
     */
    private static int DIALOG_WIDTH_DP = 280;

    /**
     * Each state maps to its own visible sections in setUpdateStatus: forced shows retryLayout
     * labelled as update-now, optional shows the two-button row, downloading shows the bar and the
     * percent text, and failed shows retryLayout with the failure tip.
     */
    public enum UpdateStatus {
        FORCE_UPDATE, UNFORCE_UPDATE, DOWNLOADING, DOWNLOAD_FAILED,
    }

    private View unforceFuncLayout;// 2个按钮部分,可选的强制升级提示部分
    private View progressLayout;// 进度条部分
    private View retryLayout;// 下载出错
    private DownloadProgressBar progressBar;
    private TextView titleText;// 标题
    private TextView contentText;// 升级内容
    private TextView progressText;// 进度数字
    private TextView network3gTipText;// 非wifi网络环境提示
    private View tipDivider;
    private TextView downloadFailedTipText;// 下载失败提示
    private Button retryButton;// 立即更新/重试更新的按钮

    private IVersionInfo versionInfo;

    /**
     * Empty or null means no in-activity transfer is known; downloadFile sets it, it is cleared to
     * empty when a download ends in the failure state or after install, and onDestroy stops the
     * task only when it is non-empty.
     */
    private String downloadTaskId;// 下载任务ID
    /**
     * Read from the '.IS_MULTI_CHECK' extra; when true, onResume does not start the automatic
     * background update.
     */
    private boolean isMultiCheck;
    private UpdateStatus updateStatus;
    /**
     * Registered in initViews and unregistered in onDestroy, which then nulls it so the unregister
     * runs at most once.
     */
    private BroadcastReceiver networkReceiver;

    //以下为自定义uiItem
    private LinearLayout rootLayout;
    private Button updateButton, cancelButton, forceCancelButton;
    /**
     * Created at the start of onCreate and released in onDestroy.
     */
    private Skin skin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skin = Skin.create(this);
        // The title bar must be removed before setContentView, because requestWindowFeature is
        // rejected once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so the user has to choose one of the
        // buttons.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.common_update_download_dialog);
        // 初始化控件
        initViews();
        getWindowManager().getDefaultDisplay().getWidth();
        // Sets the window width to DIALOG_WIDTH_DP converted to pixels; the other window
        // attributes are written back unchanged.
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.width = Tools.dipToPx(this, DIALOG_WIDTH_DP);
        getWindow().setAttributes(l);
        // 加载版本信息
        versionInfo = (IVersionInfo) getIntent().getSerializableExtra(".EXTRA_VERSION_INFO");
        // Without version info there is nothing to show, so the activity finishes and the else
        // branch skips the rest of the setup.
        if (versionInfo == null) {
            DownloadActivity.this.finish();
            LogHandler.d(TAG, "version info error");
        }else {
            // 初始化各个元素
            String title =getString(R.string.common_update_download_content_without_name);
            String content ="";
            // Uses the generic title when no version name is present; otherwise the name is
            // formatted into the title string.
            if(versionInfo != null&&!TextUtils.isEmpty(versionInfo.getVersionName())){
                title = getString(R.string.common_update_download_content, versionInfo.getVersionName());
            }
            // An empty description leaves content as "", and setContentText then hides the content
            // view.
            if(versionInfo != null&&!TextUtils.isEmpty(versionInfo.getVersionDescribe())){
                content = versionInfo.getVersionDescribe();
            }
            // 网络提示框
            refreshNetworkTip();
            setTitleText(title);
            setContentText(content);

            // The forced flag chooses the layout: forced shows retryLayout with the update-now
            // label, optional shows unforceFuncLayout.
            if (versionInfo.isForceUpdate()) {
                setUpdateStatus(UpdateStatus.FORCE_UPDATE);
            } else {
                setUpdateStatus(UpdateStatus.UNFORCE_UPDATE);
            }
            isMultiCheck = getIntent().getBooleanExtra(".IS_MULTI_CHECK", false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a missing versionInfo before it is dereferenced in the condition below.
        if (versionInfo == null) {
            DownloadActivity.this.finish();
            LogHandler.d(TAG, "version info is null");
            return;
        }
        // Starts a background update without user action when the network monitor reports type 1,
        // this is not a multi-check launch, and the update is optional; startUpdate then closes
        // the activity in every branch except a valid local file found in background mode.
        if (1 == NetWorkMonitor.instance().getCurrentType() && !isMultiCheck
                && !versionInfo.isForceUpdate()) {
            startUpdate(true);
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the view fields are cleared, so it cannot call
        // refreshNetworkTip on a nulled view.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // 取消下载
        if (!TextUtils.isEmpty(this.downloadTaskId)) {
            // Stops only the transfer started by downloadFile; downloads handed to DownloadService
            // by startUpdate never set downloadTaskId.
            DataTransfer.getInstance()
                    .stop(this.downloadTaskId);
        }
        // Detaches the scrolling movement method set in initViews before the view reference is
        // dropped.
        if (contentText != null) {
            contentText.setMovementMethod(null);
            contentText = null;
        }
        unforceFuncLayout = null;
        progressLayout = null;
        retryLayout = null;
        retryButton = null;
        progressBar = null;

        titleText = null;
        downloadFailedTipText = null;
        network3gTipText = null;
        tipDivider = null;
        progressText = null;
        versionInfo = null;
        updateStatus = null;
        rootLayout = null;
        updateButton =  cancelButton =  forceCancelButton = null;
        // Removes pending messages, including the 2000 ms delayed retry from handleDownloadError,
        // and nulls the handler so the executor runnable in startDownload skips sending its
        // result.
        if (downloadHandler != null) {
            downloadHandler.removeMessages(MESSAGE_DOWNLOADFILE);
            downloadHandler.removeMessages(MESSAGE_STARTDOWNLOAD);
            downloadHandler = null;
        }
        skin.release();
        super.onDestroy();
    }

    /**
     * Binds the views, applies the optional custom styling, wires all four buttons to onClick,
     * configures DataTransfer and registers the receiver; onCreate depends on every view being
     * bound here before it sets text or state.
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_bg);
        unforceFuncLayout = findViewById(R.id.unforce_func_layout);
        progressLayout = findViewById(R.id.progress_layout);
        retryLayout = findViewById(R.id.retry_layout);

        progressBar = (DownloadProgressBar) findViewById(R.id.update_progress);
        // Progress is passed as a percentage, so the bar's maximum of 100 matches the values sent
        // by the progress callback.
        progressBar.setMaxCount(100);

        titleText = (TextView) findViewById(R.id.txt_title);
        contentText = (TextView) findViewById(R.id.txt_content);
        // Lets a long description scroll inside the fixed-width dialog.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressText = (TextView) findViewById(R.id.txt_progress);
        network3gTipText = (TextView) findViewById(R.id.txt_3g_network_tip);
        tipDivider = findViewById(R.id.tip_devider);
        downloadFailedTipText = (TextView) findViewById(R.id.txt_download_failed_tip);

        retryButton = (Button) findViewById(R.id.btn_retry);// 重试或立即更新按钮
        updateButton = (Button) findViewById(R.id.btn_update);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        forceCancelButton = (Button) findViewById(R.id.btn_force_cancel);
        //美化定制样式
        applyCustomStyle();

        updateButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        forceCancelButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置DataTransfer的参数
        DataTransferConfiguration dataConfig = new DataTransferConfiguration.Builder(this)
                .fileDownloader(new BaseFileDownLoader())
                .handler(new Handler())
                .build();
        // DataTransfer is a shared singleton, configured here with a file downloader and a Handler
        // built on the main thread; it is set up again each time this activity is created.
        DataTransfer.getInstance()
                .init(dataConfig);

        IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT");// 退出更新进度框
        // Connectivity changes refresh the non-Wi-Fi tip; the exit action closes the dialog when
        // another part of the app broadcasts it.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
                        .getAction())) {
                    refreshNetworkTip();
                } else if ("com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT"
                        .equals(intent.getAction())) {
                    finish();
                }
            }
        };
        // From API 33 a receiver of app broadcasts must say it takes none from other apps.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    /**
     * Applies the optional ProgressStyle from DownSelfViewManager; each getter feeds the slot it
     * is passed to below, whatever its name, e.g. getPaddingLeft supplies the cancel button
     * background. Without a style, the layout defaults stay. Text set here on the title and
     * content is replaced when onCreate later calls setTitleText and setContentText.
     */
    private void applyCustomStyle() {

        ProgressStyle style =  DownSelfViewManager.INSTANCE.getUpdateDlgCustomBuilt();
        if (style != null){
            setBackgroundResourceIfValid(rootLayout,style.getTextColor());
            //取消或强制退出更新
            setBackgroundResourceIfValid(cancelButton, style.getPaddingLeft());
            setTextColorIfValid(cancelButton, style.getPaddingTop());
            setTextSizeIfValid(cancelButton, style.getLineSpacing());

            setBackgroundResourceIfValid(forceCancelButton, style.getIconRes());
            setTextColorIfValid(forceCancelButton, style.getIconTint());
            setTextSizeIfValid(forceCancelButton, style.getIconSize());

            //重试
            setBackgroundResourceIfValid(retryButton, style.getDividerColor());
            setTextColorIfValid(retryButton, style.getMaxLines());
            setTextSizeIfValid(retryButton, style.getDividerAlpha());

            setBackgroundResourceIfValid(updateButton, style.getGravity());//背景
            setTextColorIfValid(updateButton, style.getDividerHeight());
            setTextSizeIfValid(updateButton, style.getLetterSpacing());

            //内容
            setTextIfNotNull(contentText,style.getSubtitle());
            setTextColorIfValid(contentText,style.getSubtitleColor());
            setTextSizeIfValid(contentText,style.getSubtitleSize());

            //下载失败提示
            setTextIfNotNull(downloadFailedTipText,style.getSuffix());
            setTextColorIfValid(downloadFailedTipText,style.getSuffixColor());
            setTextSizeIfValid(downloadFailedTipText,style.getSuffixSize());


            //提示
            setTextIfNotNull(network3gTipText,style.getHint());
            setTextSizeIfValid(network3gTipText,style.getHintSize());
            setTextColorIfValid(network3gTipText,style.getHintColor());

            //标题
            setTextIfNotNull(titleText,style.getTitle());
            setTextColorIfValid(titleText,style.getTitleColor());
            setTextSizeIfValid(titleText,style.getTitleSize());

        }

    }

    /**
     * Zero or negative sizes are skipped, so a style returning 0 keeps the layout size; other
     * values go to setTextSize, which reads them as sp.
     */
    private void setTextSizeIfValid(TextView view, float textSize) {
        if (view != null && textSize > 0){
            view.setTextSize(textSize);
        }
    }

    /**
     * A null text leaves the layout text in place, while an empty string does replace it.
     */
    private void setTextIfNotNull(TextView view, CharSequence content) {
        if (view != null && content != null){
            view.setText(content);
        }
    }

    /**
     * Integer.MAX_VALUE acts as the not-set value: every other int is applied, including negative
     * ARGB colors such as opaque black 0xFF000000.
     */
    private void setTextColorIfValid(TextView view, int color){
        if(view != null && color < Integer.MAX_VALUE) {
            view.setTextColor(color);
        }
    }

    /**
     * Resource ids are positive, so 0 or below means no background was given.
     */
    private void setBackgroundResourceIfValid(View view, int resId){
        if(view != null && resId > 0) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 刷新网络状态提示
     */
    private void refreshNetworkTip() {
        // The tip is shown whenever ToolsUtil reports no Wi-Fi connection, whether or not another
        // network is up.
        if (!ToolsUtil.isWifiConnected(this)) {
            network3gTipText.setVisibility(View.VISIBLE);
        } else {
            network3gTipText.setVisibility(View.GONE);
        }
        // The divider depends on this tip, so it is recomputed after every change.
        refreshDividerVisibility();
    }

    private void setTitleText(String title) {
        titleText.setText(title);
    }

    private void setContentText(String content) {
        if (TextUtils.isEmpty(content)){
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
    }

    /**
     * Example: the bar receives the raw value, e.g. 105, while the label is clamped to "100%";
     * values below 0 reach both unchanged.
     */
    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setCurrentCount(progress);
        }
        if (progressText != null) {
            if (progress > 100) {
                progress = 100;
            }
            progressText.setText(String.valueOf(progress) + "%");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated back press returns false without passing through to the base
        // class; repeats and other keys go to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_retry serves both as update-now in forced mode and as retry after a failure,
        // depending on the label setUpdateStatus gave it.
        if (id == R.id.btn_update) {
            startUpdate(false);
        } else if (id == R.id.btn_retry) {
            retryDownload();
        } else if (id == R.id.btn_cancel) {
            // Cancel stores the next reminder time before closing, so this button postpones the
            // prompt.
            recordRemindTime();
            finish();
        } else if (id == R.id.btn_force_cancel) {
            // The forced-update cancel leaves the app through the exit event instead of only
            // closing the dialog.
            exitApplication();
        }
    }

    /**
     * 记录一个不在提醒时间结束时间
     */
    private void recordRemindTime() {
        AppFactory factory = AppFactory.instance();
        ComponentBase component = factory.getComponent("com.nd.smartcan.appfactory.demo.main_component");
        // The interval in days comes from the main component's 'dont_remind_update_interval'
        // property; it is 0 when the component is missing or the property is at its default, which
        // makes the stored time equal to now.
        int remindInterval = component != null ? component.getPropertyInt("dont_remind_update_interval", 0) : 0;
        // 24L forces long arithmetic: 3 days adds 3 * 86,400,000 = 259,200,000 ms, while in int
        // math 25 days or more would overflow.
        long nextTimeMillis = System.currentTimeMillis()+remindInterval*24L*3600*1000;
        new SharedPreferencesUtil(this).putLong("next_update_timeMillis", nextTimeMillis);
    }

    /**
     * Either installs a valid APK already on disk or deletes a stale one and hands the download to
     * DownloadService, passing the same version extra key plus the background flag.
     */
    private void startUpdate(boolean isBackground) {
        // Without mounted external storage nothing can be saved, so the dialog closes after a
        // toast.
        if (!isSdCardMounted()) {
            Toast.makeText(this, getString(R.string.common_update_SDCard_unavailable),
                    Toast.LENGTH_SHORT).show();
            DownloadActivity.this.finish();
            return;
        }

        String fileFullPath = getLocalApkPath();
        // The file at the download path is checked against versionInfo before any network use.
        if (ToolsUtil.isFileValid(fileFullPath, versionInfo)) {
            // 本地已有的apk文件有效
            if (isBackground) {
                Log.i(TAG, "后台下载，需弹出窗口");
            } else {
                Log.i(TAG, "弹出窗口，直接安装");
                // 这里不包含多余的判断 而且这个应该一定是在主线程
                Tools.installApk(fileFullPath,this);
                finish();
            }
        } else {
            Log.i(TAG, "本地已有的apk文件不存在或者MD5不匹配");
            // A stale file at the target path is deleted before the download starts again.
            File fileTemp = new File(fileFullPath);
            if (fileTemp.isFile() && fileTemp.exists()) {
                fileTemp.delete();
            }
            // With no network the dialog just closes.
            if (!ToolsUtil.checkNetworkOrToast(this)) {
                DownloadActivity.this.finish();
            } else {
                // 交给下载服务下载
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra(".EXTRA_VERSION_INFO", versionInfo);
                intent.putExtra(".IS_BACKGROUND_DOWNLOAD", isBackground);
                startService(intent);
                DownloadActivity.this.finish();
            }
        }
    }


    /**
     * 重试下载
     */
    private void retryDownload() {
        // Unlike startUpdate, the dialog stays open here when storage is missing, so the user can
        // retry later.
        if (!isSdCardMounted()) {
            Toast.makeText(this, getString(R.string.common_update_SDCard_unavailable),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Does nothing when versionInfo has no full download URL, even if a patch URL is set.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            String fileFullPath = getLocalApkPath();
            if (ToolsUtil.isFileValid(fileFullPath, versionInfo)) {
                // 本地已有的apk文件存在,直接安装
                Log.i(TAG, "弹出窗口，直接安装");
                installApkAndExit(fileFullPath);
            } else {
                Log.i(TAG, "本地apk文件不存在或者MD5不匹配");
                File fileTemp = new File(fileFullPath);
                if (fileTemp.isFile() && fileTemp.exists()) {
                    fileTemp.delete();
                }
                if(ToolsUtil.checkNetworkOrToast(this)){
                    // A non-empty patch URL is downloaded to the patch path, and the listener in
                    // downloadFile then merges it or falls back to the full package.
                    if(TextUtils.isEmpty(versionInfo.getPatchDownloadUrl()))
                        startDownload(versionInfo.getDownloadUrl(), getLocalApkPath());
                    else
                        startDownload(versionInfo.getPatchDownloadUrl(), getPatchApkPath());
                }
            }
        }
    }

    /**
     * Message codes for downloadHandler: DOWNLOADFILE carries the host check result from
     * startDownload; STARTDOWNLOAD is the delayed retry posted by handleDownloadError.
     */
    private static  final int MESSAGE_DOWNLOADFILE = 10424;
    private static final  int MESSAGE_STARTDOWNLOAD = 221155;
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views.
     */
    Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after finish are dropped, so a closing dialog's views are not
            // updated.
            if (isFinishing()) {
                Logger.e(TAG, "activity has finish");
                return;
            }
            if (msg != null && msg.what == MESSAGE_DOWNLOADFILE && msg.getData() != null) {
                String remoteUrl = msg.getData().getString("remoteUrl");
                String localFilePath = msg.getData().getString("localFilePath");
                // netstate is false when the host check failed or when no update_host is
                // configured, and then the failure state is shown instead of downloading.
                boolean netState = msg.getData().getBoolean("netstate");
                if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath)) {
                    LogHandler.e(TAG, "url 或 localFilePath is null ");
                    setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
                    return;
                }
                if (netState) {
                    Logger.i(TAG, "网络可用");
                    setUpdateStatus(UpdateStatus.DOWNLOADING);
                    downloadFile(remoteUrl, localFilePath);
                } else {
                    Logger.e(TAG, "网络不可用");
                    setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
                    downloadTaskId = "";
                }
            }
            // Calls startDownload again, so a delayed retry repeats the host check.
            if (msg != null && msg.what == MESSAGE_STARTDOWNLOAD && msg.getData() != null) {
                String remoteUrl = msg.getData().getString("remoteUrl");
                String localFilePath = msg.getData().getString("localFilePath");
                if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath)) {
                    LogHandler.e(TAG, "失败的返回  下载失败 ");
                    setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
                    downloadTaskId = "";
                    return;
                }
                startDownload(remoteUrl, localFilePath);
            }
        }
    };

    /**
     * 在后台检测更新服务器是否可达，再通知主线程开始下载
     */
    private void startDownload(final String remoteUrl, final String localFilePath) {

        // Switches to DOWNLOADING at once, so the bar shows while the host check runs in the
        // background.
        setUpdateStatus(UpdateStatus.DOWNLOADING);
        if (progressBar == null) {
            Logger.e(TAG, "mProgressBar is null");
            return;
        }
        // Sets the bar to the count it already has, so a retry does not reset the shown progress.
        progressBar.setCurrentCount(progressBar.getCurrentCount());

        // The host check runs on the AppFactory executor, off the main thread, and its result
        // returns to downloadHandler as a message.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean netState = false;
                // Only the configured update host is checked, not remoteUrl; an empty setting
                // leaves netState false.
                String url = AppFactory.instance().getEnvironment("update_host");
                if (!TextUtils.isEmpty(url)) {
                    netState = ToolsUtil.isUrlReachable(url);
                }
                Message message = new Message();
                message.what = MESSAGE_DOWNLOADFILE;
                Bundle data = new Bundle();
                data.putString("remoteUrl", remoteUrl);
                data.putString("localFilePath", localFilePath);
                data.putBoolean("netstate", netState);
                message.setData(data);
                // The handler is null after onDestroy, so a late result is dropped here.
                if (downloadHandler != null) {
                    downloadHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Starts the transfer and keeps its id; the listener checks and installs the result or passes
     * failures on to handleDownloadError. A patch is recognised by comparing remoteUrl with
     * versionInfo.getPatchDownloadUrl().
     */
    private void downloadFile(final String remoteUrl, final String localFilePath) {

        try {
            DataProcessOptions options = new DataProcessOptions.Builder()
                    .fileDownloader(new BaseFileDownLoader())
                    .dataProcessor(new DefaultDataProcessorForDownFile())
                    .build();

            downloadTaskId = DataTransfer.getInstance()
                    .downFile(remoteUrl, localFilePath, new IDataProcessListener() {
                        @Override
                        public void onNotifyBeginExecute(String remotePath,
                                                        String locationPath, boolean isPost) {
                            // DO-NOTHING
                        }

                        @Override
                        public void onNotifyPostExecute(String remotePath, String locationPath,
                                                        boolean isPost, Object result) {
                            // versionInfo is nulled in onDestroy, so a callback that arrives after
                            // destruction stops here.
                            if (versionInfo == null) {
                                LogHandler.e(TAG, "mVersionInfo is null");
                                return;
                            }
                            // After a patch download, mergePatch must return a non-empty result;
                            // an empty one restarts with the full package at the local APK path.
                            if(TextUtils.equals(remoteUrl,versionInfo.getPatchDownloadUrl())){
                                if(TextUtils.isEmpty(ToolsUtil.mergePatch(DownloadActivity.this,versionInfo))){
                                    //patch Fail
                                    startDownload(versionInfo.getDownloadUrl(), getLocalApkPath());
                                    return;
                                }
                            }
                            //下载的安装包没有通过MD5验证，就删除安装包
                            if (!ToolsUtil.isFileValid(getLocalApkPath(), versionInfo)) {
                                File fileTemp = new File(getLocalApkPath());
                                if (fileTemp.exists()) {
                                    fileTemp.delete();
                                }
                                setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
                                downloadTaskId = "";
                                return;
                            }
                            installApkAndExit(getLocalApkPath());
                            downloadTaskId = "";
                        }

                        @Override
                        public void onNotifyProgress(String remotePath, String locationPath,
                                                     boolean isPost, long completeCount, long totalCount) {

                            // A completed count above the total is reported as an exception along
                            // with both paths, and is still drawn; updateProgress clamps the label
                            // at 100%.
                            if(completeCount > totalCount){//异常上报
                                Map<String,Object> hashMap = new HashMap<String,Object>();
                                hashMap.put("module", "sdp-common-update");
                                hashMap.put("remoteUrl",remotePath);
                                hashMap.put("localFilePath",locationPath);
                                ExceptionUtils.uploadException("maincomponentgradle", 1012,new Exception(), ExcLevel.ERROR,null,hashMap);
                            }

                            // Multiplies before dividing in long: 3,000,000 of 12,000,000 bytes
                            // gives 300,000,000 / 12,000,000 = 25.
                            int progress = (int) (completeCount * 100 / totalCount);
                            updateProgress(progress);
                        }

                        @Override
                        public void onNotifyPostFail(String remotePath, String locationPath,
                                                     boolean isPost, Exception e) {
                            LogHandler.e(TAG, "失败的返回 isnetWork? " + ToolsUtil.isNetworkAvailable(DownloadActivity.this) + " wifi? "
                                    + ToolsUtil.isWifiConnected(DownloadActivity.this) + "\n" + remotePath + "\n exception " + e);
                            // Logs the network and Wi-Fi state, then lets handleDownloadError
                            // choose between retry, fallback and failure.
                            handleDownloadError(remotePath,locationPath,e);
                        }
                    }, options);
        } catch (Exception e) {
            Logger.e(TAG, "下载失败：" + e.getMessage());
            //第一次打补丁异常,要接着下载全量，不会向用户报错。
            if(TextUtils.equals(remoteUrl,versionInfo.getPatchDownloadUrl())){
                Logger.e(TAG, "下载失败： 异常抛出 去下载全量包 " + e.getMessage());
                startDownload(versionInfo.getDownloadUrl(), getLocalApkPath());
                return;
            }else{
                setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
                downloadTaskId = "";
            }
        }
    }

    /**
     * The checks run in order: a recvfrom ETIMEDOUT retries at once, a host lookup failure retries
     * after 2000 ms, timeout, no-route and protocol errors show the failure state, and the rest
     * fall through to the patch check at the end.
     */
    private void handleDownloadError(String remotePath,String locationPath,Exception e){

        if (versionInfo == null) {
            LogHandler.e(TAG, "mVersionInfo is null");
            return;
        }

        // Empty paths set the failure state but do not return, so the exception checks below still
        // run.
        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(locationPath) ) {
            LogHandler.e(TAG, "失败的返回  下载失败 ");
            setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
            downloadTaskId = "";
        }

        // The retry reuses the same URL and path and goes straight to downloadFile, skipping the
        // host check in startDownload.
        if (e != null && e instanceof SocketException
                && e.getMessage()!=null && e.getMessage().contains("recvfrom failed: ETIMEDOUT")) {
            // 连接超时，直接重新下载
            LogHandler.e(TAG, "这个异常是 " + e);
            LogHandler.i(TAG, "这里重新发起下载请求");
            downloadFile(remotePath,locationPath);
            return;
        }


        // Posted as MESSAGE_STARTDOWNLOAD, so the retry runs 2000 ms later on the main thread and
        // repeats the host check.
        if (e != null && e instanceof UnknownHostException &&
                e.getMessage()!=null && e.getMessage().contains("No address associated with hostname")) {

            LogHandler.e(TAG, "这个异常是 " + e);
            Message message = new Message();
            message.what = MESSAGE_STARTDOWNLOAD;
            Bundle data = new Bundle();
            data.putString("remoteUrl", remotePath);
            data.putString("localFilePath", locationPath);
            message.setData(data);
            if (downloadHandler != null) {
                LogHandler.i(TAG, "这里延时2000ms 重新发起下载请求");
                downloadHandler.sendMessageDelayed(message, 2000);
            }
            return;
        }

        // These network errors end in the failure state even for a patch, so no full-package
        // fallback happens for them.
        if (e != null && (e instanceof SocketTimeoutException || e instanceof NoRouteToHostException || e instanceof ProtocolException)) {


            LogHandler.e(TAG, "这个异常是 " + e);
            LogHandler.e(TAG, "失败的返回  下载失败  网络异常 ");
            setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
            downloadTaskId = "";
            return;
        }


        // Every other error on a patch falls back to downloading the full package. On the full
        // package it shows the failure state.
        if (!TextUtils.equals(remotePath, versionInfo.getPatchDownloadUrl())) {
            LogHandler.e(TAG, "失败的返回  下载失败 ");
            setUpdateStatus(UpdateStatus.DOWNLOAD_FAILED);
            downloadTaskId = "";
            return;
        }
        LogHandler.e(TAG, "失败的返回  下载全量 "
                + ((e != null) ? e.getMessage() : " exception is null "));
        startDownload(versionInfo.getDownloadUrl(), getLocalApkPath());

    }
    /**
     * 安装apk,并退出程序
     *
     * @param fileFullPath apk路径
     */
    private void installApkAndExit(String fileFullPath) {
        Logger.w(TAG, "安装包路径 " + fileFullPath);
        // 这里不包含多余的判断 而且这个应该一定是在主线程
        Tools.installApk(fileFullPath,this);
        // Unlike the direct install in startUpdate, this path also fires the app exit event after
        // starting the installer.
        exitApplication();
    }

    /**
     * Both paths are derived from versionInfo by ToolsUtil; the local APK path is the target of a
     * full download and the file checked after any download.
     */
    private String getLocalApkPath() {
        return ToolsUtil.getDownloadFilePath(this, versionInfo);
    }
    private String getPatchApkPath(){
        return ToolsUtil.getPatchFilePath(this,versionInfo);
    }
    /**
     * 判断SDCard是否已mount
     *
     * @return boolean true 已挂载 false 未挂载
     */
    private boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so read-only media reports a different state and is treated
        // as unavailable.
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 执行退出操作
     */
    private void exitApplication() {
        // Fires the app-wide 'event_exit_application' event with an empty argument map, then
        // closes this dialog.
        AppFactory.instance().triggerEvent(this, "event_exit_application", new MapScriptable<>());
        finish();
    }

    /**
     * 设置当前升级框状态
     *
     * @param status
     */
    private void setUpdateStatus(UpdateStatus status) {
        // Every section is hidden first, so each state shows only its own views whatever the
        // previous state was.
        this.updateStatus = status;
        // 恢复各个控件的初始状态为不可见
        retryLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        unforceFuncLayout.setVisibility(View.GONE);
        downloadFailedTipText.setVisibility(View.GONE);
        refreshDividerVisibility();
        switch (status) {
            case FORCE_UPDATE:
                // 强制更新要将相应的部分设置为可见
                retryLayout.setVisibility(View.VISIBLE);
                // Forced update and failure share retryLayout and differ only in the button label,
                // set here and in the failure case.
                retryButton.setText(getString(R.string.common_update_update_now));
                break;
            case UNFORCE_UPDATE:
                unforceFuncLayout.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DOWNLOAD_FAILED:
                retryLayout.setVisibility(View.VISIBLE);
                downloadFailedTipText.setVisibility(View.VISIBLE);
                downloadFailedTipText
                        .setText(getString(R.string.common_update_download_file_failed));
                retryButton.setText(getString(R.string.common_update_retry));
                break;
            default:
                break;
        }
    }
    /**
     * 当3g显示或者文件下载失败错误显示时，分隔线显示，否则不显示
     */
    private void refreshDividerVisibility(){
        if(network3gTipText.getVisibility() == View.VISIBLE || (downloadFailedTipText.getVisibility() == View.VISIBLE)){
            tipDivider.setVisibility(View.VISIBLE);
        }else{
            tipDivider.setVisibility(View.GONE);
        }
    }


}
