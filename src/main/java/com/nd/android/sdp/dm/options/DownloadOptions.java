package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.IDownloadLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * How one task is downloaded: target folder and name, extra URL parameters, whether an existing
 * file is replaced, notification, temp-file naming and logger. Built with {@link DownloadOptionsBuilder}.
 */
public class DownloadOptions {

    String fileName;
    String parentDirPath;
    Map<String, String> urlParams;
    boolean forceOverride;
    ITempFileNameStragedy tempFileNameStragedy;
    IDownloadLogger downloadLogger;

    DownloadOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }

    public ITempFileNameStragedy getTempFileNameStragedy() {
        return tempFileNameStragedy;
    }

    public IDownloadLogger getDownloadLogger() {
        return downloadLogger;
    }
}
