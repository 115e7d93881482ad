/*
 * Fills a single DownloadOptions object in place through chained setters and returns that same
 * object from build(). Before returning, build() supplies MD5-based temp-file naming if none was
 * set. Because the object is shared, a setter called after build() changes options already handed
 * out, and two build() calls return the same instance.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.IDownloadLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;

/**
 * Builds {@link DownloadOptions}.
 */
public class DownloadOptionsBuilder {

    /**
     * Created together with the builder; package access lets the setters below write its fields
     * directly.
     */
    private final DownloadOptions options = new DownloadOptions();

    public DownloadOptionsBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadOptionsBuilder fileName(String fileName) {
        options.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        options.parentDirPath = parentDirPath;
        return this;
    }

    /** Adds a query parameter to the download URL. */
    public DownloadOptionsBuilder urlParam(String key, String value) {
        // The map is created lazily, so getUrlParams() stays null until a parameter is added.
        // LinkedHashMap keeps parameters in the order they were added; a repeated key replaces its
        // value but keeps its first position.
        if (options.urlParams == null) {
            options.urlParams = new LinkedHashMap<>();
        }
        options.urlParams.put(key, value);
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        options.forceOverride = forceOverride;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean needNotificationBar) {
        return this;
    }

    public DownloadOptionsBuilder tempFileNameStragedy(ITempFileNameStragedy stragedy) {
        options.tempFileNameStragedy = stragedy;
        return this;
    }

    public DownloadOptionsBuilder downloadLogger(IDownloadLogger logger) {
        options.downloadLogger = logger;
        return this;
    }

    public DownloadOptions build() {
        // The default is applied only when no strategy is set, so an explicit one always wins.
        if (options.tempFileNameStragedy == null) {
            options.tempFileNameStragedy = new Md5TempFileNameStragedy();
        }
        return options;
    }
}
