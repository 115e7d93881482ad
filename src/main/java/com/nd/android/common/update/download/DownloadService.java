/*
 * Runs as a started Android service that downloads an update package through CommonDownService and
 * reports the outcome to the listener held by AppUpdate. onStartCommand picks the patch URL when
 * the version info has one, otherwise the full package, and starts a task unless the same version
 * is already marked downloading in DownloadStateRegistry. A broadcast receiver filtered on the
 * task id drives the notification and, on finish, hands off to mergePatch, which merges a patch on
 * an executor thread and posts the result back to DownloadHandler on the service thread. A failed
 * patch download or merge falls back to the full package through restartDownload; the url and
 * localFilePath fields name the one current task throughout.
 */
package com.nd.android.common.update.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.UpdateCallback;
import com.nd.android.common.update.util.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;

import java.io.File;

/**
 * 文件下载Service.
 * <p>
 * 提供后台服务，完成文件的下载工作。
 */
public final class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * The current task's pair; both start empty, so the first request never matches a version's
     * URLs and always takes the start-new branch.
     */
    private String url = "";
    private String localFilePath = "";

    private IVersionInfo versionInfo;
    private UpdateCallback updateListener;
    /**
     * Read from each start intent; it decides between the next-launch prompt and an immediate
     * onUpdateStart, and whether a failed patch download retries with the full package.
     */
    private boolean isBackgroundDownload;

    private DownloadNotification notification;
    private BroadcastReceiver progressReceiver;
    /**
     * Sent with every start request under key_broadcast_time; 2 * 1000 = 2000.
     */
    private long broadcastTime = 2 * 1000;

    /**
     * Set in onCreate and cleared in onDestroy; the merge worker checks it before posting, so a
     * merge ending after destroy posts nothing.
     */
    private Handler handler = null;
    private final String patchResultKey = "patch_message_result";

    public DownloadService() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notification = new DownloadNotification(this);
        // The listener is read once per service instance; a listener set on AppUpdate afterwards
        // is not seen until the service is created again.
        updateListener = AppUpdate.getInstance().getListener();
        // Created on the thread running onCreate, which for a service is the main thread, so patch
        // results are handled there.
        handler = new DownloadHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            IVersionInfo newVersionInfo = (IVersionInfo) intent.getSerializableExtra(".EXTRA_VERSION_INFO");
            if (null == newVersionInfo) {
                Logger.w(TAG, "VersionInfo is empty");
                // Without version info the request is ignored and the current task, if any, keeps
                // running.
                return super.onStartCommand(intent, flags, startId);
            }
            versionInfo = newVersionInfo;

            // 优先下载增量包，没有增量包时下载全量包
            String targetUrl = versionInfo.getPatchDownloadUrl();
            String targetLocalFilePath = ToolsUtil.getPatchFilePath(this, versionInfo);
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = versionInfo.getDownloadUrl();
                targetLocalFilePath = ToolsUtil.getDownloadFilePath(this, versionInfo);
            }

            isBackgroundDownload = intent.getBooleanExtra(".IS_BACKGROUND_DOWNLOAD", false);

            if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(targetLocalFilePath)) {

                // Same version as the current task, matched by either of its URLs: a task marked
                // downloading under either pair is left alone and the listener gets HAVE_DOWNING;
                // otherwise the old task is stopped and a new one started.
                if (TextUtils.equals(url, versionInfo.getPatchDownloadUrl()) || TextUtils.equals(url, versionInfo.getDownloadUrl())) {
                    if (DownloadStateRegistry.getInstance().isDownloading(versionInfo.getPatchDownloadUrl(), ToolsUtil.getPatchFilePath(this, versionInfo)) ||
                            DownloadStateRegistry.getInstance().isDownloading(versionInfo.getDownloadUrl(), ToolsUtil.getDownloadFilePath(this, versionInfo))) {
                        // 当需要下载的是同一个应用时，如果上一个版本包还没有下载完成，通知监听器
                        if (updateListener == null) {
                            Logger.w(TAG, "mAppUpdateListener is null");
                        } else {
                            updateListener.onUpdateProgress("HAVE_DOWNING", "HAVE_DOWNING");
                        }
                    } else {
                        // The stop uses the old pair before the fields are overwritten, because
                        // the task id is derived from url and localFilePath.
                        stopDownloadTask(url, localFilePath);
                        url = targetUrl;
                        localFilePath = targetLocalFilePath;

                        // The receiver's filter holds the task id computed at registration, so it
                        // must be registered again after the fields change or broadcasts for the
                        // new task would not arrive.
                        unregisterProgressReceiver();
                        registerProgressReceiver();
                        startDownloadTask();
                    }
                } else {
                    // A different version, or the first request: the old task is stopped (with
                    // empty strings on the first call) and the new one started.
                    stopDownloadTask(url, localFilePath);
                    url = targetUrl;
                    localFilePath = targetLocalFilePath;

                    unregisterProgressReceiver();
                    registerProgressReceiver();
                    startDownloadTask();
                }
            } else {
                Logger.w(TAG, "url or localFile is empty");
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void registerProgressReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonDownServiceUtils.generateTaskId(url, localFilePath));

        progressReceiver = new BroadcastReceiver() {
            {
                // 永不执行，仅引用 Hack 类
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Recomputed from the fields at delivery time, so a broadcast arriving after the
                // fields moved to another task is ignored.
                if (action.equals(CommonDownServiceUtils.generateTaskId(url, localFilePath))) {
                    CommonDownServiceConstant.DOWNLOAD_STATUS status = (CommonDownServiceConstant.DOWNLOAD_STATUS) intent.getSerializableExtra("broadcast_download_status");
                    if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING) {
                        long progress = intent.getLongExtra("broadcast_long_progress", 0);
                        long max = intent.getLongExtra("broadcast_long_total", 100);

                        // Percent from bytes: progress 512 of max 2048 gives 512 * 100 / 2048 =
                        // 25; multiplying before dividing keeps the fraction from truncating to 0.
                        int percent = (int) (progress * 100 / max);
                        notification.setProgress(percent);
                    } else if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN) {
                        // BEGIN marks the pair downloading, which is what onStartCommand checks to
                        // answer HAVE_DOWNING; FAIL, FINISH and onDestroy clear the mark.
                        DownloadStateRegistry.getInstance().markDownloading(url, localFilePath);
                        String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
                        // The notification title is the file name taken from the remote URL, not
                        // the full URL.
                        notification.show(ToolsUtil.getFileName(remoteUrl));
                    } else if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL) {
                        DownloadStateRegistry.getInstance().clearDownloading(url, localFilePath);
                        // 断网失败或者打开飞行模式时提示
                        notification.cancel();
                        if (!ToolsUtil.isNetworkAvailable(DownloadService.this)) {
                            if (updateListener == null) {
                                Logger.w(TAG, "mAppUpdateListener is null");
                            } else {
                                updateListener.onUpdateProgress("NETWORK_NOT_CONNECTED", "NETWORK_NOT_CONNECTED");
                            }
                        }
                        // 增量包下载失败时，若在WiFi下且为后台下载，则重新下载全量包
                        boolean isWifi = ToolsUtil.isWifiConnected(DownloadService.this);
                        // Only a patch failure on Wi-Fi during a background download falls back to
                        // the full package; other failures end with the notification cancelled.
                        if (TextUtils.equals(url, versionInfo.getPatchDownloadUrl()) && isWifi && isBackgroundDownload) {
                            restartDownload();
                        }
                    } else if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH) {
                        // 下载成功
                        mergePatch(context);
                    }
                }
            }
        };

        // Each registration must be paired with unregisterProgressReceiver before the field is
        // replaced.
        // From API 33 a receiver of app broadcasts must say it takes none from other apps.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(progressReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(progressReceiver, filter);
        }
    }

    /**
     * patch包合并处理
     *
     * @param context 上下文
     */
    private void mergePatch(final Context context) {
        // Cleared first so a new start request for this version is not answered with HAVE_DOWNING
        // while the result is processed.
        DownloadStateRegistry.getInstance().clearDownloading(url, localFilePath);
        if (versionInfo != null && TextUtils.equals(url, versionInfo.getPatchDownloadUrl())) {
            // 该段处理patch包
            AppFactory.instance().getExecutor().execute(new Runnable() {
                {
                    // 永不执行，仅引用 Hack 类
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    boolean processResult = true;
                    Logger.i(TAG, "开始在工作线程里面patch包文件-------------(mHandler != null) " + (handler != null));
                    try {
                        // Marked finished for the length of the merge and cleared in finally
                        // whatever the outcome.
                        DownloadStateRegistry.getInstance().markFinished(url, localFilePath);
                        String diffPackFilePath = ToolsUtil.mergePatch(DownloadService.this, versionInfo);

                        // An empty merged path counts as failure, which the handler turns into a
                        // full-package download.
                        if (TextUtils.isEmpty(diffPackFilePath)) {
                            processResult = false;
                        }

                        Message message = new Message();
                        message.obj = context;
                        // 8889 is the only what value DownloadHandler acts on; onDestroy removes
                        // pending ones.
                        message.what = 8889;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("patch_message_result", processResult);
                        message.setData(bundle);
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        // On an exception a failed result is posted, so the handler downloads the
                        // full package.
                        Logger.e(TAG, "增量包合并出问题了 mURL= " + url + " mLocalFilePath " + localFilePath + ex.getMessage());
                        // Read into a local once so the null check and the send use the same
                        // handler even if onDestroy clears the field meanwhile.
                        Handler currentHandler = handler;
                        if (currentHandler != null) {
                            Message failMessage = currentHandler.obtainMessage(8889, context);
                            Bundle failBundle = new Bundle();
                            failBundle.putBoolean("patch_message_result", false);
                            failMessage.setData(failBundle);
                            currentHandler.sendMessage(failMessage);
                        }
                    } finally {
                        DownloadStateRegistry.getInstance().clearFinished(url, localFilePath);
                    }
                }
            });
        } else {
            // 该段处理全量包
            handleDownloadResult(context);
        }
    }

    /**
     * 处理下载结果
     */
    private void handleDownloadResult(Context context) {
        notification.cancel();

        // The file checked is the full-package path from the version info, also after a patch
        // merge.
        String target = ToolsUtil.getDownloadFilePath(this, versionInfo);
        boolean isOk = ToolsUtil.isFileValid(target, versionInfo);
        // Invalid file: the listener gets FILE_ERROR and the file is removed; the notification was
        // already cancelled above.
        if (!isOk) {
            if (updateListener == null) {
                Logger.w(TAG, "mAppUpdateListener is null");
            } else {
                updateListener.onUpdateProgress("FILE_ERROR", "FILE_ERROR");
            }

            // 删除下载好的非法文件包
            File temp = new File(target);
            if (temp.exists()) {
                temp.delete();
            }
        } else {
            if (isBackgroundDownload) {
                if (versionInfo == null) {
                    if (updateListener == null) {
                        Logger.w(TAG, "mAppUpdateListener is null");
                    } else {
                        updateListener.onUpdateProgress(AppUpdate.getInstance().getErrorCode(), AppUpdate.getInstance().getErrorMessage());
                    }
                } else {
                    // 后台下载成功，下次启动弹框
                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                    // Stored in shared preferences under show_dialog_next_time; the listener then
                    // gets back_down_tag instead of a path.
                    sharedPreferencesUtil.putBoolean("show_dialog_next_time", true);

                    // 如果下载成功的时候监听器是能够获取到状态的，那么确保调用者可以正常获取此状态
                    if (updateListener == null) {
                        Logger.w(TAG, "mAppUpdateListener is null");
                    } else {
                        updateListener.onUpdateStart("back_down_tag");
                    }
                }
            } else {
                // 触发下载成功结果
                if (updateListener == null) {
                    Logger.w(TAG, "mAppUpdateListener is null");
                } else {
                    // Foreground download: the listener receives the path of the validated
                    // package.
                    updateListener.onUpdateStart(target);
                }
            }
        }
    }

    /**
     * 重新下载
     */
    private void restartDownload() {
        // Always targets the full package, whatever the previous url was; the patch fallback from
        // both the FAIL branch and a failed merge lands here.
        if (versionInfo == null) {
            Logger.w(TAG, "mVersionInfo is null");
        } else {
            String targetUrl = versionInfo.getDownloadUrl();
            String targetLocalFilePath = ToolsUtil.getDownloadFilePath(this, versionInfo);

            url = targetUrl;
            localFilePath = targetLocalFilePath;

            unregisterProgressReceiver();
            registerProgressReceiver();
            startDownloadTask();
        }
    }

    private void unregisterProgressReceiver() {
        if (progressReceiver != null) {
            // Nulling the field makes later calls, such as the one in onDestroy, do nothing
            // instead of unregistering twice.
            unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
    }

    private void stopDownloadTask(String url, String localFilePath) {
        // Sends a stop order for the task id of the given pair and removes the notification.
        Intent intent = new Intent(this, CommonDownService.class);
        intent.putExtra("key_down_order_task_id", CommonDownServiceUtils.generateTaskId(url, localFilePath));
        intent.putExtra("key_down_order_code", "value_order_code_status_stop");
        startService(intent);
        notification.cancel();
    }

    private void startDownloadTask() {
        Intent intent = new Intent(this, CommonDownService.class);
        intent.putExtra("key_remote_down_url", url);
        intent.putExtra("key_remote_down_file_path", localFilePath);
        // This task id must match the receiver's filter; both are built from the same url and
        // localFilePath fields.
        intent.putExtra("key_down_order_task_id", CommonDownServiceUtils.generateTaskId(url, localFilePath));
        intent.putExtra("key_is_down_in_not_wifi", false);
        intent.putExtra("key_down_order_code", "value_order_code_status_create");
        intent.putExtra("key_broadcast_time", broadcastTime);
        startService(intent);
    }

    @Override
    public void onDestroy() {
        try {
            // Teardown in order: stop the task, stop listening, clear the downloading mark, then
            // drop pending merge results; any exception is logged so super.onDestroy still runs.
            stopDownloadTask(url, localFilePath);

            unregisterProgressReceiver();

            DownloadStateRegistry.getInstance().clearDownloading(url, localFilePath);

            if (handler != null) {
                handler.removeMessages(8889);
                handler = null;
            }
        } catch (Exception ex) {
            Logger.w(TAG, "onDestroy error: " + ex.getMessage());
        }

        super.onDestroy();
    }

    /**
     * 用于patch包处理
     */
    class DownloadHandler extends Handler {
        /**
         * Uses the no-argument Handler constructor, which binds to the looper of the creating
         * thread.
         */
        DownloadHandler() {
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8889) {
                try {
                    Context context = (Context) msg.obj;
                    // A missing result key reads as false, which counts as failure.
                    boolean messageResult = msg.getData().getBoolean(patchResultKey, false);
                    Logger.i(TAG, "patch包完成结果是-------------" + messageResult);

                    // A failed merge downloads the full package; success goes through the same
                    // validation and listener path as a full download.
                    if (!messageResult) {
                        restartDownload();
                        return;
                    }

                    handleDownloadResult(context);
                } catch (Exception e) {
                    Logger.w(TAG, "处理下载APK包下载完成" + e.toString());
                }
            }
        }
    }
}
