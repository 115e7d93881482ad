/*
 * Runs the app-upgrade check through one shared instance. checkUpdate validates its inputs, uses
 * time gates to decide whether a check is due, and starts an UpdateTask whose background step
 * calls checkVersion to fetch and parse the version service response. checkVersion stores the
 * parsed entity, the resulting state and an error code and message in instance fields, which
 * onPostExecute then reads on the main thread. From those it either reports a code to the
 * UpdateCallback or opens the download screen. lastCheckTimestamp, checkInterval,
 * backgroundDownloadTime and lastVersionCode carry state between checks, so their update order
 * decides when the next request happens and whether a prompt repeats.
 */
package com.nd.android.common.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.common.update.download.DownloadStateRegistry;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.UpdateCallback;
import com.nd.android.common.update.interfaces.VersionProvider;
import com.nd.android.common.update.util.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ReportExceptionHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 用以管理app升级
 */
public class AppUpdate {
    private static final String TAG = AppUpdate.class.getSimpleName();

    // 上次弹出升级提示的版本号
    private int lastVersionCode = -1;

    /**
     * Entity parsed by the most recent network check; it is kept when checkVersion returns early,
     * so onPostExecute may read a response from an earlier check.
     */
    private IVersionEntity versionEntity;
    /**
     * Result of the last successful check (server code "0"); checkVersion returns it unchanged
     * while the check interval has not passed.
     */
    private UpdateState updateState;
    private UpdateCallback listener;

    /**
     * Set by checkVersion and read by onPostExecute as the code passed to the callback, for
     * example NO_NEW_VERSION for an up-to-date app or the HTTP status text after a
     * ResourceException.
     */
    private String errorCode, errorMessage;

    /**
     * Millisecond timestamp of the last finished background download, or 0; isCheckNeeded requests
     * a check while less than one interval has passed since it.
     */
    private long backgroundDownloadTime = 0;
    // 检查间隔时间(毫秒)
    private long checkInterval = 60 * 60 * 1000;
    // 最近一次成功检查更新的时间戳
    private long lastCheckTimestamp = -checkInterval;


    /**
     * Only one UpdateTask is meant to run at a time; checkUpdate returns early while this one is
     * RUNNING.
     */
    private AsyncTask checkTask;
    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile AppUpdate instance;

    // MainContainerActivity 的类名（带包名）
    private String mainActivityClassName;

    /**
     * Outcome of one check; onPostExecute treats only NEED_FORCE_UPDATE and NEED_UNFORCE_UPDATE as
     * a new version.
     */
    public enum UpdateState {
        LATEST, // 已经是最新版
        NEED_FORCE_UPDATE, // 需要强制更新
        NEED_UNFORCE_UPDATE, // 需要非强制更新
        REQUEST_ERROR, // 请求错误
        NET_ERROR, // 网络不通
        OTHER_ERROR,
        PARSE_JSON_ERROR, // 解析服务器返回的json失败
        HAVE_DOWNING;

        UpdateState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Private so instances come only from getInstance.
     */
    private AppUpdate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static AppUpdate getInstance() {
        if (instance == null) {
            synchronized (AppUpdate.class) {
                if (instance == null)
                    instance = new AppUpdate();
            }
        }

        return instance;
    }

    /**
     * Starts DownloadService before showing DownloadActivity with the version info and manual flag
     * as extras; FLAG_ACTIVITY_NEW_TASK lets this run from an application context, and SINGLE_TOP
     * reuses the activity when it is already on top.
     */
    public void startDownloadActivity(Context context, IVersionInfo versionInfo, boolean isManual) {
        context.startService(new Intent(context, DownloadService.class));
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(".EXTRA_VERSION_INFO", versionInfo);
        intent.putExtra(".IS_MULTI_CHECK", isManual);
        context.startActivity(intent);
    }

    public UpdateCallback getListener() {
        return listener;
    }

