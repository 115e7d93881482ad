package com.nd.smartcan.content.upload;

/**
 * Extra settings of an upload: the part size of a multipart upload (bytes; 5 MB when not positive).
 */
public class ExtraUploadParam {

    public int maxUploadLength;

    public ExtraUploadParam() {
    }

    public ExtraUploadParam(int maxUploadLength) {
        this.maxUploadLength = maxUploadLength;
    }
}
