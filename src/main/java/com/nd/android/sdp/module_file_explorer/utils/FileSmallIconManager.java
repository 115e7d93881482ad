/*
 * Maps file extensions, MIME types and file names to small drawable icon ids, and sets file icons
 * on image views. Extension lookup asks the registered icon strategies in order and falls back to
 * an unknown-file drawable. setFileIcon uses that static icon as a placeholder, and for categories
 * that have a registered icon loader it hands the view and display options to that loader.
 * Strategies and loaders are registered once, in the static block, on the single enum instance.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper.FileCategory;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkSmallIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoSmallStragedy;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum FileSmallIconManager implements IFileIconManager{

    /**
     * Sole instance used for every lookup; the registrations in the static block below are applied
     * to it.
     */
    INSTANCE;

    /**
     * Strategies are kept in registration order, and getIconByExt asks them in that order with the
     * first positive id winning, so entries registered earlier take precedence.
     */
    private final List<IconStragedy> mIconStragedies = new ArrayList<>();

    static {
        // 按扩展名获取图标
        INSTANCE.regStragedy(new ExtSmallStragedy());
        // 图片的特殊处理
        INSTANCE.regStragedy(new PicSmallStragedy());
        // 文档
        INSTANCE.regStragedy(new ExcelSmallStragedy());
        INSTANCE.regStragedy(new PPTSmallStragedy());
        INSTANCE.regStragedy(new MusicSmallStragedy());
        INSTANCE.regStragedy(new DocSmallStragedy());

        INSTANCE.regStragedy(new VideoSmallStragedy());

        INSTANCE.regStragedy(new TextSmallStragedy());

        // apk图标
        INSTANCE.regIconLoader(FileCategory.Apk, new ApkSmallIconLoader());
    }

    /**
     * Loaders keyed by file category; only categories present here get loaded icons in
     * setFileIcon. Although declared after the static block, this instance field is set when
     * INSTANCE is constructed, which happens before the static block runs.
     */
    private final Map<FileCategory, IconLoader> mIconLoaders = new HashMap<>();

    FileSmallIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconByMime(Context context, String filemime) {
        // The platform map returns null for an unknown MIME type, and that null falls through
        // getIconByExt to the unknown icon.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(filemime);
        if (!TextUtils.isEmpty(ext)) {
            ext = ext.toLowerCase();
        }
        return getIconByExt(context, ext);
    }


    @Override
    public int getIconByFileName(Context context, String fileName) {
        return getIconByExt(context, FileUtil.fileExt(fileName));
    }

    @Override
    public int getIconByExt(Context context, String ext) {
        // -1 marks that no strategy has matched yet; any result not above zero counts as no match.
        int res = -1;
        if (!TextUtils.isEmpty(ext)) {
            // A leading dot is dropped, so ".txt" and "txt" both reach the strategies as "txt";
            // letter case is left unchanged here.
            if (ext.startsWith(".")) {
                ext = ext.substring(1);
            }
            for (IconStragedy stragedy : mIconStragedies) {
                res = stragedy.getIcon(context, ext);
                if (res > 0) {
                    break;
                }
            }
        }
        // An empty or null extension, or no strategy returning a positive id, yields the
        // unknown-file drawable, so a usable resource id is always returned.
        if (res <= 0) {
            res = R.drawable.clouddisk_icon_unknown;
        }

        return res;
    }

    private void regStragedy(IconStragedy stragedy) {
        mIconStragedies.add(stragedy);
    }

    @Override
    public void setFileIcon(Context context, String filePath, String fileExt, ImageView imgView) {

        this.setFileIcon(context, filePath, fileExt, imgView, null, null);
    }

    @Override
    public void setFileIcon(Context context, String filePath, String fileExt, ImageView imgView, DisplayImageOptions options) {

        this.setFileIcon(context, filePath, fileExt, imgView, options, null);
    }

    @Override
    public void setFileIcon(Context context, String filePath, String fileExt, ImageView imgView, DisplayImageOptions imageOptions, HashMap<String, String> extraParams) {
        // Each guard returns without touching the view, so the view keeps whatever image it
        // already had.
        if (context == null) {
            return;
        }

        // With both empty there is nothing to derive a category or icon from; either one alone is
        // enough.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(fileExt)) {
            return;
        }

        if (imgView == null) {
            return;
        }

        // If the image loader has not been initialized, nothing is set on the view, not even the
        // static icon.
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }

        FileCategory fileCategory = FileExplorerUtil.getFileCategory(filePath, fileExt);
        boolean filePathIsAvater = !TextUtils.isEmpty(filePath) ? (!filePath.startsWith("http://") && !filePath.startsWith("https://")) : true;
        int defId;
        // An explicit extension takes precedence; the file name is parsed only when no extension
        // is given.
        if (TextUtils.isEmpty(fileExt)) {
            defId = getIconByFileName(context, filePath);
        } else {
            defId = getIconByExt(context, fileExt);
        }

        // With no category, or no loader for it (only Apk is registered), the static icon is
        // final.
        if (fileCategory == null || !mIconLoaders.containsKey(fileCategory)) {
            imgView.setImageResource(defId);
            return;
        }

        if (filePathIsAvater) {
            boolean flag = false;
            try {
                // A null path makes the File constructor throw, which is caught and treated as a
                // missing file.
                File file = new File(filePath);
                flag = file.exists();
            } catch (Exception e) {
            }
            if (!flag) {
                imgView.setImageResource(defId);
                return;
            }
        }

        // The default options show the static icon while loading, for an empty URI and on failure,
        // and cache results in memory and on disk. Options supplied by the caller are used as
        // given.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defId)
                    .showImageForEmptyUri(defId)
                    .showImageOnFail(defId)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        IconLoader loader = mIconLoaders.get(fileCategory);
        loader.load(context, filePathIsAvater, filePath, fileExt, imgView, imageOptions, extraParams);
    }

    /**
     * Registering a second loader for the same category replaces the earlier one.
     */
    private void regIconLoader(FileCategory category, IconLoader loader) {
        mIconLoaders.put(category, loader);
    }
}
