package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A file as the file list shows it: the listed file (a FileRow) plus its transfer direction, state
 * and local path.
 */
public class FileItem extends FileRow {
    private FileDirection direction;
    private FileTransmitState state = FileTransmitState.TRANSMIT_UNSTART;
    private String filePath;

    public FileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileDirection getDirection() {
        return direction;
    }

    public void setDirection(FileDirection direction) {
        this.direction = direction;
    }

    public FileTransmitState getState() {
        return state;
    }

    public void setState(FileTransmitState state) {
        this.state = state;
    }

    /** Not kept: the list row shows no transferred size (only the state); BaseFilePresenter still sets it. */
    public void setTransferredSize(long transferredSize) {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
