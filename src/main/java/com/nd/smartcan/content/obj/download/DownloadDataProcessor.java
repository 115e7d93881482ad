package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.io.File;
import java.util.Map;

/**
 * Downloads one content-service file: its download URL (fixed when built) into the task's local path
 * with the task's file downloader (which adds the credential). The result is the file.
 */
public class DownloadDataProcessor implements IDataProcessor {

    private final String mDownUrl;

    public DownloadDataProcessor(String serviceName, String downUrl, String saveSession) {
        mDownUrl = downUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter, Object pre,
                              Map<String, Object> params, Object loader) throws Exception {
        BaseFileDownLoader d = loader instanceof BaseFileDownLoader ? (BaseFileDownLoader) loader : new FileDownLoader();
        return d.downFile(mDownUrl != null ? mDownUrl : remotePath, localPath, adapter, params);
    }

    /** The same, now on the calling thread. */
    public Object syncProcessData(String localPath, BaseFileDownLoader loader, IDataProcessListenerForAdapter adapter,
                                  Map<String, Object> params) throws Exception {
        File f = (File) processData(mDownUrl, localPath, adapter, null, params, loader);
        return onPostExecute(f);
    }

    @Override
    public Object onPostExecute(Object result) {
        return result;
    }
}