    public long getBackgroundDownloadTime() {
        return backgroundDownloadTime;
    }

    public void setBackgroundDownloadTime(long backgroundDownloadTime) {
        this.backgroundDownloadTime = backgroundDownloadTime;
    }

    /**
     *
     * @param context 如果是异步的请使用applicationContext。否则请确认初始化activity没有被销毁。
     * @param parser 传入解析实体的类。
     * @param listener 传入自定义的升级提示监听器
     * @param isManual 是否手动触发。
     * @param isForceCheck 是否强制更新，这个api是供外部调用的，因此isForceCheck的语意是更新的触发方式，
     *                     是自动或者手动的检查更新。
     */
    public void checkUpdate(final Context context, VersionProvider parser, UpdateCallback listener,
            boolean isManual, boolean isForceCheck, String className) {
        // The main container class name is needed later by shouldShowForceUpdateDialog; it is
        // stored before the other checks, so it changes even when this call then returns early.
        if(TextUtils.isEmpty(className)){
            Logger.e(TAG, "MainContainerActivity 的类名（带包名）为空，因此不能检查更新");
            return;
        } else {
            mainActivityClassName = className;
            Logger.i(TAG, "传入的MainContainerActivity的类名为： " + mainActivityClassName);
        }

        // A call made while a task is running is dropped, not queued, so its listener and flags
        // are ignored.
        if(checkTask != null && checkTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.w(TAG, "检查更新正在运行");
            return;
        }

        if(context == null) {
            Logger.e(TAG, "context is empty");
            return;
        }

        // A replaced null listener also becomes the instance listener returned by getListener.
        if (listener == null)
            listener = new DefaultAppUpdateListener(context);

        this.listener = listener;

        // Without a provider, the response is mapped to DefaultVersionEntity with JsonUtils and
        // the URL comes from ToolsUtil.buildUpdateUrl for this context.
        if(parser == null) {
            parser = new VersionProvider() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IVersionEntity fetchVersionEntity(String response) throws Exception {
                    return JsonUtils.json2pojo(response, DefaultVersionEntity.class);
                }

                @Override
                public String getVersionServiceUrl() {
                    return ToolsUtil.buildUpdateUrl(context);
                }
            };
        }

        // Passing this gate only starts the task; checkVersion still applies its own time gate
        // before making a request.
        boolean isCheckNeeded = isCheckNeeded(isForceCheck);

        if (isCheckNeeded) {
            Logger.i(TAG, "检查符合条件，触发线程去查询版本信息");
            cancelCheck();
            // isForceCheck becomes the task's ignoreEffect, which skips the snooze time for
            // optional updates and marks the check as manual in shouldShowForceUpdateDialog.
            checkTask = new UpdateTask(context, parser, listener, isManual, isForceCheck).execute();
        } else {
            Logger.i(TAG, "尚未过期，不触发线程去查询版本信息");
        }
    }


    /**
     *
     * @param context 如果是异步的请使用applicationContext。否则请确认初始化activity没有被销毁。
     * @param listener 传入自定义的升级提示监听器
     * @param isManual 是否手动触发。
     * @param isForceCheck 是否强制更新，这个api是供外部调用的，因此isForceCheck的语意是更新的触发方式，
     *                     是自动或者手动的检查更新。
     */
    public void checkUpdate(final Context context, UpdateCallback listener,
            boolean isManual, boolean isForceCheck, String className) {

        // Same as the full overload, using the default version provider.
        checkUpdate(context, null, listener, isManual, isForceCheck, className);
    }

    public void resetCheckTimestamp() {
        // One interval before zero makes isCheckExpired true and opens checkVersion's time gate on
        // the next call, because any current time plus the interval is at least the interval.
        lastCheckTimestamp = -checkInterval;
        Logger.d(TAG, lastCheckTimestamp + "");
    }

