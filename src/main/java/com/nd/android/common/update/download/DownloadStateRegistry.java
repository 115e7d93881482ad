/*
 * Process-wide registry of two boolean flags per download, keyed by the url joined with the save
 * path: one flag for a running download and one for a patch being merged. Every read and write
 * takes the lock on the class object, which both maps share. A missing key reads as false, and the
 * clear methods remove the key rather than storing false. getInstance creates the single instance
 * lazily with double-checked locking on a volatile field.
 */
package com.nd.android.common.update.download;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载状态注册表
 */
public class DownloadStateRegistry {
    /**
     * Volatile so a thread that sees the field non-null also sees the fully constructed object.
     */
    private static volatile DownloadStateRegistry instance;
    private Map<String, Boolean> downloadingMap = new HashMap<>();
    private Map<String, Boolean> finishedMap = new HashMap<>();

    public DownloadStateRegistry() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DownloadStateRegistry getInstance() {
        if (instance == null) {
            synchronized (DownloadStateRegistry.class) {
                if (instance == null) {
                    instance = new DownloadStateRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 是否在下载
     */
    public boolean isDownloading(String url, String saveFile) {
        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            Boolean boo = this.downloadingMap.get(key);
            // Unboxes without failing: an absent key or a stored null returns false.
            return boo == null ? false : boo;
        }
    }

    /**
     * 下载状态设置
     */
    public void setDownloading(String url, String saveFile, boolean downloading) {
        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            downloadingMap.put(key, downloading);
        }
    }

    /**
     * 标记正在下载的任务
     */
    public void markDownloading(String url, String saveFile) {
        setDownloading(url, saveFile, true);
    }

    public void clearDownloading(String url, String saveFile) {
        // With nothing stored there is nothing to remove, so it returns without taking the lock.
        if (downloadingMap.isEmpty()) return;

        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            downloadingMap.remove(key);
        }
    }

    private String buildKey(String url, String saveFile) {
        return url + saveFile;
    }

    /**
     * 完成需要特殊处理的状态
     */
    public void setFinished(String url, String saveFile, boolean finish) {
        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            finishedMap.put(key, finish);
        }
    }

    public boolean isFinished(String url, String saveFile) {
        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            Boolean boo = finishedMap.get(key);
            return boo == null ? false : boo;
        }
    }

    public void markFinished(String url, String saveFile) {
        setFinished(url, saveFile, true);
    }

    public void clearFinished(String url, String saveFile) {
        if (finishedMap.isEmpty()) return;

        synchronized (DownloadStateRegistry.class) {
            String key = buildKey(url, saveFile);
            finishedMap.remove(key);
        }
    }
}
