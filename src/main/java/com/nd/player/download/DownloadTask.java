/*
 * Read-only view of a download that listeners receive with each callback.
 */
package com.nd.player.download;

public interface DownloadTask {
    public int getTaskId();

    public String getUrl();

    public String getDirectory();

    public String getFileName();

    public float getProgress();
}
