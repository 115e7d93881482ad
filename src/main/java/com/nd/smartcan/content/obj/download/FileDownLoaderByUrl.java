package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Downloads a plain URL as given.
 */
public class FileDownLoaderByUrl extends FileDownLoader {
    public FileDownLoaderByUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
