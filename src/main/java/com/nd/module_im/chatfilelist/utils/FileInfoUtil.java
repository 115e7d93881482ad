package com.nd.module_im.chatfilelist.utils;

import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.chatfilelist.model.FileTransmitState;

/**
 * Maps download-manager states to the file list's transfer states.
 */
public final class FileInfoUtil {

    private FileInfoUtil() {
    }

    public static FileTransmitState downloadState2FileState(State state) {
        if (state == null) {
            return FileTransmitState.TRANSMIT_UNSTART;
        }
        switch (state) {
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
