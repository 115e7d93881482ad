/*
 * Lists the download statuses CommonDownService puts in its broadcasts: BEGIN and DOWNLOADING
 * while a run goes, and PAUSE, FAIL or FINISH when it stops.
 */
package com.nd.smartcan.frame.downservice;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Constants of the common download service.
 */
public final class CommonDownServiceConstant {

    private CommonDownServiceConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public enum DOWNLOAD_STATUS {
        BEGIN,
        DOWNLOADING,
        PAUSE,
        FAIL,
        FINISH;

        DOWNLOAD_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