    /**
     * 取消检查更新
     */
    public boolean cancelCheck() {
        boolean isSuccess;
        // Cancels only a running task, with interruption, and drops the reference; returns false
        // when nothing is running, including a task that is still PENDING or already FINISHED.
        if (null != checkTask && checkTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkTask.cancel(true);
            checkTask = null;
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 检查是否过期
     */
    public boolean isCheckExpired() {
        // 获得当前系统时间，并转换为毫秒，与上次检查的时间比较
        long currentTime = System.currentTimeMillis();
        // Example with the default 3600000 ms interval: a check at time 1000 expires at 3601000,
        // when the difference reaches the interval exactly.
        return ((currentTime - lastCheckTimestamp >= checkInterval));
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    public void setCheckInterval(long checkInterval) {
        // Takes minutes and stores milliseconds, so 30 becomes 1800000; getCheckInterval returns
        // the millisecond value and lastCheckTimestamp is left as it is.
        this.checkInterval = checkInterval * 60 * 1000;
    }

    /**
     * Alias of setCheckInterval, also in minutes.
     */
    public void setCheckGapMinute(long minutes) {
        setCheckInterval(minutes);
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns true when the dialog must be suppressed: the top activity is not the main container,
     * the check was automatic (isForceCheck false) and the update is forced. A missing context,
     * service or class name, or any exception such as an empty task list, gives false, so the
     * dialog is shown.
     */
    public boolean shouldShowForceUpdateDialog(Context context, boolean isForceCheck, UpdateState state) {
        if(context == null) {
            return false;
        }

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am == null) {
                return false;
            }

            String topActivityClassName = am.getRunningTasks(1).get(0).topActivity.getClassName();
            Logger.i(TAG, topActivityClassName + "");
            if (TextUtils.isEmpty(topActivityClassName) || TextUtils.isEmpty(mainActivityClassName)) {
                return false;
            }
            // 不相等，说明当前处于二级界面，并且检查类型是自动检查，并且是强制更新，阻止其显示升级对话框。
            if (!topActivityClassName.equals(mainActivityClassName) && !isForceCheck
                    && state == UpdateState.NEED_FORCE_UPDATE) {
                return true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "获取当前Activity出错 ");
            return false;
        }

        return false;
    }

    /**
     * Publishes the outcome as an AppFactory event with a have_new_version flag for every non-null
     * state, before any of the filtering in onPostExecute.
     */
    private void triggerCheckEvent(Context context, boolean isHaveNewVer) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("have_new_version", isHaveNewVer);
        AppFactory.instance().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", params);
    }

    /**
     * Fetches and parses version info off the main thread, then applies the prompt rules in
     * onPostExecute; it reads and writes AppUpdate fields, so its outcome depends on the
     * singleton's state.
     */
    public class UpdateTask extends AsyncTask<String, Object, UpdateState> {
        private Context context;
        private VersionProvider parser;
        private UpdateCallback listener;
        private boolean isManualCheck;
        /**
         * Carries isForceCheck from checkUpdate.
         */
        private boolean ignoreEffect;

        public UpdateTask(Context context, VersionProvider parser, UpdateCallback listener, boolean isManualCheck, boolean ignoreEffect) {
            this.context = context;
            this.parser = parser;
            this.listener = listener;
            this.isManualCheck = isManualCheck;
            this.ignoreEffect = ignoreEffect;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected UpdateState doInBackground(String... params) {
            // A cancelled task returns null, which onPostExecute ignores.
            if (isCancelled())
                return null;

            // The server version is compared against the installed version code of this app.
            UpdateState state = checkVersion(
                    parser.getVersionServiceUrl(),
                    ToolsUtil.getAppVersionCode(context),
                    parser);

            return state;
        }

        @Override
        protected void onPostExecute(UpdateState state) {
            if (isCancelled())
                return;

            if (state == null)
                return;

            // 发送更新检测结果通知
            boolean isHaveNewVer = (state == UpdateState.NEED_FORCE_UPDATE)
                    || (state == UpdateState.NEED_UNFORCE_UPDATE);

            // Sent before the entity checks below, so it fires even when no callback is called
            // afterwards.
            triggerCheckEvent(context, isHaveNewVer);

            // Null when no response has been parsed yet, for example when the URL was empty on the
            // first check.
            if(versionEntity == null) {
                Logger.w(TAG, "mVersionEntity is null");
                return;
            }

            IVersionInfo data = versionEntity.getData();
            // A response without data reports the server's own code and message rather than
            // errorCode.
            if (data == null) {
                listener.onUpdateProgress(versionEntity.getCode(), versionEntity.getMsg());
                return;
            }

            // Starts from checkVersion's code, such as NO_NEW_VERSION for LATEST or the HTTP
            // status for NET_ERROR; the two checks below may replace it.
            String code = getErrorCode();
            String message = getErrorMessage();

            String downloadUrl = versionEntity.getData().getDownloadUrl();
            String patchDownloadUrl = versionEntity.getData().getPatchDownloadUrl();

            String targetFilePath = ToolsUtil.getDownloadFilePath(context, data);
            String patchFilePath = ToolsUtil.getPatchFilePath(context, data);

            // A running download of the full package or the patch would be duplicated by a new
            // prompt, so the result is reported as HAVE_DOWNING.
            if ((!TextUtils.isEmpty(downloadUrl)
                    && DownloadStateRegistry.getInstance().isDownloading(downloadUrl, targetFilePath))
                    || (!TextUtils.isEmpty(patchDownloadUrl)
                    && DownloadStateRegistry.getInstance().isDownloading(patchDownloadUrl, patchFilePath))) {

                isHaveNewVer = false;
                code = "HAVE_DOWNING";
                message = "HAVE_DOWNING";
            }

            // Checked second, so a finished patch download overrides HAVE_DOWNING.
            if(!TextUtils.isEmpty(patchDownloadUrl)
                    && DownloadStateRegistry.getInstance().isFinished(patchDownloadUrl, patchFilePath)) {
                isHaveNewVer = false;
                code = "HAVE_PATCHING";
                message = "HAVE_PATCHING";
            }

            // Every non-update state and both overrides above end here with a single callback
            // call.
            if(!isHaveNewVer) {
                LogHandler.e(TAG, "code: " + code + ", msg: " + message);
                listener.onUpdateProgress(code, message);
                return;
            }


            // An update with neither URL cannot be downloaded, so NO_DOWNLOAD_URL is reported
            // instead.
            if (TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(patchDownloadUrl)) {
                LogHandler.e(TAG, "no download url and patch url.");
                listener.onUpdateProgress("NO_DOWNLOAD_URL", "NO_DOWNLOAD_URL");
                return;
            }

            // The server version is parsed again to compare with the version last prompted.
            int newVercode = StringUtils.toInt(data.getVersionCode());
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
            // 同一版本已提示过，自动检查且非强制更新时，仅在设置了下次显示标记时才再次提示
            if (lastVersionCode == newVercode && !isManualCheck && !data.isForceUpdate()) {
                if(!sp.getBoolean("show_dialog_next_time", false)) {
                    return;
                } else {
                    // 标记只生效一次
                    sp.putBoolean("show_dialog_next_time", false);
                }
            }

            // Optional updates found by an automatic check wait until the stored
            // next_update_timeMillis; with nothing stored the default 0 never blocks.
            if(state == UpdateState.NEED_UNFORCE_UPDATE && !ignoreEffect) {
                long nextTime = sp.getLong("next_update_timeMillis", 0);
                if(System.currentTimeMillis() < nextTime) {
                    return;
                }
            }

            // Space is checked only when the target file is not already valid, and 2.5 times the
            // reported size is required, so a size of 40000000 needs more than 100000000
            // available.
            if(!ToolsUtil.isFileValid(targetFilePath, data) &&
                    2.5 * StringUtils.toLong(data.getSize()) > ToolsUtil.getSdCardAvailableSize()) {
                LogHandler.e(TAG, "磁盘空间不足，无法更新");
                Toast.makeText(context, R.string.common_update_storage_not_enough,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Old packages are removed; the files of this version are kept.
            ToolsUtil.deleteFilesInDir(ToolsUtil.getDownloadDir(context), new String[]{".apk", ".patch"},
                    new String[]{new java.io.File(targetFilePath).getName(), new java.io.File(patchFilePath).getName()});

            // 阻止二级界面中显示强制升级对话框，并且还原更新阈值。
            if(shouldShowForceUpdateDialog(context, ignoreEffect, state)) { // 阻止二级界面升级对话框
                Logger.i(TAG, "阻止二级界面中显示强制升级对话框，并还原更新阈值");
                // Resetting the timestamp makes the next check query the server again instead of
                // returning the cached state, so this path can be reached again later.
                resetCheckTimestamp();
                return;
            }
            startDownloadActivity(context, data, isManualCheck);
            // Set only after the download screen starts, so suppressed or snoozed prompts do not
            // count as shown.
            lastVersionCode = newVercode;
        }

    }

    /**
     * Renders the stack trace into a string and logs it at debug level; the text is read before
     * the writers close, so a failure while closing still logs the trace.
     */
    private void logException(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        pw.flush();
        sw.flush();

        String info = "";
        try {
            info = sw.toString();
            sw.close();
            pw.close();
        } catch (IOException e) {
            Logger.d(TAG, "saveExceptionInfo:" + throwable.getMessage());// 保存异常日志
        }
        LogHandler.d(TAG, info);
    }

    /**
     * A check is due when the last successful check has expired, a background download finished
     * less than one interval ago, or the caller forces it. Negative values are clamped to 0, so
     * with no background download (time 0) the middle test is false. Example: interval 3600000 and
     * a download 600000 ms ago gives 600000 < 3600000, so a check runs.
     */
    private boolean isCheckNeeded(boolean isForceCheck) {
        long bTime = getBackgroundDownloadTime();
        if (bTime < 0) {
            bTime = 0;
        }
        long checkInterval = getCheckInterval();
        if (checkInterval < 0) {
            checkInterval = 0;
        }

        long currTime = System.currentTimeMillis();
        long inter = currTime - bTime;
        if (inter < 0) {
            inter = 0;
        }

        boolean iterFlag = inter < checkInterval;

        // 检查已过期、距后台下载不足一个间隔或强制检测时，都需要检查
        return (isCheckExpired() || iterFlag || isForceCheck);
    }

    /**
     * Synchronized so concurrent background calls do not interleave their writes to versionEntity,
     * updateState and the error fields. Returns OTHER_ERROR for an empty URL, the cached
     * updateState inside the interval, and otherwise a state derived from the response or the
     * exception.
     */
    private synchronized UpdateState checkVersion(String versionServiceUrl, int versionCode, VersionProvider parser) {
        if (!TextUtils.isEmpty(versionServiceUrl)) {
            versionServiceUrl = versionServiceUrl.trim();
        }

        LogHandler.d(TAG, "start to check version.");
        UpdateState retState = UpdateState.OTHER_ERROR;
        // 校验参数
        if (TextUtils.isEmpty(versionServiceUrl)) {
            // 检查更新地址为空
            errorCode = "OTHER_ERROR";
            errorMessage = "package name is empty";
            return retState;
        }

        // 距离上次检查的时间间隔是否大于检查阀值，
        // 结果为否时，直接返回上次检查时的状态
        long currentTime = System.currentTimeMillis();
        // This gate ignores isForceCheck and backgroundDownloadTime, so a forced check inside the
        // interval still returns the cached state without a request.
        if (currentTime - lastCheckTimestamp < checkInterval) {
            return updateState;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // Module tag attached to each exception upload below.
        map.put("module", "sdp-common-update");
        ClientResource resource = new ClientResource(versionServiceUrl);
        try {
            long lastClockTime = System.currentTimeMillis();
            // 获取服务器上的最新版本信息
            String response = resource.get();
            long clockTime = System.currentTimeMillis();
            long gap = clockTime - lastClockTime;
            // A slow but successful request is reported as a warning with an empty exception and
            // the request trace id, then processed as usual.
            if (gap > ReportExceptionHelper.getTimeoutThreshold()) {
                // 请求耗时超过阈值时上报
                ExceptionUtils.uploadException("maincomponentgradle",
                        1010,
                        new Exception(),
                        ExcLevel.WARN,
                        resource.getTraceId(),
                        map);
            }

            LogHandler.d(TAG, "response: " + response);

            versionEntity = parser.fetchVersionEntity(response);
            if(versionEntity == null) {
                // Returns without touching errorCode, errorMessage or lastCheckTimestamp, so those
                // keep their previous values.
                return UpdateState.PARSE_JSON_ERROR;
            }

            errorCode = versionEntity.getCode();
            errorMessage = versionEntity.getMsg();
            // Only server code "0" counts as success and restarts the interval; any other code
            // gives REQUEST_ERROR with the server's code and message and leaves the cached
            // updateState unchanged.
            if (errorCode != null && errorCode.equals("0")) {
                // 记录最近一次检查的时间
                lastCheckTimestamp = System.currentTimeMillis();
                // 解析json数据
                IVersionInfo entity = versionEntity.getData();
                // 判断是否为最新版本
                if (entity != null && StringUtils.toInt(entity.getVersionCode()) > versionCode) {
                    // Example: installed 10 and server "12" gives NEED_FORCE_UPDATE or
                    // NEED_UNFORCE_UPDATE depending on the force flag; server "10" or a missing
                    // data block gives LATEST.
                    if (entity.isForceUpdate())
                        updateState = UpdateState.NEED_FORCE_UPDATE;
                    else
                        updateState = UpdateState.NEED_UNFORCE_UPDATE;
                } else {
                    errorMessage = "NO_NEW_VERSION";
                    errorCode = "NO_NEW_VERSION";
                    updateState = UpdateState.LATEST;
                }
                retState = updateState;
            } else {
                retState = UpdateState.REQUEST_ERROR;
            }
        } catch (JSONException e) {
            //upload Exception
            ExceptionUtils.uploadException("maincomponentgradle",
                    1011,
                    e,
                    ExcLevel.ERROR,
                    resource.getTraceId(),
                    map);
            // 解析数据出错
            logException(e);
            errorMessage = "PARSE_DATA_ERROR";
            errorCode = "PARSE_DATA_ERROR";
            retState = UpdateState.PARSE_JSON_ERROR;
        } catch (ResourceException e) {
            ExceptionUtils.uploadException("maincomponentgradle",
                    1012,
                    e,
                    ExcLevel.ERROR,
                    resource.getTraceId(),
                    map);
            // 请求错误
            logException(e);
            // The HTTP status becomes the error code; the message is replaced only when extra
            // error info is present, otherwise the previous message stays.
            errorCode = String.valueOf(e.getStatus().getCode());
            if(e.getExtraErrorInfo() != null) {
                errorMessage = e.getExtraErrorInfo().getMessage();
            }

            retState = UpdateState.NET_ERROR;
        } catch (Exception e) {
            // Any other failure, including an exception thrown by fetchVersionEntity that is not a
            // JSONException, is reported as OTHER_ERROR with its message.
            ExceptionUtils.uploadException("maincomponentgradle",
                    1012,
                    e,
                    ExcLevel.ERROR,
                    resource.getTraceId(),
                    map);
            // 其他错误
            logException(e);
            errorCode = "OTHER_ERROR";
            errorMessage  = e.getMessage();
            retState = UpdateState.OTHER_ERROR;
        }

        return retState;
    }
}
