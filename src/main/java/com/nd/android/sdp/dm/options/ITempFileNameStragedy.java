package com.nd.android.sdp.dm.options;

/**
 * Name of the file a download is written to before it is complete.
 */
public interface ITempFileNameStragedy {
    String getTempFileName(String fileNameKey);
}
