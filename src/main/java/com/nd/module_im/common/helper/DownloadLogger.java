package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.log.IDownloadLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Writes the download manager's task log lines of the chat's downloads to the app log.
 */
public enum DownloadLogger implements IDownloadLogger {
    INSTANCE;

    DownloadLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void log(String url, String message) {
        Logger.d("IMDownload", url + " " + message);
    }
}
