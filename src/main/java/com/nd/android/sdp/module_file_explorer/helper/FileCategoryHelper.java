/*
 * Maps a file name, path, bare extension or mime type to one of seven categories. Both entry
 * points end in fromExt, which compares against fixed lowercase extension lists. A mime type is
 * first tested by its top-level type and the apk type, and only then turned into an extension
 * through Android's MimeTypeMap.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * The category of a file, from its name or its mime type.
 */
public class FileCategoryHelper {

    public FileCategoryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public enum FileCategory {
        Music, Video, Picture, Doc, Zip, Apk, Other;

        FileCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Matching is exact against these lowercase strings.
     */
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma", "mid");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg");
    private static final List<String> PICTURE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOC = Arrays.asList("txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "wps", "et", "dps", "rtf", "csv");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z", "gz", "tar", "bz2");

    /** path may be a file name, a path or a bare extension. */
    public static FileCategory getCategoryFromPath(String path) {
        // null or empty input gives Other.
        if (TextUtils.isEmpty(path)) {
            return FileCategory.Other;
        }
        String ext = FileUtil.fileExt(path);
        // A bare extension has no dot or slash and gets no extension from fileExt, so it is used
        // itself in lowercase: "MP3" gives mp3, which is Music.
        if (ext.length() == 0 && path.indexOf('.') < 0 && path.indexOf('/') < 0) {
            ext = path.toLowerCase();
        }
        return fromExt(ext);
    }

    public static FileCategory getCategoryFromMime(String mime) {
        if (TextUtils.isEmpty(mime)) {
            return FileCategory.Other;
        }
        String lower = mime.toLowerCase();
        // Top-level types decide without the lists: "image/svg+xml" is Picture.
        if (lower.startsWith("image/")) {
            return FileCategory.Picture;
        }
        if (lower.startsWith("video/")) {
            return FileCategory.Video;
        }
        if (lower.startsWith("audio/")) {
            return FileCategory.Music;
        }
        if ("application/vnd.android.package-archive".equals(lower)) {
            return FileCategory.Apk;
        }
        // "application/pdf" maps to pdf and so to Doc. An unmapped mime string falls back to the
        // path rules, where its '/' rules out the bare-extension case.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(lower);
        return ext == null ? getCategoryFromPath(lower) : fromExt(ext);
    }

    private static FileCategory fromExt(String ext) {
        if ("apk".equals(ext)) {
            return FileCategory.Apk;
        }
        if (MUSIC.contains(ext)) {
            return FileCategory.Music;
        }
        if (VIDEO.contains(ext)) {
            return FileCategory.Video;
        }
        if (PICTURE.contains(ext)) {
            return FileCategory.Picture;
        }
        if (DOC.contains(ext)) {
            return FileCategory.Doc;
        }
        if (ZIP.contains(ext)) {
            return FileCategory.Zip;
        }
        // Reached by an extension that is in no list, an empty one included.
        return FileCategory.Other;
    }
}
