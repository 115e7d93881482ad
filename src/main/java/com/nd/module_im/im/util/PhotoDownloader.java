/*
 * Bridges the photo viewer's download interface to the shared DownloadManager. startDownload
 * records a viewer callback per URL and starts the transfer, and the manager's pause, progress,
 * complete, cancel and error events are routed back to that callback by URL. confirmDownload first
 * checks connectivity; when the device is off Wi-Fi, it asks the user through a dialog wired to
 * WifiDialogCallback. The constructor registers a download listener and a broadcast receiver, so
 * the owner must call unregister when done.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewDownloaderCallback;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * PhotoView图片下载代理
 */
public class PhotoDownloader implements ExtraDownloader, DownloadObserver.OnDownloadLisener {

    /**
     * Kept from the constructor and used to start and cancel downloads, read connectivity and
     * unregister the receiver.
     */
    private Context context;

    /**
     * 任务下载回调
     */
    private HashMap<String, PhotoViewDownloaderCallback> callbacks = new HashMap<>();

    /**
     * wifi连接状态变化监听
     */
    private final BroadcastReceiver networkReceiver = new WifiConnectionReceiver(this);

    /**
     * 是否显示wifi提醒开关，wifi提醒是每次进程有效，退出之后无效
     */
    static boolean showWifiWarning = true;

    /**
     * 构造方法，执行注册下载监听的逻辑
     * 
     * @param context Context
     */
    public PhotoDownloader(@NonNull Context context) {
        this.context = context;
        // Registering here means each instance stays attached to DownloadManager and to the
        // context until unregister runs.
        DownloadManager.INSTANCE.registerDownloadListener(context, this);
        // Both supplicant connection changes and network state changes are delivered to the
        // receiver, which was given this instance.
        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(networkReceiver, filter);

    }

    /**
     * 在MD5临时文件名后追加“_vdtemp”后缀
     */
    public static class VdTempFileNameStrategy extends Md5TempFileNameStragedy {

        @Override
        public String getTempFileName(String fileNameKey) {
            // Example: whatever MD5-based name the base class returns, say X, becomes X_vdtemp.
            return super.getTempFileName(fileNameKey) + "_vdtemp";
        }

    }

    @Override
    public void startDownload(@NonNull String url, @NonNull File file, @Nullable String fileId,
            @NonNull PhotoViewDownloaderCallback callback) {
        // The map is keyed by URL, so a second start for the same URL replaces the earlier
        // callback and only the newest one gets events.
        callbacks.put(url, callback);
        DownloadOptionsBuilder builder = new DownloadOptionsBuilder();
        // The target file's name and parent directory set the output location, forceOverride lets
        // an existing file be replaced, and no notification bar entry is shown.
        DownloadOptions options = builder.fileName(file.getName()).parentDirPath(file.getParent())
                .downloadLogger(DownloadLogger.INSTANCE).forceOverride(true).needNotificationBar(false)
                .tempFileNameStragedy(new VdTempFileNameStrategy()).build();
        DownloadManager.INSTANCE.start(context, url, fileId, options);
    }

    @Override
    public void cancelCallBack(@NonNull String url) {
        // This only forgets the callback; the transfer keeps running, and its later events find no
        // callback and are dropped. cancelDownload stops the transfer itself.
        callbacks.remove(url);
    }

    @Override
    public void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback) {
        // Connectivity is read through the constructor's context, while the toast and dialog use
        // the context passed in here.
        boolean networkAvaiable = NetWorkUtils.isNetworkAvaiable(this.context);
        if (!networkAvaiable) {
            ToastUtils.display(context, R.string.im_chat_connect_failuer_toast);
        } else {
            showWifiDialog(context, callback);
        }
    }

    @Override
    public void onPause(String url) {
        // Each listener method looks up the callback by URL, so events for URLs this instance
        // never started, or whose callback was removed, are ignored.
        PhotoViewDownloaderCallback callback = callbacks.get(url);
        if (null != callback) {
            callback.onPause(url);
        }
    }

    @Override
    public void onComplete(String url) {
        PhotoViewDownloaderCallback callback = callbacks.get(url);
        if (null != callback) {
            callback.onComplete(url);
        }
    }

    @Override
    public void onProgress(String url, long length, long progress) {
        PhotoViewDownloaderCallback callback = callbacks.get(url);
        if (null != callback) {
            callback.updateProgress(url, length, progress);
        }
    }

    @Override
    public void onCancel(String url) {
        PhotoViewDownloaderCallback callback = callbacks.get(url);
        if (null != callback) {
            // A cancel reaches the viewer as an error with type 0.
            callback.onError(url, 0);
        }
    }

    @Override
    public void onError(String url, int errorType) {
        PhotoViewDownloaderCallback callback = callbacks.get(url);
        if (null != callback) {
            callback.onError(url, errorType);
        }
    }

    public void unregister() {
        // Call this once per instance: unregistering a receiver that is no longer registered makes
        // unregisterReceiver throw IllegalArgumentException.
        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        context.unregisterReceiver(networkReceiver);
    }

    public void cancelDownload(String url) {
        // The callback stays mapped, so a cancel event from the manager is passed on through
        // onCancel as an error with type 0.
        DownloadManager.INSTANCE.cancel(context, url);
    }

    private void showWifiDialog(Context context, PhotoViewConfirmDownloadCallback callback) {
        // 如果当前是wifi状态或者用户已经关闭了wifi提醒开关，那么直接设置comfirm
        if (CommonUtils.isWiFiActive(context) || !showWifiWarning) {
            // On Wi-Fi, or after the user once chose to continue (which clears showWifiWarning),
            // the download is confirmed without asking.
            callback.confirm();
        } else {
            // The positive button leads to Wi-Fi settings and the negative one continues the
            // download. Cancelling the dialog goes to a separate listener that also gets the
            // confirm callback.
            MaterialDialog dialog = new MaterialDialog.Builder(context).theme(Theme.LIGHT).title(R.string.im_chat_hint)
                    .content(R.string.im_chat_continue_to_download_video_in_none_wifi_net)
                    .positiveText(R.string.im_chat_download_confirm_open_wifi)
                    .positiveColorRes(android.R.color.holo_green_light)
                    .negativeText(R.string.im_chat_download_confirm_continue_download)
                    .callback(new WifiDialogCallback(this, callback, context))
                    .cancelListener(new WifiDialogCancelListener(this, callback))
                    .show();
        }
    }

}
