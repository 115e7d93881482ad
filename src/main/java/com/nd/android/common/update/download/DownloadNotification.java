/*
 * Shows one download notification with a percentage bar, keyed by the app's package name as tag
 * plus a fixed id, so show, progress updates and cancel all act on the same entry. show cancels
 * any earlier entry, shortens the title, builds a fresh builder and posts it; setProgress rebuilds
 * through show when the builder is gone but a title is known, then reposts with the new percent.
 * cancel removes the entry and drops the builder, which setProgress treats as the "not shown"
 * signal.
 */
package com.nd.android.common.update.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载通知。
 * <p>
 * 在通知栏显示下载进度
 */
public class DownloadNotification {
    /**
     * Together with tag this identifies the single entry; posting again with the same pair
     * replaces it instead of adding another.
     */
    private final int notificationId = 1000001;

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private String tag;
    private String url;

    public DownloadNotification(Context context) {
        if (context != null) {
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.tag = this.context.getPackageName();
        }
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示下载通知
     *
     * @param url 通知标题（过长时截断）
     */
    public void show(String url) {
        this.url = url;
        cancel();

        String title = url;
        // Titles over 26 characters keep the first and last 13: a 30-character name becomes 13 +
        // "..." + 13 = 29 characters, while exactly 26 is shown whole.
        if (!TextUtils.isEmpty(url) && url.length() > 26) {
            title = url.substring(0, 13) + "..." + url.substring(url.length() - 13, url.length());
        }

        // From API 26 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(tag, tag, NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, tag);
        builder.setContentTitle(title)
                .setContentText(tag)
                .setOngoing(false)
                .setSmallIcon(android.R.drawable.stat_sys_download);

        notificationManager.notify(tag, notificationId, builder.build());
    }

    /**
     * 显示下载进度
     *
     * @param progress 进度百分比
     */
    public void setProgress(int progress) {
        if (builder == null) {
            if (TextUtils.isEmpty(url)) {
                return;
            } else {
                show(url);
            }
        }

        builder.setContentText(String.valueOf(progress) + "%");
        builder.setProgress(100, progress, false);
        notificationManager.notify(tag, notificationId, builder.build());
    }

    /**
     * 取消显示通知
     */
    public void cancel() {
        if (builder != null) {
            notificationManager.cancel(tag, notificationId);
            builder = null;
        }
    }
}
