package com.nd.smartcan.frame.downservice;

/**
 * Constants of the common download service.
 */
public final class CommonDownServiceConstant {

    private CommonDownServiceConstant() {
    }

    public enum DOWNLOAD_STATUS {
        BEGIN,
        DOWNLOADING,
        PAUSE,
        FAIL,
        FINISH
    }
}
