package com.nd.smartcan.datatransfer.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/**
 * Downloads the remote URL into the local path with the task's file downloader; the result is the file. The
 * upload processor differs in this one step.
 */
public class DefaultDataProcessorForDownFile implements IDataProcessor {

    public DefaultDataProcessorForDownFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter,
                              Object preResult, Map<String, Object> params, Object loader) throws Exception {
        BaseFileDownLoader d = loader instanceof BaseFileDownLoader ? (BaseFileDownLoader) loader : new BaseFileDownLoader();
        return d.downFile(remotePath, localPath, adapter, params);
    }

    @Override
    public Object onPostExecute(Object result) {
        return result;
    }
}
