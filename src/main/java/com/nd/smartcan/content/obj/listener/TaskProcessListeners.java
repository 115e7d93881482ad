/*
 * Fans one transfer task's data-transfer callbacks out to its registered listeners. Every callback
 * first rebuilds the task key from remote path, local path and post flag, then calls each listener
 * in turn. Progress and failure reach every listener the same way. Success goes through the
 * abstract notifySuccess, so download and upload subclasses can shape the result.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one transfer task, told together; the download and the upload tell them of the
 * success each in its own way.
 */
public abstract class TaskProcessListeners<L extends IProcessListener> implements IDataProcessListener {

    /**
     * Copy-on-write, so listeners may be added or removed while a callback iterates without
     * ConcurrentModificationException; each loop walks a snapshot.
     */
    private final List<L> mListeners = new CopyOnWriteArrayList<>();
    private final DefaultKeyGenerator mKey = new DefaultKeyGenerator();

    public TaskProcessListeners() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addProcessListener(L l) {
        // Ignores null and an already registered listener (by equals), so each listener is told
        // once per event.
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public boolean removeProcessListener(L l) {
        return mListeners.remove(l);
    }

    /** Tells one listener that the task ended with this result. */
    protected abstract void notifySuccess(L listener, String key, String localPath, Object result);

    /**
     * Nothing is sent at start; listeners first hear of progress.
     */
    @Override
    public void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost) {
    }

    @Override
    public void onNotifyPostExecute(String remotePath, String localPath, boolean isPost, Object result) {
        String key = mKey.generate(remotePath, localPath, isPost);
        for (L l : mListeners) {
            notifySuccess(l, key, localPath, result);
        }
    }

    @Override
    public void onNotifyProgress(String remotePath, String localPath, boolean isPost, long current, long total) {
        String key = mKey.generate(remotePath, localPath, isPost);
        // Percent from 0 to 100, e.g. 512 of 2048 gives 25.0; a total of 0 or less gives 0 instead
        // of dividing by zero.
        float percent = total <= 0 ? 0f : current * 100f / total;
        for (L l : mListeners) {
            l.onNotifyProgress(key, current, total, percent);
        }
    }

    @Override
    public void onNotifyPostFail(String remotePath, String localPath, boolean isPost, Exception e) {
        String key = mKey.generate(remotePath, localPath, isPost);
        for (L l : mListeners) {
            l.onNotifyFail(key, e);
        }
    }
}
