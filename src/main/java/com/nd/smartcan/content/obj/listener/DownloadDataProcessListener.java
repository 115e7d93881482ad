package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one download task, told together.
 */
public class DownloadDataProcessListener implements IDataProcessListener {

    private final List<IDownLoadProcessListener> mListeners = new CopyOnWriteArrayList<>();
    private final DefaultKeyGenerator mKey = new DefaultKeyGenerator();

    public void addProcessListener(IDownLoadProcessListener l) {
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public boolean removeProcessListener(IDownLoadProcessListener l) {
        return mListeners.remove(l);
    }

    public List<IDownLoadProcessListener> getProcessListeners() {
        return mListeners;
    }

    @Override
    public void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost) {
    }

    @Override
    public void onNotifyPostExecute(String remotePath, String localPath, boolean isPost, Object result) {
        String key = mKey.generate(remotePath, localPath, isPost);
        File f = result instanceof File ? (File) result : new File(localPath);
        for (IDownLoadProcessListener l : mListeners) {
            l.onNotifySuccess(key, f);
        }
    }

    @Override
    public void onNotifyProgress(String remotePath, String localPath, boolean isPost, long current, long total) {
        String key = mKey.generate(remotePath, localPath, isPost);
        float percent = total <= 0 ? 0f : current * 100f / total;
        for (IDownLoadProcessListener l : mListeners) {
            l.onNotifyProgress(key, current, total, percent);
        }
    }

    @Override
    public void onNotifyPostFail(String remotePath, String localPath, boolean isPost, Exception e) {
        String key = mKey.generate(remotePath, localPath, isPost);
        for (IDownLoadProcessListener l : mListeners) {
            l.onNotifyFail(key, e);
        }
    }
}
