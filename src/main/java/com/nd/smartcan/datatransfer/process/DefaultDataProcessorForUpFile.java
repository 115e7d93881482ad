package com.nd.smartcan.datatransfer.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.upload.BaseFileUpLoader;

import java.util.Map;

/**
 * Uploads the local file to the remote URL with the task's file uploader; the result is the answer.
 */
public class DefaultDataProcessorForUpFile extends DefaultDataProcessorForDownFile {

    public DefaultDataProcessorForUpFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter,
                              Object preResult, Map<String, Object> params, Object loader) throws Exception {
        BaseFileUpLoader u = loader instanceof BaseFileUpLoader ? (BaseFileUpLoader) loader : new BaseFileUpLoader();
        return u.upFile(remotePath, localPath, adapter, params);
    }
}
