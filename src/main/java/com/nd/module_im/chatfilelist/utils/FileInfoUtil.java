/*
 * Translates a download-manager State into a FileTransmitState, grouping the queued and running
 * states together.
 */
package com.nd.module_im.chatfilelist.utils;

import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.chatfilelist.model.FileTransmitState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps download-manager states to the file list's transfer states.
 */
public final class FileInfoUtil {

    private FileInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FileTransmitState downloadState2FileState(State state) {
        // A null state maps to TRANSMIT_UNSTART, the same as any state not listed below.
        if (state == null) {
            return FileTransmitState.TRANSMIT_UNSTART;
        }
        switch (state) {
            // WAITING, PREPARED and LOADING all map to TRANSMITTING, so a queued download shows
            // the same as one in progress.
            case WAITING:
            case PREPARED:
            case LOADING:
                return FileTransmitState.TRANSMITTING;
            case PAUSED:
                return FileTransmitState.TRANSMIT_PAUSE;
            case COMPLETED:
                return FileTransmitState.TRANSMIT_SUCCESS;
            case FAILED:
                return FileTransmitState.TRANSMIT_FAIL;
            default:
                return FileTransmitState.TRANSMIT_UNSTART;
        }
    }
}
