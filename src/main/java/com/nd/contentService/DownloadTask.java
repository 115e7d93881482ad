/*
 * Holds the mutable state of one download: the target dentry and file, the size, and a session
 * string. ContentDownloader parses that session as a UUID and refreshes it through ContentCallback
 * whenever sessionStatus is not 1.
 */
package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import org.json.JSONObject;

public class DownloadTask {
    public String taskKey;
    public String dentryId;
    public String dentryPath;
    public int retryCount = 0;
    public int size;
    public File targetFile = null;
    public String session;
    public String remark;
    public String owner;
    public JSONObject requestJson;
    public JSONObject responseJson;
    public int sessionStatus = 1;
    public int mode = 0;
    public boolean cacheable = true;

    public DownloadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
