/*
 * Single enum instance that maps files to icons in two ways: a static drawable chosen by extension
 * through an ordered list of IconStragedy objects, and live image loading through an IconLoader
 * per FileCategory. The static block fills both collections once at class initialization.
 * Afterwards the setFileIcon methods check their inputs and work out the category and a default
 * icon. They then either set that icon directly or hand the view to the registered loader, with
 * the default icon as placeholder unless the caller supplies options. Only Picture, Video and Apk
 * have loaders, so every other category ends with the static icon.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper.FileCategory;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ImageIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.VideoIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoStragedy;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FileIconManager implements IFileIconManager {
    INSTANCE;
    /**
     * Queried in registration order; the first strategy that returns a positive resource id wins.
     */
    private final List<IconStragedy> mIconStragedies = new ArrayList<IconStragedy>();
    /**
     * One loader per category; categories absent from the map fall back to the static icon.
     */
    private final Map<FileCategory, IconLoader> mIconLoaders = new HashMap<FileCategory, IconLoader>();

    static {
        // Runs after the INSTANCE constant is built, so both collections already exist when filled
        // here.
        FileIconManager inst = FileIconManager.INSTANCE;
        // ExtStragedy is consulted first, so any extension it claims is never seen by the later
        // strategies.
        inst.regStragedy(new ExtStragedy());
        inst.regStragedy(new PicStragedy());
        inst.regStragedy(new ExcelStragedy());
        inst.regStragedy(new PPTStragedy());
        inst.regStragedy(new MusicStragedy());
        inst.regStragedy(new DocStragedy());
        inst.regStragedy(new VideoStragedy());
        inst.regStragedy(new TextStragedy());
        inst.regIconLoader(FileCategory.Picture, new ImageIconLoader());
        inst.regIconLoader(FileCategory.Video, new VideoIconLoader());
        inst.regIconLoader(FileCategory.Apk, new ApkIconLoader());
    }

    FileIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconByMime(Context context, String mime) {
        // MimeTypeMap returns null for an unknown type, which getIconByExt turns into the unknown
        // icon; a known type such as "application/pdf" gives "pdf".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        ext = !TextUtils.isEmpty(ext) ? ext.toLowerCase() : ext;
        return this.getIconByExt(context, ext);
    }

    @Override
    public int getIconByFileName(Context context, String fileName) {
        String ext = FileUtil.fileExt(fileName);
        return this.getIconByExt(context, ext);
    }

    @Override
    public int getIconByExt(Context context, String ext) {
        if (!TextUtils.isEmpty(ext)) {
            // A leading dot is dropped, so ".jpg" and "jpg" resolve alike.
            if (ext.startsWith(".")) {
                ext = ext.substring(1);
            }
            for (IconStragedy s : mIconStragedies) {
                int i = s.getIcon(context, ext);
                // Zero or below means the strategy does not handle the extension.
                if (i > 0) {
                    return i;
                }
            }
        }
        // Reached for an empty extension or when no strategy matches.
        return R.drawable.clouddisk_icon_unknown;
    }

    private void regStragedy(IconStragedy stragedy) {
        // Appended, so later registrations are tried after earlier ones.
        mIconStragedies.add(stragedy);
    }

    /**
     * @see #setFileIcon(Context, String, String, ImageView, com.nostra13.universalimageloader.core.DisplayImageOptions, HashMap)
     */
    @Deprecated
    public void setFileIcon(Context context, boolean isLocal, String path, String ext, ImageView imageView, DisplayImageOptions options, HashMap<String, String> params) {
        // Does nothing without a context, a target view or an initialised image loader, or when
        // both path and ext are empty.
        if (context == null) return;
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(ext)) return;
        if (imageView == null) return;
        if (!ImageLoader.getInstance().isInited()) return;
        FileCategory fileCategory = getFileCategory(isLocal, path, ext);
        // Local files are named by path, remote ones by the ext argument.
        int defaultIcon = isLocal ? getIconByFileName(context, path) : getIconByFileName(context, ext);
        if (fileCategory == null || !mIconLoaders.containsKey(fileCategory)) {
            imageView.setImageResource(defaultIcon);
        } else {
            if (isLocal) {
                boolean isFileExist = false;
                try {
                    // An empty or null path with only ext set fails this check, or throws and is
                    // caught, so such local entries show the default icon.
                    isFileExist = new File(path).exists();
                } catch (Exception e) {
                }
                if (!isFileExist) {
                    imageView.setImageResource(defaultIcon);
                    return;
                }
            }
            // Caller options are used unchanged, so the default icon only becomes the loading,
            // empty and failure placeholder when no options are given.
            DisplayImageOptions displayImageOptions = options == null ? new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build() : options;
            mIconLoaders.get(fileCategory).load(context, isLocal, path, ext, imageView, displayImageOptions, params);
        }
    }

    @Override
    public void setFileIcon(Context context, String url, String mime, ImageView imageView) {
        // Same as the full overload with no options and no extra downloader parameters.
        setFileIcon(context, url, mime, imageView, null, null);
    }

    @Override
    public void setFileIcon(Context context, String url, String mime, ImageView imageView, DisplayImageOptions options) {
        setFileIcon(context, url, mime, imageView, options, null);
    }

    @Override
    public void setFileIcon(Context context,
                            String fileUrl,
                            String mimeType,
                            ImageView imageView,
                            DisplayImageOptions options,
                            HashMap<String, String> params) {
        if (context == null) return;
        if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(mimeType)) return;
        if (imageView == null) return;
        if (!ImageLoader.getInstance().isInited()) return;
        FileCategory fileCategory = FileExplorerUtil.getFileCategory(fileUrl, mimeType);
        boolean isLocal = TextUtils.isEmpty(fileUrl) ? true : (fileUrl.startsWith("http://") || fileUrl.startsWith("https://")) ? false : true;
        // A MIME type, when present, decides the default icon; otherwise the file name's extension
        // does.
        int defaultIcon = TextUtils.isEmpty(mimeType) ? getIconByFileName(context, fileUrl) : getIconByMime(context, mimeType);
        if (fileCategory == null || !mIconLoaders.containsKey(fileCategory)) {
            imageView.setImageResource(defaultIcon);
        } else {
            if (isLocal) {
                boolean isFileExist = false;
                try {
                    isFileExist = new File(fileUrl).exists();
                } catch (Exception e) {
                }
                if (!isFileExist) {
                    imageView.setImageResource(defaultIcon);
                    return;
                }
            }
            DisplayImageOptions displayImageOptions = options == null ? new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build() : options;
            // The MIME type goes into the loader's ext parameter.
            mIconLoaders.get(fileCategory).load(context, isLocal, fileUrl, mimeType, imageView, displayImageOptions, params);
        }
    }

    /**
     * 根据{@code path}拿到文件类型
     *
     * @param isLocal 是否是本地, true-使用path解析, false-使用ext解析
     */
    @Deprecated
    public static FileCategory getFileCategory(boolean isLocal, String path, String ext) {
        // The preferred source (path when local, ext when remote) is used if non-empty, otherwise
        // the other; both empty gives null. Both are parsed with getCategoryFromPath.
        FileCategory fileCategory = null;
        if (isLocal) {
            if (TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(ext)) {
                    fileCategory = FileCategoryHelper.getCategoryFromPath(ext);
                }
            } else {
                fileCategory = FileCategoryHelper.getCategoryFromPath(path);
            }
        } else {
            if (TextUtils.isEmpty(ext)) {
                if (!TextUtils.isEmpty(path)) {
                    fileCategory = FileCategoryHelper.getCategoryFromPath(path);
                }
            } else {
                fileCategory = FileCategoryHelper.getCategoryFromPath(ext);
            }
        }
        return fileCategory;
    }

    /**
     * @see FileExplorerUtil#getFileCategory(String, String)
     */
    @Deprecated
    public static FileCategory getFileCategory(String path, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return FileCategoryHelper.getCategoryFromPath(path);
        } else {
            return FileCategoryHelper.getCategoryFromMime(mimeType);
        }
    }

    private void regIconLoader(FileCategory category, IconLoader loader) {
        // A second registration for a category replaces the first loader.
        mIconLoaders.put(category, loader);
    }

}
