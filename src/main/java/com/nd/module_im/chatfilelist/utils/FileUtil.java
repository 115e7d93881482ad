package com.nd.module_im.chatfilelist.utils;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Helpers of the file list for the download manager, whose tasks are keyed by download url.
 */
public final class FileUtil {

    private FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The download-manager key of a listed file: its download url. */
    public static String getTaskKey(String url) {
        return url;
    }

    /** What the download manager knows of the task, or null. */
    public static IDownloadInfo findDownloadInfo(Context context, String taskKey) {
        if (taskKey == null) {
            return null;
        }
        return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, taskKey);
    }

    /** The remark an uploaded file carries on the content service: its original file name. */
    public static String buildRemark(String filePath) {
        return filePath == null ? null : new File(filePath).getName();
    }
}
