package com.nd.android.lesson.download;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Download state of a lesson resource.
 */
public enum DownloadState {
    NONE, WAITING, DOWNLOADING, PAUSED, FINISHED, FAILED;

    DownloadState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
