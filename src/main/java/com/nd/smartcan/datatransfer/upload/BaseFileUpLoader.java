/*
 * Sends one multipart POST through ClientResource, adding each request property as a field before
 * the file, and returns the response text.
 */
package com.nd.smartcan.datatransfer.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;

/**
 * Posts a file as multipart field "file" (with the task's request properties as further fields) to
 * the remote URL; the answer text.
 */
public class BaseFileUpLoader {

    public BaseFileUpLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String upFile(String remoteUrl, String localPath, IDataProcessListenerForAdapter adapter,
                         Map<String, Object> params) throws ResourceException {
        File f = new File(localPath);
        ClientResource res = new ClientResource(remoteUrl);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                res.addField(e.getKey(), e.getValue());
            }
        }
        res.addField("file", f);
        // The post blocks until the server answers; stop and pause are not checked, so an upload
        // running here cannot be interrupted.
        String text = res.post();
        if (adapter != null) {
            // Progress is reported once, after the post, as the full length; File.length is zero
            // for a missing file.
            adapter.onNotifyProgress(f.length(), f.length());
        }
        return text;
    }
}
