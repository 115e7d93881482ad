package com.nd.module_im.viewInterface.chat.display;

/**
 * How a sent file bubble shows the upload of its file.
 */
public interface UploadDisplay {

    /** Sending: current of total bytes. */
    void showSending(long total, long current);

    /** The upload (or the message) failed: the failed icon offers to resend. */
    void showSendFailed();

    /** Sent: the file is the local one at localPath (or the downloaded copy). */
    void loadDiskFile(String localPath);

    // The names BaseItemFileManager calls; the bubbles implement the ones above.

    default void showUploading(long current, long total) {
        showSending(total, current);
    }

    default void showUploadFailed() {
        showSendFailed();
    }

    default void showUploadSuccess(String path) {
        loadDiskFile(path);
    }
}
