package com.nd.smartcan.datatransfer.listener;

/**
 * What a data processor sees of its task: report progress, and whether it was stopped or paused.
 */
public interface IDataProcessListenerForAdapter {

    void onNotifyProgress(long current, long total);

    boolean isStop();

    boolean isPause();
}
