package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one upload task, told together.
 */
public class UploadDataProcessListener implements IDataProcessListener {

    private final List<IUploadProcessListener> mListeners = new CopyOnWriteArrayList<>();
    private final DefaultKeyGenerator mKey = new DefaultKeyGenerator();

    public void addProcessListener(IUploadProcessListener l) {
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public boolean removeProcessListener(IUploadProcessListener l) {
        return mListeners.remove(l);
    }

    public List<IUploadProcessListener> getProcessListeners() {
        return mListeners;
    }

    @Override
    public void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost) {
    }

    @Override
    public void onNotifyPostExecute(String remotePath, String localPath, boolean isPost, Object result) {
        String key = mKey.generate(remotePath, localPath, isPost);
        for (IUploadProcessListener l : mListeners) {
            if (result instanceof Dentry) {
                l.onNotifySuccess(key, (Dentry) result);
            } else {
                l.onNotifyFail(key, new Exception("upload answered no dentry: " + result));
            }
        }
    }

    @Override
    public void onNotifyProgress(String remotePath, String localPath, boolean isPost, long current, long total) {
        String key = mKey.generate(remotePath, localPath, isPost);
        float percent = total <= 0 ? 0f : current * 100f / total;
        for (IUploadProcessListener l : mListeners) {
            l.onNotifyProgress(key, current, total, percent);
        }
    }

    @Override
    public void onNotifyPostFail(String remotePath, String localPath, boolean isPost, Exception e) {
        String key = mKey.generate(remotePath, localPath, isPost);
        for (IUploadProcessListener l : mListeners) {
            l.onNotifyFail(key, e);
        }
    }
}
