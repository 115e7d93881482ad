package com.nd.android.sdp.dm.options;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * The temporary file is named by the MD5 of the task's key (its URL).
 */
public class Md5TempFileNameStragedy implements ITempFileNameStragedy {

    public Md5TempFileNameStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTempFileName(String fileNameKey) {
        String name = MD5.getMD5(fileNameKey);
        return name != null ? name : String.valueOf(fileNameKey.hashCode());
    }
}
