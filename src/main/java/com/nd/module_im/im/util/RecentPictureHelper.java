/*
 * Finds the newest image in the external media store so that the chat screen can offer it in a
 * popup if it was added within 30 seconds and was not offered before. getRecentPicture runs the
 * MediaStore query that both hasNewRecentPicture and createPopup rely on. saveLastShownPicture
 * stores the shown media id through Remember so the same picture is not offered twice. createPopup
 * sizes the popup, loads a thumbnail asynchronously, and attaches an auto-dismiss task, a dismiss
 * listener and a click listener.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.module_im.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import java.io.File;

/**
 * 最近图片提示工具类
 * 
 */
public class RecentPictureHelper {

    /**
     * 保存最新展示的图片id，避免一直显示
     */
    public static void saveLastShownPicture(RecentPicture pic) {
        // Only one id is kept; each save overwrites the previous one.
        Remember.putString("recentpic_manager_last", pic.mediaId);
    }

    /**
     * 是否存在30s以内的新添加图片
     */
    public static boolean hasNewRecentPicture(Context context) {
        RecentPicture pic = getRecentPicture(context);
        // Example: an image added 12 s ago whose id differs from the stored one gives true. At 31
        // s, or with an id equal to the stored one, or with a missing or empty id, the result is
        // false.
        return pic != null
                && !TextUtils.isEmpty(pic.mediaId)
                && (System.currentTimeMillis() - pic.dateAdded < 30L * 1000)
                && !pic.mediaId.equals(Remember.getString("recentpic_manager_last",
                        null));
    }

    /**
     * 最近的图片Id和创建时间
     */
    public static class RecentPicture {
        /**
         * The _ID column value, read as a string.
         */
        public String mediaId;
        public File file;
        /**
         * Milliseconds since the epoch; the store gives seconds, which getRecentPicture multiplies
         * by 1000.
         */
        public long dateAdded;

        public RecentPicture(String mediaId, File file, long dateAdded) {
            this.file = file;
            this.mediaId = mediaId;
            this.dateAdded = dateAdded;
        }
    }

    @Nullable
    public static RecentPicture getRecentPicture(Context context) {
        Cursor cursor = null;
        try {
            // Column order matters: the reads below use index 0 for the id, 1 for the path and 2
            // for the date added, and never read the media type column.
            String[] media = new String[] {
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE };
            Uri media_uri = MediaStore.Files.getContentUri("external");
            String where = buildSelection();
            // Rows come newest first, so moveToFirst lands on the most recently added image.
            String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
            cursor = context.getContentResolver().query(media_uri, media, where, null, order);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A null path makes new File throw NullPointerException, which the catch below
                    // turns into a null result.
                    String path = cursor.getString(1);
                    File file = new File(path);
                    RecentPicture pic = new RecentPicture(cursor.getString(0), file,
                            cursor.getLong(2) * 1000);
                    return pic;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when storage permission is missing, is
            // printed, and the method returns null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Example with the current time T in ms: "_size>0 AND media_type=1 AND date_added<=" followed
     * by T/1000, since the column holds seconds.
     */
    private static String buildSelection() {
        String selection = "";
        // 过滤掉文件大小为0的文件
        selection += "_size>0 AND ";
        // 只取图片类型
        selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        // Entries dated in the future are excluded; otherwise they would sort ahead of every real
        // image under the DESC order.
        selection += " AND "
                + MediaStore.Files.FileColumns.DATE_ADDED + "<=" + System.currentTimeMillis() / 1000L;
        return selection;
    }

    @Nullable
    public static PopupWindow createPopup(Context context) {
        PopupWindow popup = null;

        // The 30-second and already-shown checks are not applied here; any newest image yields a
        // popup, and if none is found the result is null, so callers must check for it.
        final RecentPicture pic = getRecentPicture(context
                .getApplicationContext());
        if (pic != null) {
            popup = new PopupWindow(context);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            // 设置背景，使点击外部时可关闭
            popup.setBackgroundDrawable(new BitmapDrawable(
                    context.getResources(),
                    (Bitmap) null));
            View inflate = LayoutInflater.from(context).inflate(
                    R.layout.im_chat_view_recent_pic_pop, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popup.setContentView(inflate);
            popup.setFocusable(true);
            final ImageView iv = (ImageView) inflate.findViewById(R.id.ivRecentPic);

            // 异步拉取图片
            loadThumbnail(context.getApplicationContext(), pic, iv);

            // Measuring with UNSPECIFIED specs gives the layout's natural size, which then fixes
            // the popup's width and height.
            inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            popup.setWidth(inflate.getMeasuredWidth());
            popup.setHeight(inflate.getMeasuredHeight());
            popup.setAnimationStyle(android.R.style.Animation_Dialog);

            // The picture is attached as the content view's tag; the dismiss listener also
            // receives it directly.
            inflate.setTag(pic);
            final AutoDismissTask task = new AutoDismissTask(context, popup);
            // The task runs 10,000 ms after posting; the dismiss listener receives the task as
            // well.
            inflate.postDelayed(task, 10000L);
            popup.setOnDismissListener(new PopupDismissListener(inflate, task, pic));
            popup.getContentView().setOnClickListener(new RecentPicClickListener(context, popup));
        }
        return popup;
    }

    private static void loadThumbnail(Context applicationContext, final RecentPicture pic, ImageView iv) {
        // Exif orientation is honoured, so rotated photos display upright.
        DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true).build();
        String urlString = "content://media/external/images/media/" + pic.mediaId;
        Uri uri = Uri.parse(urlString);
        String realPath = ContentUriUtil.getPath(applicationContext, uri);
        if (!TextUtils.isEmpty(realPath) && new File(realPath).exists()) {
            if (!URLUtil.isFileUrl(realPath)) {
                realPath = "file://" + realPath;
            }
            urlString = realPath;
        }
        ImageLoader.getInstance().displayImage(urlString, iv, options);
    }
}
