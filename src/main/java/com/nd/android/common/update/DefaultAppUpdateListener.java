/*
 * Turns result codes from AppUpdate into short toast messages and handles the end of a download. A
 * download reported with the back_down_tag marker stamps AppUpdate's background download time,
 * which makes the next checkUpdate run a check. Any other value clears that time and, when
 * non-empty, is installed as an APK on the main thread.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.UpdateCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.utils.EvnUtils;

public class DefaultAppUpdateListener implements UpdateCallback {
    /**
     * Application context, so the listener does not keep an activity alive.
     */
    private Context context;

    private boolean toastEnabled = true;

    public DefaultAppUpdateListener(Context context) {
        if(context == null) {
            Logger.e("DefaultAppUpdateListener", "context is null");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }

        this.context = context.getApplicationContext();
    }

    /**
     * Same as the one-argument constructor, with toasts switchable; a null context leaves
     * toastEnabled at true.
     */
    public DefaultAppUpdateListener(Context context, boolean toastEnabled) {
        if(context == null) {
            Logger.e("DefaultAppUpdateListener", "context is null");
            return;
        }

        this.context = context.getApplicationContext();
        this.toastEnabled = toastEnabled;
    }

    @Override
    public void onUpdateProgress(String code, String msg) {
        if(toastEnabled) {
            String originalCode = code;
            // A null or empty code becomes "" and falls through to the network error text.
            if(TextUtils.isEmpty(code))
                code = "";

            int tipMsg = 0;
            if(code.equals("NO_NEW_VERSION")) {
                tipMsg = R.string.common_update_check_update_error_latest_version;
            } else if(code.equals("PARSE_DATA_ERROR")) {
                tipMsg = R.string.common_update_check_update_error_json;
            } else if(code.equals("HAVE_DOWNING")) {
                tipMsg = R.string.common_update_check_update_error_downloading;
            } else if(code.equals("HAVE_PATCHING")) {
                tipMsg = R.string.common_update_check_update_error_patching;
            } else if(code.equals("OTHER_ERROR")) {
                tipMsg = R.string.common_update_check_update_error_others;
            } else if (code.equals("DOWNLOAD_MANAGER_ERROR")) {
                // 系统下载管理器不可用
                tipMsg = R.string.common_update_turn_on_download_manager;
            }else if (code.equals("FILE_ERROR")) {
                // 文件错误
                tipMsg = R.string.common_update_file_error;
            }else {
                // Every other code lands here, including NO_DOWNLOAD_URL, server codes from
                // REQUEST_ERROR and HTTP status codes from NET_ERROR.
                tipMsg = R.string.common_update_check_update_error_network;
            }

            //无网络的时候显示网络连接错误
            String message;
            // With no network, the connectivity message replaces whatever the code selected.
            if(!EvnUtils.isNetworkAvailable(context)) {
                message = context.getString(R.string.common_update_network_unavailable);
            } else{
                message = context.getString(tipMsg);
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Logs the code as received, not the "" substitute.
            LogHandler.e("DefaultAppUpdateListener", "code: " + originalCode + ", msg:" + msg);
        }
    }

    @Override
    public void onUpdateStart(final String value) {
        // Marks a background download; the time stamped here makes AppUpdate.isCheckNeeded return
        // true for one check interval.
        if(value!=null && "back_down_tag".equals(value)){
            AppUpdate.getInstance().setBackgroundDownloadTime(System.currentTimeMillis());
            Logger.i("DefaultAppUpdateListener", "后台下载成功，记录一下时间---------"+AppUpdate.getInstance().getBackgroundDownloadTime());
        }else{
            // Clearing the time stops it from forcing checks; the value is treated as the
            // downloaded file path.
            AppUpdate.getInstance().setBackgroundDownloadTime(0);
            LogHandler.d("DefaultAppUpdateListener", "downloading apk success, path: " + value);
            if(!TextUtils.isEmpty(value)) {
                // 在主线程中安装下载好的安装包
                new Handler(context.getMainLooper()).post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // Posted to a Handler on the main looper, so the install runs on the main
                        // thread whichever thread reported the download.
                        Tools.installApk(value, context);
                    }
                });
            }
        }

    }
}
